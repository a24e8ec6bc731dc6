/*
 * Prints a fixed German list of proxy commands and their purposes to the player, framed by two
 * strikethrough separator lines and followed by a version credit line. The text is hard-coded,
 * takes no arguments and needs no permission. Every player who runs the command sees the same 24
 * lines.
 */
package de.fenrivex.bungeesystem.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class InfoCMD extends Command {

	public InfoCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// The cast requires a player sender; a console sender would throw ClassCastException here.
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		// The order of these sendMessage calls is the order the player sees, so adding a command
		// means inserting a line between the two separators.
		p.sendMessage(new TextComponent("§8§m=============================================="));
		p.sendMessage(new TextComponent("§7/party - Gibt Informationen über die Party aus"));
		p.sendMessage(new TextComponent("§7/wartungen - Schaltet das Netzwerk in Wartungsarbeiten"));
		p.sendMessage(new TextComponent("§7/slots - Ändert die Slots"));
		p.sendMessage(new TextComponent("§7/hub - Verbindet dich zur Lobby"));
		p.sendMessage(new TextComponent("§7/ping - Gibt deinen Ping aus"));
		p.sendMessage(new TextComponent("§7/broadcast - Sendet einen Rundruf"));
		p.sendMessage(new TextComponent("§7/report - Meldet einen Spieler"));
		p.sendMessage(new TextComponent("§7/list - Zeigt die Spieleranzahl an"));
		p.sendMessage(new TextComponent("§7/yt - Gibt Informationen über den YTer Rang aus"));
		p.sendMessage(new TextComponent("§7/msg - Sendet private Nachrichten"));
		p.sendMessage(new TextComponent("§7/setmotd - Ändert das MOTD"));
		p.sendMessage(new TextComponent("§7/joinme - Sendet eine JoinME Nachricht"));
		p.sendMessage(new TextComponent("§7/cc - Leert den Chat"));
		p.sendMessage(new TextComponent("§7/help - Gibt Informationen über das Netzwerk aus"));
		p.sendMessage(new TextComponent("§7/ban - Bannt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§7/unban - Entbannt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§7/check - Checkt den Banstatus eines Spielers"));
		p.sendMessage(new TextComponent("§7/kick - Kickt einen Spieler von dem Netzwerk"));
		p.sendMessage(new TextComponent("§7/jumpto - Springt zu einem Spieler"));
		p.sendMessage(new TextComponent("§7/neustart - Startet das Netzwerk neu"));
		p.sendMessage(new TextComponent("§7/reports - login/logout aus dem Report-System"));
		// Unlike the prefix in the other commands, these literals use '§' codes directly, so no
		// '&' translation is applied.
		p.sendMessage(new TextComponent("§b§lBungeeSystem v1.0 §7entwickelt von §a§lBeispielEntwickler"));
		p.sendMessage(new TextComponent("§8§m=============================================="));
	}

}
