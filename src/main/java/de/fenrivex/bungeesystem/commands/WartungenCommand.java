/*
 * Toggles and reports a maintenance flag stored as the "Wartung" boolean in
 * plugins/BungeeConfig/config.yml. With no argument the command flips the flag. Turning it on also
 * disconnects every online player who lacks "bungee.wartungen.bypass", using the text from the
 * "WartungenMSG" key, while turning it off touches no player. The "info" argument only reads and
 * reports the flag. Each call loads the file and saves it back on both paths.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class WartungenCommand
  extends Command
{
  public WartungenCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    ProxiedPlayer p = (ProxiedPlayer)sender;
    if (p.hasPermission("bungeecord.wartungen"))
    {
      File file = new File("plugins//BungeeConfig//config.yml");
      try
      {
        // Any first argument other than "info" matches neither branch, and the command does
        // nothing.
        if (args.length == 0)
        {
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          // getBoolean returns false for a missing key, so a file without "Wartung" counts as off
          // and the first call turns maintenance on.
          if (!cfg.getBoolean("Wartung"))
          {
            cfg.set("Wartung", true);
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Wartungsmodus wurde §a§lAKTIVIERT§r§c!"));
            for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
              // The loop covers all online players, so the sender is disconnected as well unless
              // they hold the bypass permission.
              if (!all.hasPermission("bungee.wartungen.bypass"))
              {
                String WartungenKick = cfg.getString("WartungenMSG");
                all.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', WartungenKick)));
              }
            }
          }
          else
          {
            cfg.set("Wartung", false);
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Wartungsmodus wurde §c§lDEAKTIVIERT§r§c!"));
          }
          // The save comes after the disconnects, so the flag on disk changes only after players
          // have been kicked.
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
        else if (args[0].equalsIgnoreCase("info"))
        {
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          if (cfg.getBoolean("Wartung")) {
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Wartungsmodus ist §a§lAN§r§c!"));
          } else {
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Wartungsmodus ist momentan §c§lAUS§r§c!"));
          }
          // Writes the file back unchanged, since the info path sets nothing.
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      p.sendMessage(new TextComponent(Main.noperm));
    }
  }
}
