/*
 * Tells the player how many players are connected to the whole proxy, taken from the size of
 * getPlayers(), behind the configured prefix.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ListCommand extends Command {

	public ListCommand(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// Requires a player sender; other senders fail this cast with ClassCastException.
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		String Prefix = Methods.getPrefix();
		
		p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)+ "§7Es sind §a§l" + Main.bungeesystem.getProxy().getPlayers().size() + " Spieler §7online§c§l!"));
			
	}

}
