/*
 * Clears the chat for every player on the proxy by broadcasting blank lines. It then announces the
 * clear behind the configured prefix. Only senders holding bungeecord.clearchat get this; anyone
 * else receives Main.noperm.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ClearChatCMD extends Command {

	public ClearChatCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		if(p.hasPermission("bungeecord.clearchat")) {
			
			String Prefix = Methods.getPrefix();
				
			// Runs for i = 0 through 100 inclusive, so 101 empty lines are broadcast.
			for(int i = 0; i <= 100; i++) {
				
				Main.bungeesystem.getProxy().broadcast(new TextComponent(""));
				
			}
			
				Main.bungeesystem.getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Der Chat wurde geleert§c!"));

		}else {
			p.sendMessage(new TextComponent(Main.noperm));
		}
		
		
	}

}
