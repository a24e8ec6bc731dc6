package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Target of the JoinMe and report clicks: connects the sending player to the server named in the
 * first argument.
 */
public class ConnectCMD extends Command {

	public ConnectCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer)sender;
		if(args.length != 0) {
			p.connect(Main.getInstance().getProxy().getServerInfo(args[0]));
		}
	}

}
