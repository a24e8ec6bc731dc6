/*
 * Lets staff opt in to or out of report notifications by adding themselves to or removing
 * themselves from the shared Main.Report collection, which ReportCommand checks before relaying a
 * report. Each subcommand has its own permission, and a membership check comes before each add or
 * remove, so a repeated login or logout only gets an "already" reply.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ReportsCommand
  extends Command
{
  public ReportsCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    ProxiedPlayer p = (ProxiedPlayer)sender;
    // No argument gives the usage line; any first argument other than the two keywords, which are
    // matched case-insensitively, gets no reply.
    if (args.length == 0)
    {
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Nutze §b§l/reports <§a§leinloggen §r§7oder §c§lausloggen§r§7>"));
    }
    else if (args[0].equalsIgnoreCase("einloggen"))
    {
      String Prefix = Methods.getPrefix();
      if (p.hasPermission("bungeecord.report.einloggen"))
      {
        // Checked first so that a repeated login only gets the "already logged in" reply and add
        // is not called again for the same player.
        if (Main.Report.contains(p))
        {
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Du bist bereits §a§leingeloggt"));
          return;
        }
        Main.Report.add(p);
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Du bist jetzt §a§leingeloggt"));
      }
      else
      {
        p.sendMessage(new TextComponent(Main.noperm));
      }
    }
    else if (args[0].equalsIgnoreCase("ausloggen"))
    {
      String Prefix = Methods.getPrefix();
      if (p.hasPermission("bungeecord.report.ausloggen"))
      {
        // Mirrors the login check, so remove runs only for a player who is currently a member.
        if (!Main.Report.contains(p))
        {
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Du bist bereits §c§Lausgeloggt"));
          return;
        }
        Main.Report.remove(p);
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du bist jetzt §c§lausgeloggt"));
      }
      else
      {
        p.sendMessage(new TextComponent(Main.noperm));
      }
    }
  }
}
