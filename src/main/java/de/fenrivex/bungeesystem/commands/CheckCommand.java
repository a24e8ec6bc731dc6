/*
 * Shows a player's ban status to senders with bungeecord.check. The name is first checked with
 * UUIDFetcher. BanManager is then queried for full ban, chat ban, reason and remaining time, and
 * the result is framed by two separator lines. Extra arguments after the name are ignored.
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

public class CheckCommand extends Command {

	
	public CheckCommand(String name) {
		super(name);
	}

    public void execute(CommandSender sender, String[] args) {
	    // Only players can run this, because the cast throws ClassCastException for the console
	    // before the permission check.
	    ProxiedPlayer p = (ProxiedPlayer) sender;
	    if(p.hasPermission("bungeecord.check")) {
	    	if(args.length == 0) {
	    		String Prefix = Methods.getPrefix();
	    		p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l/check <Name>"));
	    	}else {
	    		String Name = args[0];
	    		// A null UUID is treated as an account that does not exist, and the command
	    		// returns before any BanManager query.
	    		if(UUIDFetcher.getUUID(Name) == null) {
	    			String Prefix = Methods.getPrefix();
		    		p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lDieser Minecraft Account existiert nicht"));
		    		return;
	    		}
	    		
	    		p.sendMessage(new TextComponent("§8§m=============================="));
	    		p.sendMessage(new TextComponent("§7Name: §b§l" + Name));
	    		if(BanManager.isBanned(Name) == true) {
	    		p.sendMessage(new TextComponent("§7Ban: §a§lJA"));
	    		}else {
	    			p.sendMessage(new TextComponent("§7Ban: §c§lNEIN"));
	    		}
	    		if(BanManager.isChatBanned(Name) == true) {
		    		p.sendMessage(new TextComponent("§7Chatban: §a§lJA"));
		    		}else {
		    			p.sendMessage(new TextComponent("§7Chatban: §c§lNEIN"));
		    		}
		    		// A single reason and end are shown when either ban is active, so one getGrund
		    		// and getEnde pair serves both ban kinds.
		    		if(BanManager.isBanned(Name) == true || BanManager.isChatBanned(Name)== true) {
		    			p.sendMessage(new TextComponent("§7Grund: §4§l" + BanManager.getGrund(Name)));
		    			// An end of -1 prints PERMANENT instead of asking getVerbleibendeZeit for
		    			// a remaining time.
		    			if(BanManager.getEnde(Name) == -1L) {
		    				p.sendMessage(new TextComponent("§7Verbleibende Zeit: §c§lPERMANENT"));
		    			}else
		    				p.sendMessage(new TextComponent("§7Verbleibende Zeit: §c§l" + BanManager.getVerbleibendeZeit(Name)));
		    		}
	    		p.sendMessage(new TextComponent("§8§m=============================="));
	    	}
	    	
	    }else
		    p.sendMessage(new TextComponent(Main.noperm));
}
}
