package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;
import de.fenrivex.bungeesystem.utils.PartyManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * When a party owner disconnects, every online member of that party is removed and told the party
 * was deleted, and the owner's invitations are withdrawn. A non-owner leaving changes nothing here.
 */
public class QuitListener implements Listener {
	
	@EventHandler
	public void onQuit(PlayerDisconnectEvent e) {
		
		ProxiedPlayer p = e.getPlayer();
		
		if(PartyManager.isInParty(p)) {
			
			if(PartyManager.isBesitzer(p)) {
				
				int PartyID = PartyManager.getPartyID(p);
			
				for(ProxiedPlayer all : Main.getInstance().getProxy().getPlayers()) {
				
					if(PartyManager.isInParty(all)) {
					
						if(PartyManager.getPartyID(all) == PartyID) {
						
							PartyManager.partys.remove(all);
						
							String Prefix = Methods.getPrefix();
						
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§4Die Party wurde gelöscht!"));
						
						}
					
					}
					
					// The owner's pending invitations are cleared for every online player.
					if(p.equals(PartyManager.eingeladen.get(all))) {
					
						PartyManager.eingeladen.remove(all);
					
					} 	
					
				}
				
			}
			
		}
		
	}

}
