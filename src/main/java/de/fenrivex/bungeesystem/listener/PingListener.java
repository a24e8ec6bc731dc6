/*
 * Shapes the reply the proxy sends to server-list pings, using config.yml, which is reloaded on
 * each ping. When Wartung is true, the version entry becomes a maintenance label; otherwise the
 * maximum player count comes from Slots. Both branches set the two-line MOTD from Motd.1 and
 * Motd.2.
 */
package de.fenrivex.bungeesystem.listener;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class PingListener implements Listener {
	
	@EventHandler
	public void ProxyPing(ProxyPingEvent e) {
		
		ServerPing ping = e.getResponse();
		ServerPing.Players all = ping.getPlayers();
		File file = new File("plugins//BungeeConfig//config.yml");
		
		try {

			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			if(cfg.getBoolean("Wartung") == true) {

				// Clients show this version text in place of the player count when its protocol
				// number differs from their own.
				ping.setVersion(new ServerPing.Protocol("§8» §4§lW§cartungsarbeiten", 2));
				// The same ping object is passed back before its description is set. The later
				// change still shows up, because the response is that object.
				e.setResponse(ping);
				ping.setDescription(cfg.getString("Motd.1").replaceAll("&", "§") + "\n" + cfg.getString("Motd.2").replaceAll("&", "§"));
				
			} else {
				
				// The slot limit is only applied outside maintenance.
				int slots = cfg.getInt("Slots");
				all.setMax(slots);
				// Every "&" is turned into "§", so a literal ampersand in the MOTD also becomes a
				// color code.
				ping.setDescription(cfg.getString("Motd.1").replaceAll("&", "§") + "\n" + cfg.getString("Motd.2").replaceAll("&", "§"));
				
			}
			
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			
		} catch (IOException e1) {

			e1.printStackTrace();
			
		}
		
	}

}
