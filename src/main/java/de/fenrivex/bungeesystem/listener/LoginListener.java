/*
 * Runs before a connection is accepted and refuses players whom BanManager marks as banned. An end
 * time of -1 means a permanent ban. An end time in the future means a temporary ban, and the kick
 * text then shows the remaining time and the reason. Once the end time has passed, the login is
 * allowed and the ban flag is cleared.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.utils.BanManager;
import de.fenrivex.bungeesystem.utils.Methods;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class LoginListener implements Listener {

	@EventHandler
	public void onLogin(PreLoginEvent e) {
		
		String Name = e.getConnection().getName();
		
		// Only players flagged as banned have their end time checked; everyone else is let in at
		// once.
		if(BanManager.isBanned(Name)) {
			
			long current = System.currentTimeMillis();
			long end = BanManager.getEnde(Name);
			String Netzwerk = Methods.getServerName();
			
			if(end == -1) {
				e.setCancelled(true);
				e.setCancelReason(new BaseComponent[] {new TextComponent("§7Du bist permanent von §e§l" + Netzwerk + " §r§7gebannt§c! " + "\n" + "\n" + "§7Bangrund: §c§l" + BanManager.getGrund(Name))});
			}else if(current < end) {
				e.setCancelled(true);
				e.setCancelReason(new BaseComponent[] {new TextComponent("§7Du bist temporär von §e§l" + Netzwerk + " §r§7gebannt§c! " + "\n" + "\n" + "§7Verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(Name) + "\n" + "\n" + "§7Grund: §c§l" + BanManager.getGrund(Name))});
			}else {
				e.setCancelled(false);
				BanManager.resetUnbanBoolean(Name);
			}
			
		} else {
			e.setCancelled(false);
		}
		
	}
	
}
