/*
 * Broadcasts a clickable invitation to every online player to join the sender's current server, at
 * most once per player while that player sits in the shared static JoinMe list. The click runs
 * /connect2222 with the server name, so that command must exist to move the clicking player.
 * Without bungeecord.joinme the sender gets Main.noperm. A sender already in the list gets a wait
 * message instead.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class JoinMeCMD extends Command {

	/**
	 * Shared across all executions and readable by any class through the public field; membership
	 * is what blocks a repeat announcement.
	 */
	public static ArrayList<ProxiedPlayer> JoinMe = new ArrayList<ProxiedPlayer>();
	
	public JoinMeCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		if(p.hasPermission("bungeecord.joinme")) {
			
			if(!JoinMe.contains(p)) {
				
				TextComponent tc = new TextComponent();
				tc.setText("KLICKEN ZUM NACHSPRINGEN");
				tc.setColor(ChatColor.GREEN);
				tc.setUnderlined(true);
		
				// The server name is read when the command runs, so the link points to the server
				// the sender was on at that moment, e.g. /connect2222 lobby-1.
				tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connect2222 " + p.getServer().getInfo().getName()));
				tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Zum Nachspringen klicken!").create()));
						
					JoinMe.add(p);
										
					for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							all.sendMessage(new TextComponent(""));
							all.sendMessage(new TextComponent("§8§m===================================="));
							all.sendMessage(new TextComponent(""));
							all.sendMessage(new TextComponent(""));
							all.sendMessage(new TextComponent("§a§l" + p.getName() + " §r§7spielt auf §6§l" + p.getServer().getInfo().getName()));
							all.sendMessage(new TextComponent(""));	
							all.sendMessage(new TextComponent(""));
							all.sendMessage(tc);
							all.sendMessage(new TextComponent("§8§m===================================="));
					}
		
				}else {
					String Prefix = Methods.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu musst §45 Minuten §cwarten..."));
				}	
			
			}else {
				p.sendMessage(new TextComponent(Main.noperm));
			}
			
		}
	}
