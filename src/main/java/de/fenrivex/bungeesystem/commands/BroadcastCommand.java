/*
 * Sends a chat message from the command arguments to every player on the proxy, for senders
 * holding bungeecord.broadcast. An empty argument list gets a prompt with the prefix from
 * Methods.getPrefix. Otherwise config.yml is loaded and saved back around the broadcast.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BroadcastCommand extends Command {
    public BroadcastCommand(String name) {
        super(name);
    }

    public void execute(CommandSender sender, String[] args) {
	    CommandSender p = sender;
	        if (p.hasPermission("bungeecord.broadcast")) {
	        File file = new File ("plugins//BungeeConfig//config.yml");
	        try {
	        	// Checked before the file is loaded, so an empty call only replies and returns.
	        	if(args.length == 0) {
					 String Prefix = Methods.getPrefix();
				     p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§lGebe eine Nachricht an!"));
				     return;
				 }
				Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			  String BC = "";
			  // Each argument is prefixed with a space: ["hi", "all"] gives " hi all", so one
			  // space always follows the "»".
			  for(int i = 0; i < args.length; i++) {
				  BC = BC + " " + args[i];
			  }
			  // The message goes to every connected player without a permission filter, and the
			  // config prefix is not used.
			  Main.getInstance().getProxy().broadcast(new TextComponent("§b§lBROADCAST §8» §7"+ BC));
			  ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
	    } else {
	   p.sendMessage(new TextComponent(Main.noperm));
	    }

}
}
