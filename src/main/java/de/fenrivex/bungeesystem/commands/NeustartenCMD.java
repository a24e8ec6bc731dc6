/*
 * Runs a one-minute, network-wide restart countdown for players holding bungeecord.neustart and
 * then stops the proxy. Each countdown step is a scheduled task that, when it runs, broadcasts its
 * notice and then schedules the next step, so delays add up along the chain instead of being
 * measured from the command. The command returns right after queuing the first step; everything
 * afterwards runs on the proxy scheduler under the plugin instance Main.bungeesystem.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class NeustartenCMD extends Command{

	public NeustartenCMD(String name) {
		super(name);
	}
	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		// Without the permission the player only gets Main.noperm and nothing is scheduled.
		if(p.hasPermission("bungeecord.neustart")) {
			File file = new File("plugins//BungeeConfig//config.yml");
			try {
				// Scheduling comes after this load, so if loading throws, the catch prints the
				// error and no countdown starts.
				Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				// Summing the delay given to each nested schedule call, from outside in 0, 10, 10,
				// 10, 10, 10, 5, 1, 1, 1, 1, 1 seconds, the notices fire at 0, 10, 20, 30, 40, 50,
				// 55, 56, 57, 58 and 59 seconds and the stop at 60, matching the texts.
				BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
					
					@Override
					public void run() {
						Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §41 Minute §cneu!"));
						// The step queued here waits the 10 seconds given where this call closes;
						// changing any delay shifts every later notice and the stop by the same
						// amount, so the notice texts have to change with it.
						BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
							
							@Override
							public void run() {
								Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §450 Sekunden §cneu!"));
								BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
									
									@Override
									public void run() {
										Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §440 Sekunden §cneu!"));
										BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
											
											@Override
											public void run() {
												Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §430 Sekunden §cneu!"));
												BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
															
															@Override
															public void run() {
																Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §420 Sekunden §cneu!"));
																BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																	
																	@Override
																	public void run() {
																		Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §410 Sekunden §cneu!"));
																		BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																			
																			@Override
																			public void run() {
																				// From here the spacing drops from ten seconds to
																				// five, and after this step to one second per
																				// notice.
																				Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §45 Sekunden §cneu!"));
																				BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																					
																					@Override
																					public void run() {
																						Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §44 Sekunden §cneu!"));
																						BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																							
																							@Override
																							public void run() {
																								Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §43 Sekunden §cneu!"));
																								BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																									
																									@Override
																									public void run() {
																										Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §42 Sekunde §cneu!"));
																										BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																											
																											@Override
																											public void run() {
																												Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet in §41 Sekunde §cneu!"));
																												BungeeCord.getInstance().getScheduler().schedule(Main.bungeesystem, new Runnable() {
																													
																													@Override
																													public void run() {
																														Main.getInstance().getProxy().broadcast(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix()) + " §cDas Netzwerk startet §cJETZT Sekunden §cneu!"));
																														// The final broadcast is sent before stop() is
																														// called, one second after the one-second notice.
																														Main.getInstance().getProxy().stop();
																													}
																												}, 1, TimeUnit.SECONDS);
																											}
																										}, 1, TimeUnit.SECONDS);
																									}
																								}, 1, TimeUnit.SECONDS);
																							}
																						}, 1, TimeUnit.SECONDS);
																					}
																				}, 1, TimeUnit.SECONDS);
																			}
																		}, 5, TimeUnit.SECONDS);
																	}
																}, 10, TimeUnit.SECONDS);
															}
														}, 10, TimeUnit.SECONDS);
											}
										}, 10, TimeUnit.SECONDS);
									}
								}, 10, TimeUnit.SECONDS);
							}
						}, 10, TimeUnit.SECONDS);
					}
				}, 0, TimeUnit.SECONDS);

				// Saving runs as soon as the first step is queued, not after the countdown.
				// Nothing keeps a handle to the scheduled tasks, so a second invocation starts a
				// second, independent countdown.
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			p.sendMessage(new TextComponent(Main.noperm));
		}

	}

}
