/*
 * Lifts a ban by player name for senders with "bungeecord.unban" and announces it to every online
 * player holding "bungeecord.ban.see". The name is first checked through UUIDFetcher. Only when
 * that check returns a UUID is BanManager.Unban called, and it is called with the name as typed,
 * not with the fetched UUID.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.BanManager;
import de.fenrivex.bungeesystem.utils.Methods;
import de.fenrivex.bungeesystem.utils.UUIDFetcher;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class UnBanCommand
  extends Command
{
  public UnBanCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    ProxiedPlayer p = (ProxiedPlayer)sender;
    if (p.hasPermission("bungeecord.unban"))
    {
      if (args.length == 0)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l/unban <Name>"));
        return;
      }
      String Name = args[0];
      // A null UUID is treated as a nonexistent account and ends the command before BanManager is
      // called.
      if (UUIDFetcher.getUUID(Name) == null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lDieser Minecraft Account existiert nicht!"));
        return;
      }
      BanManager.Unban(Name);
      String Prefix = Methods.getPrefix();
      // The sender sees the announcement only if they also hold the see permission.
      for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
        if (all.hasPermission("bungeecord.ban.see")) {
          all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Spieler §c§l" + Name + " §r§7wurde von §a§l" + p.getName() + " §r§7entbannt!"));
        }
      }
      return;
    }
    p.sendMessage(new TextComponent(Main.noperm));
  }
}
