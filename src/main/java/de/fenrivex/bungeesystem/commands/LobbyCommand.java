/*
 * Sends the calling player to the server whose name is stored under HubServer in
 * plugins/BungeeConfig/config.yml. The file is read fresh on every use, so edits to it apply
 * without a restart.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class LobbyCommand extends Command{

	public LobbyCommand(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		File file = new File("plugins//BungeeConfig//config.yml");
		try {
			// Load, connect and save share one try block; if reading the file throws, the
			// IOException is printed and the player is not moved.
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			String server = cfg.getString("HubServer");
			p.connect(Main.getInstance().getProxy().getServerInfo(server));
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
