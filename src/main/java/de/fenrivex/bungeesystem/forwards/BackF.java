/*
 * Makes the sending player run the hub command through the proxy's plugin manager, so this command
 * works as another name for hub.
 */
package de.fenrivex.bungeesystem.forwards;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class BackF extends Command {

	public BackF(String name) {
		super(name);
	}
	
    public void execute(CommandSender sender, String[] arg1) {
    	ProxiedPlayer p = (ProxiedPlayer) sender;
    	BungeeCord.getInstance().getPluginManager().dispatchCommand(p, "hub");
    }

}
