/*
 * When a party owner connects to a server, every online member of the same party is sent to that
 * server and told its name. Membership and ownership come from PartyManager's shared state. A
 * member's own switch has no effect here.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;
import de.fenrivex.bungeesystem.utils.PartyManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ServerChangeListener implements Listener {
	
	@EventHandler
	public void onChange(ServerConnectedEvent e) {
		
		ProxiedPlayer p = e.getPlayer();
		
		if(PartyManager.isInParty(p)) {
			
			// Only the owner's switch moves the party. When members then arrive, this handler runs
			// for each of them, but they are not owners, so nothing repeats.
			if(PartyManager.isBesitzer(p)) {
				
				int PartyID = PartyManager.getPartyID(p);
				
				for(ProxiedPlayer all : Main.getInstance().getProxy().getPlayers()) {
				
					if(PartyManager.isInParty(all)) {
					
						if(PartyManager.getPartyID(all) == PartyID) {
						
							// The owner has the same party ID, so the owner also gets a connect to
							// the server they just reached, along with the notice.
							all.connect(e.getServer().getInfo());
							
							String Prefix = Methods.getPrefix();
							
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Die Party betritt §b§l" + e.getServer().getInfo().getName()));
							
						}
					
					}
					
				}
				
			}
			
		}
		
	}

}
