/*
 * Stores a new slot count for players holding "bungee.slots". Each call loads the YAML file fresh,
 * changes it in memory and writes it back, so the value on disk is the only state and other keys
 * in the file are kept. A wrong argument count or a non-numeric value gets the usage line instead.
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

/**
 * Handles /setslots <n>. It stores the value under the "Slots" key in the BungeeConfig config
 * file.
 */
public class SlotCommand extends Command {

	public SlotCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		if (p.hasPermission("bungee.slots")) {
			if (args.length == 1) {
				// The relative path resolves against the proxy's working directory.
				File file = new File("plugins//BungeeConfig//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					// This prefix comes from this same file, while the usage reply in the
					// number-format catch below uses Methods.getPrefix instead.
					String Prefix = cfg.getString("Prefix");
					// A non-numeric argument is answered with the usage line, before anything is set
					// or saved. Zero and negative numbers are stored as given.
					int slots = Integer.parseInt(args[0]);
					cfg.set("Slots", slots);
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)
							+ "Du hast die maximalen Slots zu §b§l" + slots + " §7gesetzt"));
					// Writes the whole configuration back, including keys this command did not
					// change.
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Methods.getPrefix())
							+ "§7Nutze §b§l/setslots <Slots>"));
				}
			} else {
				// Wrong argument count: the file is loaded only to read the prefix and is saved
				// back without changes.
				File file = new File("plugins//BungeeConfig//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					String Prefix = cfg.getString("Prefix");
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix)
							+ "§7Nutze §b§l/setslots <Slots>"));
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			// Players without the permission get this fixed text rather than Main.noperm.
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}

	}

}
