/*
 * Sets each player's tab-list header and footer from plugins/BungeeConfig/config.yml when they
 * connect to or switch between backend servers. Both handlers reload the file on every event and
 * change nothing unless Tablist is true. The header joins Methods.getServerName() with a backend
 * server name, and the footer shows the Website and Teamspeak values. A connect fires before the
 * switch, so the switch handler's text replaces the connect handler's once the player lands.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class TabListener implements Listener{

	@EventHandler
	public void onTabSet (ServerSwitchEvent e) {
		ProxiedPlayer p = e.getPlayer();
		// The path is relative to the proxy's working directory and the file is reread on every
		// event, so edits to Website, Teamspeak or Tablist show on the next server change without
		// a restart.
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
		final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		 String TS = cfg.getString("Teamspeak");
		 String Webseite = cfg.getString("Website");
		 // getBoolean reads a missing key as false, so the tab list is left alone unless Tablist
		 // is present and true.
		 if(cfg.getBoolean("Tablist")) {
		 if(p.getServer() == null) {
			
			String header = "§7\n §7»"+ " §b§l" + Methods.getServerName() + " §8§l×" + " §7"+ p.getServer().getInfo().getName() + " §7«" + " \n" ;
			String footer = "§7\n §7Webseite §8»" + " §b§l" + Webseite + " §8\n" + " §7TeamSpeak §8»" + " §b§l" + TS + " \n";
			p.setTabHeader(new TextComponent(header), new TextComponent(footer));
		 } else {
			// The § codes set colour and bold; on a server named Lobby-1 the visible header reads
			// » <network name> × Lobby-1 «, framed by blank lines.
			String header = "§7\n §7»"+ " §b§l" + Methods.getServerName() + " §8§l×" + " §7"+ p.getServer().getInfo().getName() + " §7«" + " \n" ;
			String footer = "§7\n §7Webseite §8»" + " §b§l" + Webseite + " §8\n" + " §7TeamSpeak §8»" + " §b§l" + TS + " \n";
			p.setTabHeader(new TextComponent(header), new TextComponent(footer));
		 }
		}
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}catch(IOException e2) {
			e2.printStackTrace();
		}
	}	
	@EventHandler
	public void onTabSet (ServerConnectEvent e) {
		ProxiedPlayer p = e.getPlayer();
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
		final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		 String TS = cfg.getString("Teamspeak");
		 String Webseite = cfg.getString("Website");
		 if(cfg.getBoolean("Tablist")) {
		 if(p.getServer() == null) {
			// not on a server yet, so show the server being connected to
			String header = "§7\n §7»"+ " §b§l" + Methods.getServerName() + " §8§l×" + " §7"+ e.getTarget().getName() + " §7«" + " \n" ;
			String footer = "§7\n §7Webseite §8»" + " §b§l" + Webseite + " §8\n" + " §7TeamSpeak §8»" + " §b§l" + TS + " \n";
			p.setTabHeader(new TextComponent(header), new TextComponent(footer));
		} else {
			// During a connect the player is still on the server being left, so this shows the old
			// name until the switch handler runs.
			String header = "§7\n §7»"+ " §b§l" + Methods.getServerName() + " §8§l×" + " §7"+ p.getServer().getInfo().getName() + " §7«" + " \n" ;
			String footer = "§7\n §7Webseite §8»" + " §b§l" + Webseite + " §8\n" + " §7TeamSpeak §8»" + " §b§l" + TS + " \n";
			p.setTabHeader(new TextComponent(header), new TextComponent(footer));
		}
		 }
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}catch(IOException e2) {
			e2.printStackTrace();
		}
	}
	
	
}
