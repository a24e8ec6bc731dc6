/*
 * Sends the player ten help lines read from the YAML config under keys HELP.1 to HELP.10,
 * translating '&' color codes in each line. The config file is loaded fresh on every call, so
 * edits to it show up without a restart. After the lines are sent it is written back, with no keys
 * changed in between. An IOException during load or save is printed and ends the command, and
 * lines sent before the failure stay sent.
 */
package de.fenrivex.bungeesystem.commands;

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

public class Help extends Command {

	public Help(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		
		// The sender must be a player; the cast throws ClassCastException for any other sender,
		// such as the console.
		ProxiedPlayer p = (ProxiedPlayer)sender;
		
		
		// Relative path, resolved against the working directory the proxy was started in.
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			String HELP1 = cfg.getString("HELP.1");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP1)));
			
			String HELP2 = cfg.getString("HELP.2");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP2)));
			
			String HELP3 = cfg.getString("HELP.3");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP3)));
			
			String HELP4 = cfg.getString("HELP.4");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP4)));
			
			String HELP5 = cfg.getString("HELP.5");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP5)));
			
			String HELP6 = cfg.getString("HELP.6");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP6)));
			
			String HELP7 = cfg.getString("HELP.7");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP7)));
			
			String HELP8 = cfg.getString("HELP.8");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP8)));
			
			String HELP9 = cfg.getString("HELP.9");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP9)));
			
			String HELP10 = cfg.getString("HELP.10");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&',HELP10)));
			
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
