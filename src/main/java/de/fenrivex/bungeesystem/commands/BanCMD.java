/*
 * Handles the ban command on the proxy, which records full bans (network bans) and chat bans
 * through BanManager, keyed by the typed player name. The second argument is a numeric ID that
 * picks the reason and duration. IDs 1, 7 and 8 are permanent, 2 and 6 are timed full bans, and 3
 * to 5 are chat bans whose durations come from the BanZeiten section of config.yml. After
 * recording a ban, the command kicks or notifies the target if online and tells every holder of
 * bungeecord.ban.see. A wrong argument count or an unknown ID ends in the list of IDs.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.BanManager;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BanCMD extends Command {

	
	/**
	 * The name is the label handed to Command, with no permission attached, so the permission gate
	 * lives in execute.
	 */
	public BanCMD(String name) {
		super(name);
	}

    /**
     * Every ID branch returns early, so only an unrecognised ID or a wrong argument count reaches
     * the ID listing further down.
     */
    public void execute(CommandSender sender, String[] args) {
				// Any sender, the console too, can ban: replies and the announcement use only
				// p.sendMessage and p.getName().
				CommandSender p = sender;
				// Without this permission only Main.noperm is sent; nothing is loaded or stored.
				if(p.hasPermission("bungeecord.ban")) {
					// Exactly two arguments, player and ID; any other count skips straight to the
					// ID listing.
					if(args.length == 2) {
					// A relative path, so it resolves against the proxy's working directory.
					File file = new File("plugins//BungeeConfig//config.yml");
						
						try {
							// The YAML is reloaded on every call, so edits to Prefix or BanZeiten
							// apply to the next ban without a restart.
							Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
						
							String Name = args[0];
							// getPlayer returns null when the name is not online; the ban is still
							// stored by name and only the kick or notice is skipped.
							ProxiedPlayer ban = Main.bungeesystem.getProxy().getPlayer(args[0]);
					// The IDs are compared as strings in the order 1, 2, 6, 7, 8, 3, 4, 5, so "01"
					// or " 1" matches nothing and falls through to the listing.
					if(args[1].equalsIgnoreCase("1")) {
						// An existing full ban blocks a second one, so the stored reason and end
						// are never overwritten.
						if(BanManager.isBanned(Name) == true) {
							String Prefix = cfg.getString("Prefix");
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
						return;
						}
						// -1 is the duration that CheckCommand reads back from getEnde as
						// PERMANENT.
						BanManager.Ban(Name, -1L, "HACKING");
									
						// The kick runs after BanManager.Ban, so a player who rejoins at once is
						// already recorded as banned.
						if(ban!=null) {
						String Netzwerk = Methods.getServerName();					
						ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§lHACKING"));
						}
						String Prefix = cfg.getString("Prefix");
						// Only online players with bungeecord.ban.see get the announcement; the
						// sender sees it only if they hold that permission too.
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
						if(all.hasPermission("bungeecord.ban.see")) {
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7gebannt wegen §4HACKING"));
						}
						}
						// Returning here skips the configuration save and the ID listing.
						return;
					}else
					if(args[1].equalsIgnoreCase("2")) {
						
						if(BanManager.isBanned(Name) == true) {
							String Prefix = cfg.getString("Prefix");
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
						return;
						}
						// The timed duration is read from BanZeiten.Teaming at call time; ID 6
						// reads BanZeiten.Bugusing the same way.
						int teaming = cfg.getInt("BanZeiten.Teaming");
						BanManager.Ban(Name, teaming, "TEAMING");
									
						if(ban!=null) {
						String Netzwerk = Methods.getServerName();					
						// getVerbleibendeZeit is called after Ban, so the kick text shows the
						// remaining time of the ban just stored.
						ban.disconnect(new TextComponent("§cDu wurdest §4§lTEMPORÄR §cvon dem §c§l"+Netzwerk+" §cNetzwerk gebannt \n\n§7verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(Name) + "\n\n§7Grund: §c§lTEAMING"));
						}
						String Prefix = cfg.getString("Prefix");
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
						if(all.hasPermission("bungeecord.ban.see")) {
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7gebannt wegen §4TEAMING"));
						}
						}
						return;
					}else
					if(args[1].equalsIgnoreCase("6")) {
						if(BanManager.isBanned(Name) == true) {
							String Prefix = cfg.getString("Prefix");
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
						return;
						}
						int bugusing = cfg.getInt("BanZeiten.Bugusing");
						BanManager.Ban(Name, bugusing, "BUGUSING");
									
						if(ban!=null) {
						String Netzwerk = Methods.getServerName();					
						ban.disconnect(new TextComponent("§cDu wurdest §4§lTEMPORÄR §cvon dem §c§l"+Netzwerk+" §cNetzwerk gebannt \n\n§7verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(Name) + "\n\n§7Grund: §c§lBUGUSING"));
						}
						String Prefix = cfg.getString("Prefix");
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							if(all.hasPermission("bungeecord.ban.see")) {
								all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7gebannt wegen §4BUGUSING"));
							}
						}
						return;
					}else
					if(args[1].equalsIgnoreCase("7")) {
						if(BanManager.isBanned(Name) == true) {
							String Prefix = cfg.getString("Prefix");
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
						return;
						}
						BanManager.Ban(Name, -1L, "BANUMGEHUNG");
									
						if(ban!=null) {
						String Netzwerk = Methods.getServerName();					
						// For IDs 7 and 8 the reason line is read back with getGrund after
						// storing, so it shows whatever BanManager saved, here BANUMGEHUNG.
						ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§l"+BanManager.getGrund(Name)));
						}
						String Prefix = cfg.getString("Prefix");
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
						if(all.hasPermission("bungeecord.ban.see")) {
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7gebannt wegen §4BANUMGEHUNG"));
						}
						}
						return;
					}else
					if(args[1].equalsIgnoreCase("8")) {
						if(BanManager.isBanned(Name) == true) {
							String Prefix = cfg.getString("Prefix");
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
						return;
						}
						BanManager.Ban(Name, -1L, "HAUSVERBOT");
									
						if(ban!=null) {
						String Netzwerk = Methods.getServerName();					
						ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§l"+BanManager.getGrund(Name)));
						}
						String Prefix = cfg.getString("Prefix");
						for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
						if(all.hasPermission("bungeecord.ban.see")) {
						all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7gebannt wegen §4HAUSVERBOT"));
						}
						}
						return;
					}else
					if(args[1].equalsIgnoreCase("3")) {
							// A chat ban needs the name to be free of both a chat ban and a full
							// ban; either one yields the same "already banned" reply.
							if(BanManager.isChatBanned(Name) == false && BanManager.isBanned(Name) == false) {
								int spamming = cfg.getInt("BanZeiten.Spamming");
								BanManager.ChatBan(Name, spamming, "SPAMMING");					
							
								String Prefix = cfg.getString("Prefix");
								for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
									if(all.hasPermission("bungeecord.ban.see")) {
										all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7aus dem Chat gebannt wegen §4SPAMMING"));
									}
								}
								// A chat-banned player stays connected and only gets this message,
								// sent after the staff announcement and built from the stored
								// reason and remaining time.
								if(ban!=null) {
								ban.sendMessage(new TextComponent("§cDu wurdest §4§lTEMPORÄR §caus dem Chat gebannt \n§7verbleibende Zeit: §c"+BanManager.getVerbleibendeZeit(Name)+"\n§7Grund: §c§l"+BanManager.getGrund(Name)));
								}
					
							}else {
								String Prefix = cfg.getString("Prefix");
								p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
							}
							return;
					}else
					if(args[1].equalsIgnoreCase("4")) {
							if(BanManager.isChatBanned(Name) == false && BanManager.isBanned(Name) == false) {
							int werbung = cfg.getInt("BanZeiten.Werbung");
							BanManager.ChatBan(Name, werbung, "WERBUNG");					
							
							String Prefix = cfg.getString("Prefix");
							for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							if(all.hasPermission("bungeecord.ban.see")) {
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7aus dem Chat gebannt wegen §4WERBUNG"));
							}
							}
							if(ban!=null) {
							ban.sendMessage(new TextComponent("§cDu wurdest §4§lTEMPORÄR §caus dem Chat gebannt \n§7verbleibende Zeit: §c"+BanManager.getVerbleibendeZeit(Name)+"\n§7Grund: §c§l"+BanManager.getGrund(Name)));
							}
							
						
							}else {
								String Prefix = cfg.getString("Prefix");
								p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
							}
							return;						
					}else
					if(args[1].equalsIgnoreCase("5")) {
							if(BanManager.isChatBanned(Name) == false && BanManager.isBanned(Name) == false) {
							int verhalten = cfg.getInt("BanZeiten.Verhalten");
							BanManager.ChatBan(Name, verhalten, "VERHALTEN");					

							String Prefix = cfg.getString("Prefix");
							for(ProxiedPlayer all : Main.bungeesystem.getProxy().getPlayers()) {
							if(all.hasPermission("bungeecord.ban.see")) {
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c"+Name+" §7wurde von §b§l"+p.getName() + " §7aus dem Chat gebannt wegen seinem §4VERHALTEN"));
							}
							}
							if(ban!=null) {
							ban.sendMessage(new TextComponent("§cDu wurdest §4§lTEMPORÄR §caus dem Chat gebannt \n§7verbleibende Zeit: §c"+BanManager.getVerbleibendeZeit(Name)+"\n§7Grund: §c§l"+BanManager.getGrund(Name)));
							}
							
						
							}else {
								String Prefix = cfg.getString("Prefix");
								p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
							}
							return;

				}
							// Reached only when the ID matched none of the branches; the loaded
							// configuration is written back, and execution then continues to the
							// ID listing.
							ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
						} catch (IOException e) {
							// A failed load or save prints the trace, and the method still goes on
							// to the listing, which tries to load the file again.
							e.printStackTrace();
						}
					}
					
					
					
					
					// BANID ERLÄUTERUNG
					
					
					
					
					
					File file = new File("plugins//BungeeConfig//config.yml");
				
					// The listing reloads the file separately because the cfg above is scoped to
					// the earlier try block.
					try {
						Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
						String Prefix = cfg.getString("Prefix");
					// Each line pairs a reason with the ID expected as the second argument,
					// matching the branches above.
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aHacking §8- §71"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aTeaming §8- §72"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aSpamming §8- §73"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aWerbung §8- §74"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aVerhalten §8- §75"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aBugusing §8- §76"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aBanumgehung §8- §77"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aHausverbot §8- §78"));
					// The usage line comes last, after the IDs, with the same translated prefix.
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/ban <Spieler> <ID>"));
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
				} catch (IOException e) {
					e.printStackTrace();
				}
					
				}else {	
					// Main.noperm is sent as-is, without the config prefix, so no file access
					// happens for senders without permission.
					p.sendMessage(new TextComponent(Main.noperm));
				}
	}	

}
