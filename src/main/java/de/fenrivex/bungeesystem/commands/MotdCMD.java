/*
 * Lets a player holding bungeecord.motd overwrite line one or two of the MOTD text kept in
 * plugins/BungeeConfig/config.yml under Motd.1 or Motd.2. The text is joined from the remaining
 * arguments, echoed back with its '&' color codes rendered, and saved in raw form so the codes are
 * still in it.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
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

public class MotdCMD extends Command{

	public MotdCMD(String name) {
		super(name);
	}
	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		if(p.hasPermission("bungeecord.motd")) {
			
			// Both a line number and at least one word of text are required; any first argument
			// other than 1 or 2 passes this check and the two branches below, and the command ends
			// without a message.
			if(args.length == 0 || args.length == 1) {
				String Prefix = Methods.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l/motd <1 oder 2> <MOTD>"));
				return;
			}
			
			if(args[0].equalsIgnoreCase("1")) {
				File file = new File("plugins//BungeeConfig//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					String msg = "";
					// Every word gets a leading space: /motd 1 &aHallo Welt stores " &aHallo Welt"
					// under Motd.1.
					for(int i=1; i<args.length; i++) {
						msg = msg + " " + args[i];
					}
					String Prefix = Methods.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Das MOTD in der ersten Zeile steht:"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', msg)));
					// The stored string keeps its '&' codes, since only the echo above translates
					// them, and the whole file is rewritten with the changed key.
					cfg.set("Motd.1", msg);
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(args[0].equalsIgnoreCase("2")) {
				File file = new File("plugins//BungeeConfig//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					String msg = "";
					for(int i=1; i<args.length; i++) {
						msg = msg + " " + args[i];
					}
					String Prefix = Methods.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Das MOTD in der zweiten Zeile steht:"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', msg)));
					cfg.set("Motd.2", msg);
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} else {
			p.sendMessage(new TextComponent(Main.noperm));
		}
		
	}

}
