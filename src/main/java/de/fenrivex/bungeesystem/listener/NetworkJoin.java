/*
 * Runs once a player has joined the network and uses data.yml to tell first-time players from
 * returning ones. A new UUID is registered, the global player counter goes up, the whole proxy
 * sees a welcome banner with the player's number, and both of the player's ban flags start as
 * false. A returning player who is still banned from chat gets a notice with the time left. The
 * file is saved after every join.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.BanManager;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class NetworkJoin implements Listener {
	
	@EventHandler
	public void onNetworkJoin(PostLoginEvent e) {
		
		ProxiedPlayer p = e.getPlayer();
		
		File file = new File("plugins//BungeeConfig//data.yml");
		
		try {
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// A missing counter reads as 0, so the first player ever gets #1.
			int Spieler = cfg.getInt("Spieler");
			// This is the number shown in the banner. For example, a stored count of 41 makes the
			// new player #42, and 42 is then saved as the count.
			int SpielerID = Spieler + 1;
			
			// The registration is keyed by UUID, so a name change still counts as the same player.
			if(cfg.get("RegSpieler." + p.getUniqueId()) == null) {
				
				cfg.set("RegSpieler." + p.getUniqueId(), true);
				cfg.set("Spieler", Spieler + 1);
				
				String Name = Methods.getServerName();
				
				Main.getInstance().getProxy().broadcast(new TextComponent(""));
				Main.getInstance().getProxy().broadcast(new TextComponent("§8§m===================================") );
				Main.getInstance().getProxy().broadcast(new TextComponent(""));
				Main.getInstance().getProxy().broadcast(new TextComponent("§3§l" + p.getName() + " §7ist neu auf §9" + Name + " §8[§7#§b§l" + SpielerID + "§8]"));
				Main.getInstance().getProxy().broadcast(new TextComponent(""));
				Main.getInstance().getProxy().broadcast(new TextComponent("§8§m==================================="));
				Main.getInstance().getProxy().broadcast(new TextComponent(""));
				
				// These flags are set for newly registered players only, so an existing ban record
				// is never overwritten on a later join.
				cfg.set("GebannteSpieler." + p.getUniqueId() + ".Gebannt", false);
				cfg.set("GebannteSpieler." + p.getUniqueId() + ".ChatBan", false);
				
			} else {
				
				if(BanManager.isChatBanned(p.getName())) {
					
					String Prefix = Methods.getPrefix();
					
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Du bist noch für §c" + BanManager.getVerbleibendeZeit(p.getName()) + " §7aus dem Chat gebannt"));
					
				}
				
			}
			
			// The save also runs for returning players, even though nothing was changed for them.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			
		} catch (IOException e2) {
			
			e2.printStackTrace();
			
		}
		
	}
	
}
