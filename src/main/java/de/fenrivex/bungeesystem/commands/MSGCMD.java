/*
 * Relays a private chat line between two online players: the first argument names the receiver,
 * the rest form the text, and each side gets its own formatted copy.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class MSGCMD extends Command{

	public MSGCMD(String name) {
		super(name);
	}
	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		
		// Fewer than two arguments means the receiver or the text is missing, so only the usage
		// line is shown.
		if(args.length == 0 || args.length == 1) {
			String Prefix = Methods.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l/msg <Spieler> <Nachricht>"));
			return;
		}
		
		ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[0]);
		if(target == null) {
			String Prefix = Methods.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler befindet sich nicht auf dem Netzwerk"));
			return;
		}
		
		String msg = "";
		// Each word is prefixed with a space, so /msg Max hi there yields " hi there", which then
		// sits right after the colon in both lines.
		for(int i=1; i<args.length; i++) {
			msg = msg + " " + args[i];
		}
		p.sendMessage(new TextComponent("§c§lDU §8> §e" + target.getName() + "§8: §7" + msg));
		target.sendMessage(new TextComponent("§e" + p.getName() + " §8> §c§lDIR§8: §7" + msg));

	}

}
