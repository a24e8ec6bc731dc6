/*
 * Lets a player report another online player for one of six fixed reasons and passes the report on
 * to staff. execute reads the target name from the first argument and the reason from the second,
 * looks the target up on the proxy, confirms to the reporter, and then sends each eligible online
 * player a text line plus a clickable component that runs a connect command with the target's
 * current server name. To be eligible a player needs both the "bungee.reports" permission and
 * membership in the shared Main.Report collection, which ReportsCommand fills and empties through
 * its einloggen and ausloggen subcommands.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * No permission is checked in this class, so anyone who can run the command may file a report.
 */
public class ReportCommand
  extends Command
{
  public ReportCommand(String name)
  {
    super(name);
  }
  
  /**
   * The six reason branches follow the same steps and differ mainly in the reason word of the
   * staff message. The reason is matched before the player lookup, so an unknown reason matches no
   * branch and sends nothing, even for an offline target. Arguments after the second are ignored.
   */
  public void execute(CommandSender sender, String[] args)
  {
    ProxiedPlayer p = (ProxiedPlayer)sender;
    // Fewer than two arguments gets the usage line, which also guarantees that args[1] exists for
    // the reason checks below. Example: "/report Name" has length 1 and lands here.
    if (args.length == 0 || args.length == 1)
    {
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Nutze §b§l/report <Spieler> <HACKING, TEAMING, SPAMMING, WERBUNG, VERHALTEN, BUGUSING>"));
    }
    else if (args[1].equalsIgnoreCase("HACKING"))
    {
      // Looks the player up by name among those connected to the proxy, and null is handled after
      // the block as offline. Example: "/report Name hacking" gives args[0] = "Name" and enters
      // this branch because equalsIgnoreCase ignores case.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        // The reporter is told the report went through before any staff member is notified, and is
        // told so even if nobody is logged in through /reports, in which case the report reaches
        // no one.
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          // Both conditions must hold: the permission alone is not enough until the player has run
          // /reports einloggen, and ausloggen removes them again. The reporter also gets the
          // notice if they qualify.
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen §c§lHACKING §7gemeldet"));
            // The clickable part goes out as its own message after the text line, so each
            // recipient gets two chat lines per report.
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            // The server name is read from the target's connection at the moment of reporting, so
            // the click leads to where the target was then, not where they are when clicked.
            // RUN_COMMAND makes the client execute the string as if typed.
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        // Returning here keeps the offline message below from also being sent after a report
        // succeeds.
        return;
      }
      String Prefix = Methods.getPrefix();
      // Reached only when the lookup returned null.
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
    else if (args[1].equalsIgnoreCase("WERBUNG"))
    {
      // Same steps as the HACKING branch, with WERBUNG as the reason word.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen §c§lWERBUNG §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        return;
      }
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
    else if (args[1].equalsIgnoreCase("TEAMING"))
    {
      // Same steps again with TEAMING; its hover text uses a different noun for the target than
      // the other branches.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen §c§lTEAMING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Hackers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        return;
      }
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
    else if (args[1].equalsIgnoreCase("SPAMMING"))
    {
      // Same steps with SPAMMING as the reason word.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen §c§lSPAMMING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        return;
      }
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
    else if (args[1].equalsIgnoreCase("VERHALTEN"))
    {
      // Same steps; the staff message inserts "seinem" before the reason word VERHALTEN.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen seinem §c§lVERHALTEN §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        return;
      }
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
    else if (args[1].equalsIgnoreCase("BUGUSING"))
    {
      // Same steps with BUGUSING, the last reason; anything else falls through without a reply.
      ProxiedPlayer reported = Main.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
          if (all.hasPermission("bungee.reports") && Main.Report.contains(all))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported + " §7wurde wegen §c§lBUGUSING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
        return;
      }
      String Prefix = Methods.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
    }
  }
}
