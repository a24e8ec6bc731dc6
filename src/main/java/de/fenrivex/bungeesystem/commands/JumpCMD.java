/*
 * Moves the sender to the server the named online player is currently on and confirms it with the
 * configured prefix. It requires bungeecord.jumpto.other and uses only the first argument as the
 * name. It prints a usage hint when no argument is given.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class JumpCMD extends Command {

	public JumpCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		if(p.hasPermission("bungeecord.jumpto.other")) {
		
			if(args.length != 0) {
					
					ProxiedPlayer jump = Main.bungeesystem.getProxy().getPlayer(args[0]);
					
					// Offline or unknown names give null from getPlayer, so the method reports
					// this and returns before touching any server.
					if(jump == null) {
						String Prefix = Methods.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+ "Dieser Spieler ist nicht online"));
						return;
					}else {
						
						// Looks up the ServerInfo by the target's server name and connects to it;
						// the confirmation below is sent right after connect is called.
						p.connect(Main.getInstance().getProxy().getServerInfo(jump.getServer().getInfo().getName()));
						String Prefix = Methods.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+ "§7Du bist auf den Server von §a§l"+ jump.getName()+ " §r§7gesprungen"));

					}
				
				}else {
					String Prefix = Methods.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+ "/jump <Name>"));
			}
			
		}else {
			p.sendMessage(new TextComponent(Main.noperm));
		}
	}

}
