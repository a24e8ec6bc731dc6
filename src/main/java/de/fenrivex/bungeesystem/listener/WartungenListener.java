/*
 * Enforces the player limit and maintenance mode from plugins/BungeeConfig/config.yml each time a
 * player's connection to a backend server completes. The config is loaded once per event and
 * shared by the immediate maintenance check and a slot check that runs one second later.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class WartungenListener implements Listener{
	
	@EventHandler
	public void onChange (ServerConnectedEvent e) {
		ProxiedPlayer p = e.getPlayer();
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
		final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		// This runs one second later against the snapshot loaded above: with Slots 100 and 101
		// players online, 100 < 101 and this player is kicked, while exactly 100 online stays.
		BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
			@Override
			public void run() {
				if(cfg.getInt("Slots") < Main.bungeesystem.getProxy().getPlayers().size()) {
					String Voll = cfg.getString("NetzwerkVollMSG");
					p.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', Voll)));
				}
				
			}
			}, 1L, TimeUnit.SECONDS);
		if(!cfg.getBoolean("Wartung")) {
			return;
		} else if(p.getServer() != null) {
			return;
		} else if(!p.hasPermission("bungeecord.wartungen.bypass")) {
			String WartungenKick = cfg.getString("WartungenMSG");
			p.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', WartungenKick)));
		} else {
			String Prefix = Methods.getPrefix();
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7" + "Momentan ist der Wartungsmodus §a§lAKTIV"));
		}
		}catch(IOException e2) {
			e2.printStackTrace();
		}
	}
	

}
