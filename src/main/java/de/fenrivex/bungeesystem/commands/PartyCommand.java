/*
 * Dispatches the /party subcommands invite, accept, deny, kick and leave to PartyManager; this
 * class only parses arguments, resolves names to online players and reports missing or offline
 * targets. Subcommand names are matched case-insensitively, and an unknown one does nothing.
 */
package de.fenrivex.bungeesystem.commands;

import de.fenrivex.bungeesystem.main.Main;
import de.fenrivex.bungeesystem.utils.Methods;
import de.fenrivex.bungeesystem.utils.PartyManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class PartyCommand extends Command{

	public PartyCommand(String name) {
		super(name);
	}
	@Override
	public void execute(CommandSender sender, String[] args) {
		ProxiedPlayer p = (ProxiedPlayer) sender;
		
		// With no arguments the player gets the help block plus a status line showing whether they
		// are in a party and, if so, the ID from getPartyID.
		if(args.length == 0) {
			p.sendMessage(new TextComponent("§8§m====================================================="));
			p.sendMessage(new TextComponent("§7Alle Befehle des §5§lPartySystemes"));
			p.sendMessage(new TextComponent("§5§l/party invite <Spieler> §8- §7läd einen Spieler in deine Party ein"));
			p.sendMessage(new TextComponent("§5§l/party accept §8- §7akzeptiert eine Party-Anfrage"));
			p.sendMessage(new TextComponent("§5§l/party deny §8- §7lehnt eine Party-Anfrage ab"));
			p.sendMessage(new TextComponent("§5§l/party kick <Spieler> §8- §7kickt einen Spieler aus deiner Party"));
			p.sendMessage(new TextComponent("§5§l/party leave §8- §7verlässt die Party"));
			if(PartyManager.isInParty(p)) {
				p.sendMessage(new TextComponent("§8PARTY§7: §a§lJA §8#§7" + PartyManager.getPartyID(p)));
			} else {
				p.sendMessage(new TextComponent("§8PARTY§7: §c§lNEIN"));
			}
			p.sendMessage(new TextComponent("§8§m====================================================="));
			return;
		}
		
		if(args[0].equalsIgnoreCase("invite")) {
			if(args.length == 1) {
				String Prefix = Methods.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Gebe einen Spieler an den du einladen möchtest"));
				return;
			}
			// Two paths reach einladen: a player outside a party first gets one from createParty,
			// while a player already in one must pass isBesitzer; if that check fails the command
			// ends without any message.
			if(!PartyManager.isInParty(p)) {
				// The target is looked up before a party is created, so an offline target leaves
				// the inviter without a party.
				ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[1]);
				if(target == null) {
					String Prefix = Methods.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
					return;
				}
				// The party is created only after the null check above and before einladen is
				// called for the target.
				PartyManager.createParty(p);
				
				PartyManager.einladen(p, target);
			} else {
				if(PartyManager.isBesitzer(p)) {
					ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[1]);
					if(target == null) {
						String Prefix = Methods.getPrefix();
						p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
						return;
					}
					PartyManager.einladen(p, target);
				}
			}
		} else {
			// accept, deny and leave take no further argument and pass only the sender, so which
			// invitation or party they act on is decided inside PartyManager.
			if(args[0].equalsIgnoreCase("accept")) {
				PartyManager.akzeptiereEinladung(p);
			} else {
				if(args[0].equalsIgnoreCase("deny")) {
					PartyManager.denyEinladung(p);
				} else {
					if(args[0].equalsIgnoreCase("kick")) {
						if(args.length == 1) {
							String Prefix = Methods.getPrefix();
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Gebe einen Spieler an den du kicken möchtest"));
							return;
						}
						
						// For kick the target must be online to be resolved; whether the sender
						// may kick them is left to PartyManager.kick.
						ProxiedPlayer target = Main.bungeesystem.getProxy().getPlayer(args[1]);
						if(target == null) {
							String Prefix = Methods.getPrefix();
							p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
							return;
						}
						
						PartyManager.kick(p, target);
					} else {
						if(args[0].equalsIgnoreCase("leave")) {
							PartyManager.quitParty(p);
						}
					}
				}
			}
		}

	}

}
