/*
 * Screens every chat line and command a player sends through the proxy. It cancels advertising and
 * insulting text, either banning the player from chat or just warning them, depending on the
 * AutoMute switch. It also blocks players who are already in the shared Chat list, enforces active
 * chat bans while letting commands through, and routes messages starting with @teamch to staff.
 * Ban state is read and written through BanManager, and config.yml is reloaded for every event and
 * saved again at the end.
 */
package de.fenrivex.bungeesystem.listener;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.BanManager;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class ChatListener implements Listener {
	
	/**
	 * Holds players who have already sent a message. A message from anyone already in this list is
	 * cancelled with a wait notice, and this file only ever adds to it.
	 */
	public static ArrayList<ProxiedPlayer> Chat = new ArrayList<ProxiedPlayer>();
	
	@EventHandler
	public void onChat(ChatEvent e) {
		
		String msg = e.getMessage();
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		
		// These are plain substring checks and they are case-sensitive, so "shop.de" and "/msg
		// x.com" are caught but "SHOP.DE" is not.
		List<String> böse = new ArrayList<String>();
		böse.add(".de");
		böse.add(".com");
		böse.add(".eu");
		böse.add(".org");
		böse.add(".net");
		böse.add(".tk");
		böse.add(".ml");
		böse.add(".me");
		böse.add(".ga");
		böse.add(".tv");
		böse.add(".ch");
		böse.add(".at");
		böse.add(".pro");
		böse.add(".xyz");
		böse.add(".ru");
		böse.add(".it");
		
		// Matched as whole words in any case, so "Noob" hits "noob" but "Dezember" does not hit "ez".
		List<String> sehrböse = new ArrayList<String>();
		sehrböse.add("fotze");
		sehrböse.add("hure");
		sehrböse.add("hurensohn");
		sehrböse.add("fuck");
		sehrböse.add("ez");
		sehrböse.add("noob");
		sehrböse.add("scheiße");
		sehrböse.add("leicht");
		sehrböse.add("lappen");
		sehrböse.add("arsch");
		sehrböse.add("fick");
		sehrböse.add("ficken");
		sehrböse.add("bastard");
		sehrböse.add("shit");
		sehrböse.add("gay");
		sehrböse.add("sex");
		
		// The file is read again on each message, so a change to AutoMute or to the ban times
		// applies from the next message on.
		File file = new File("plugins//BungeeConfig//config.yml");
		
		try {

			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			// When this is true, a match bans the player and notifies staff; when it is false, a
			// match only cancels the message and warns the sender.
			if(cfg.getBoolean("AutoMute") == true) {
				
				// Each loop stops at its first match, so a message hitting several entries records
				// one ban and one staff notice.
				for(String block : böse) {
					
					if(msg.contains(block)) {
						
						e.setCancelled(true);
						
						int werbung = cfg.getInt("BanZeiten.Werbung");
						
						BanManager.ChatBan(p.getName(), werbung, "WERBUNG");
						
						String Prefix = Methods.getPrefix();
						
						// Only online players with the bungeecord.ban permission are told about
						// the ban.
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							
							if(all.hasPermission("bungeecord.ban")) {
								
								all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + p.getName() + " §7wurde wegen angeblicher §cWerbung §7gebannt."));
								
							}
							
						}
						
						break;
						
					}
					
				}
				
				// This loop runs even after an advertising match. A message that hits both lists
				// therefore leads to two ChatBan calls with different reasons.
				for(String block : sehrböse) {
					
					// The word is put into the pattern unquoted. The U flag makes both case
					// folding and \b follow Unicode, so "Scheiße" still matches "scheiße".
					if(msg.matches("(?iU).*\\b" + block + "\\b.*")) {
						
						e.setCancelled(true);
						
						int verhalten = cfg.getInt("BanZeiten.Verhalten");
						
						BanManager.ChatBan(p.getName(), verhalten, "VERHALTEN");
						
						String Prefix = Methods.getPrefix();
						
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							
							if(all.hasPermission("bungeecord.ban")) {
								
								all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + p.getName() + " §7wurde wegen angeblichem schlechten §cVerhalten §7gebannt."));
								
							}
							
						}
						
						break;
						
					}
					
				}
				
			} else {
				
				for(String block : böse) {
					
					if(msg.contains(block)) {
						
						e.setCancelled(true);
						
						String Prefix = Methods.getPrefix();
						
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lDu darfst keine Werbung machen!"));
						
						break;
						
					}
					
				}
				
				for(String block : sehrböse) {
				
					if(msg.matches("(?iU).*\\b" + block + "\\b.*")) {
					
						e.setCancelled(true);
						
						String Prefix = Methods.getPrefix();
						
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lAchte auf deine Wortwahl!"));
					
						break;
					
					}
				
				}
				
			}
			
			// This runs after the filters, so a message that was already blocked still puts its
			// sender into the list.
			if(Chat.contains(p) == false) {
				
				Chat.add(p);
				
			} else {
				
				e.setCancelled(true);
				
				String Prefix = Methods.getPrefix();
				
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lBitte warte einen Moment!"));
				
			}
			
			long current = System.currentTimeMillis();
			long end = BanManager.getEnde(p.getName());
			
			// Lines starting with "/" are commands, and those stay allowed for a player who is
			// banned from chat.
			if(BanManager.isChatBanned(p.getName())) {
				if(!msg.startsWith("/")) {
					if(current < end) {
						e.setCancelled(true);
						p.sendMessage(new TextComponent("§7Du wurdest §ctemporär §7aus dem Chat gebannt§c! " + "\n" + "§7Verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(p.getName()) + "\n" + "§7Grund: §c§l" + BanManager.getGrund(p.getName())));
					} else {
						// An expired ban does not block the message; it clears the ban flag. A cancel
						// set earlier in this handler stays.
						BanManager.resetUnbanBoolean(p.getName());
					}
				}
			}
			
			// If the sender lacks the permission, nothing is cancelled here and the text goes on
			// as normal chat. Every "@teamch" in the text is stripped, so "@teamch hi" arrives as
			// " hi". The sender is among the recipients, so the original message is always
			// cancelled.
			if(msg.startsWith("@teamch")) {
				
				for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
					
					if(p.hasPermission("bungeecord.teamchat")) {
						
						if(all.hasPermission("bungeecord.teamchat")) {
							
							e.setCancelled(true);
							
							all.sendMessage(new TextComponent("§3§lTEAMCHAT §8| §7" + p.getName() + " §8» §f" + e.getMessage().replaceAll("@teamch", "")));
							
						}
					
					} else {
						
						continue;
						
					}
					
				}
				
			}
			
			// Nothing in the configuration changes here; this writes the loaded values back to
			// config.yml.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			
		} catch (IOException e2) {

			e2.printStackTrace();
			
		}
		
	}
	
}
