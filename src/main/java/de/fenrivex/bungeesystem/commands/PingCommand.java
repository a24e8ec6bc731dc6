/*
 * Tells the calling player their current ping to the proxy, as reported by getPing, behind the
 * configured chat prefix.
 */
package de.fenrivex.bungeesystem.commands;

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

public class PingCommand extends Command{

	public PingCommand(String name) {
		super(name);
	}
	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
			// The config is loaded before the message and written back after it; if the load
			// throws, the catch prints the error and no ping message is sent.
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			String Prefix = Methods.getPrefix();
			// getPing gives the latest measured round trip between proxy and player in
			// milliseconds.
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Dein Ping ist §a§l" + p.getPing() + " §c§l!"));
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
