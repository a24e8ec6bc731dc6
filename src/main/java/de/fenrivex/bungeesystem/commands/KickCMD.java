/*
 * Disconnects a named online player with a kick screen and tells every player holding
 * bungeecord.kick.see who kicked whom. The sender is used without a cast, so any CommandSender
 * with bungeecord.kick may run it, and its getName appears in the notice. With one argument the
 * reason reads as a fixed default. With two or more, the second argument becomes the reason.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class KickCMD extends Command {

	public KickCMD(String name) {
		super(name);
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		
		if(p.hasPermission("bungeecord.kick")) {
			
			
			if(args.length != 0) {
				
				// Exactly one argument takes the default-reason branch; any longer argument list
				// falls to the else branch.
				if(args.length == 1) {
					
					ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[0]);
					
					if(target == null) {
						String Prefix = Methods.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist nicht online!"));
					}else {
						String Prefix = Methods.getPrefix();
						target.disconnect(new TextComponent("§c§lDu wurdest gekickt \n\n§r§7Grund: §c§lKein Grund"));
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							if(all.hasPermission("bungeecord.kick.see")) {
								all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + target.getName() + " §7wurde von §b§l" + p.getName() + " §7gekickt§c§l!"));
							}
						}
									
					}
				}else {

					ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[0]);
					// Only args[1] is read, so '/kick Name spam again' gives the reason 'spam' and
					// ignores later words.
					String Grund = args[1];
					
					if(target == null) {
						String Prefix = Methods.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lDieser Spieler ist nicht online!"));
					}else {
						String Prefix = Methods.getPrefix();
						// The '\n\n' puts a blank line between the headline and the reason on the
						// disconnect screen.
						target.disconnect(new TextComponent("§cDu wurdest gekickt \n\n§7Grund: §c§l" + Grund));
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							if(all.hasPermission("bungeecord.kick.see")) {
								all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§e" + target.getName() + " §7wurde von §a§l" + p.getName() + " §r§7gekickt wegen §4" + Grund));
							}
						}
						
					}
				}
				
			}else {
				String Prefix = Methods.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l/kick <Name> <Grund>"));
			}
			
		}else {
			p.sendMessage(new TextComponent(Main.noperm));
		}
	}

}
