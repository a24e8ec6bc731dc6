/*
 * Sends the player who runs this command ten chat lines, read from the config keys YT.1 through
 * YT.10 with &-color codes translated into chat colors. The YAML file is loaded again on every
 * call, so edits to the text show up without a restart. After the lines are sent, the same
 * configuration is written back to the file.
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

public class YTCommand extends Command {

	public YTCommand(String name) {
		super(name);
	}
	
    public void execute(CommandSender sender, String[] args) {
    	
    	// The cast means only players can run this command; any other sender fails here, before
    	// any line is sent.
    	ProxiedPlayer p = (ProxiedPlayer)sender;
    	// The path is relative to the proxy's working directory, and it is the same config.yml
    	// that the chat and ping listeners read.
    	File file = new File("plugins//BungeeConfig//config.yml");
    	
    	try {
    		
    		Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			String YT1 = cfg.getString("YT.1");
			// Each line is looked up and sent in a fixed order, so the player sees YT.1 at the top
			// and YT.10 at the bottom.
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT1)));
			String YT2 = cfg.getString("YT.2");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT2)));
			String YT3 = cfg.getString("YT.3");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT3)));
			String YT4 = cfg.getString("YT.4");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT4)));
			String YT5 = cfg.getString("YT.5");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT5)));
			String YT6 = cfg.getString("YT.6");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT6)));
			String YT7 = cfg.getString("YT.7");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT7)));
			String YT8 = cfg.getString("YT.8");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT8)));
			String YT9 = cfg.getString("YT.9");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT9)));
			String YT10 = cfg.getString("YT.10");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT10)));
			
			// Nothing is changed before this point, so this only rewrites the values that were
			// just loaded.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			
		} catch (IOException e) {

			// A read or write failure is only printed to the console, and the player gets no
			// reply.
			e.printStackTrace();
			
		}
    	
    }

}
