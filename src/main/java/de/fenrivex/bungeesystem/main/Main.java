/*
 * Plugin entry point that prepares plugins/BungeeConfig, registers the commands and listeners, and
 * starts three timed jobs. onEnable first stores the instance in a static field that is read
 * through Main.bungeesystem or getInstance. It then creates config.yml and data.yml with defaults
 * if they are missing, and after that registers content, which loads config.yml and so needs the
 * file to exist. Each job schedules one delayed run that schedules the next one at its end. This
 * gives chat timeouts cleared every two seconds, JoinMe entries every five minutes, and a random
 * broadcast every ten minutes.
 */
package de.fenrivex.bungeesystem.main;

import de.fenrivex.bungeesystem.commands.BanCMD;
import de.fenrivex.bungeesystem.commands.BroadcastCommand;
import de.fenrivex.bungeesystem.commands.CheckCommand;
import de.fenrivex.bungeesystem.commands.ClearChatCMD;
import de.fenrivex.bungeesystem.commands.ConnectCMD;
import de.fenrivex.bungeesystem.commands.Help;
import de.fenrivex.bungeesystem.commands.InfoCMD;
import de.fenrivex.bungeesystem.commands.JoinMeCMD;
import de.fenrivex.bungeesystem.commands.JumpCMD;
import de.fenrivex.bungeesystem.commands.KickCMD;
import de.fenrivex.bungeesystem.commands.ListCommand;
import de.fenrivex.bungeesystem.commands.LobbyCommand;
import de.fenrivex.bungeesystem.commands.MSGCMD;
import de.fenrivex.bungeesystem.commands.MotdCMD;
import de.fenrivex.bungeesystem.commands.NeustartenCMD;
import de.fenrivex.bungeesystem.commands.PartyCommand;
import de.fenrivex.bungeesystem.commands.PingCommand;
import de.fenrivex.bungeesystem.commands.ReportCommand;
import de.fenrivex.bungeesystem.commands.ReportsCommand;
import de.fenrivex.bungeesystem.commands.SlotCommand;
import de.fenrivex.bungeesystem.commands.UnBanCommand;
import de.fenrivex.bungeesystem.commands.WartungenCommand;
import de.fenrivex.bungeesystem.commands.YTCommand;
import de.fenrivex.bungeesystem.forwards.BackF;
import de.fenrivex.bungeesystem.forwards.HilfeF;
import de.fenrivex.bungeesystem.forwards.LF;
import de.fenrivex.bungeesystem.forwards.LobbyF;
import de.fenrivex.bungeesystem.forwards.MuteF;
import de.fenrivex.bungeesystem.forwards.UnMuteF;
import de.fenrivex.bungeesystem.listener.ChatListener;
import de.fenrivex.bungeesystem.listener.LoginListener;
import de.fenrivex.bungeesystem.listener.NetworkJoin;
import de.fenrivex.bungeesystem.listener.PingListener;
import de.fenrivex.bungeesystem.listener.QuitListener;
import de.fenrivex.bungeesystem.listener.ServerChangeListener;
import de.fenrivex.bungeesystem.listener.TabListener;
import de.fenrivex.bungeesystem.listener.WartungenListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {

	/**
	 * Set in onEnable and null before it; the scheduler calls here and WartungenListener pass it
	 * as the owning plugin.
	 */
	public static Main bungeesystem;
	public static boolean UpdateVerfügbar = false;
	public static ArrayList<ProxiedPlayer> Report = new ArrayList<ProxiedPlayer>();
	
	//permissions
	public static String noperm = "§eSystem §8» §cDazu hast du kein Recht!";

	@Override
	public void onEnable() {
		// Plugin startup logic
		bungeesystem = this;
		
		// Must run before registerContent, which loads config.yml and, if the file is absent, only
		// prints a stack trace and registers nothing.
		registerConfig();
		registerDataConfig();
		registerContent();
		// Each job is started once here and keeps itself alive by rescheduling, so calling one
		// again would start a second parallel cycle.
		JoinMeJob();
		ChatJob();
		BroadcastJob();
		startUPMessage();
	}
	
	//removes the Timeout from the ChatListener
	private void ChatJob() {
		// A one-shot schedule; run() calls ChatJob again at its end, so each clear comes two
		// seconds after the previous one ran.
		BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
			public void run() {
				for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
					ChatListener.Chat.remove(all);
				}
				// The cycle continues only if run() reaches this line; an exception thrown earlier
				// in the loop would end it.
				ChatJob();
			}
		}, 2, TimeUnit.SECONDS);
	}
	
	/**
	 * Called last, so the banner is logged after the configs, content and jobs have been set up or
	 * have failed.
	 */
	private void startUPMessage() {
		getLogger().log(Level.INFO, "");
		getLogger().log(Level.INFO, "§8===================================");
		getLogger().log(Level.INFO, "");
		getLogger().log(Level.INFO, "§aDas BungeeSystem wurde gestartet");
		getLogger().log(Level.INFO, "§7Version: §a1.6");
		getLogger().log(Level.INFO, "§7Entwickler: §eExampleDev");
		getLogger().log(Level.INFO, "");
		getLogger().log(Level.INFO, "§8===================================");
		getLogger().log(Level.INFO, "");
	}
	/**
	 * The first broadcast comes ten minutes after enable, then one about every ten minutes after
	 * each run.
	 */
	private void BroadcastJob() {
	BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
			public void run() {
				// Reloaded on each run, so edits to the Broadcast keys apply from the next cycle.
				File file = new File("plugins//BungeeConfig//config.yml");
				try {
					final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				// Broadcasts go out only while Broadcast.Status is true. The job is scheduled again
				// after every run, so setting the status back to true resumes them.
				if(cfg.getBoolean("Broadcast.Status")) {
					int msgsize = cfg.getInt("Broadcast.Anzahl");
					// Draws 1..Anzahl: with Anzahl 7 and Math.random() = 0.5, 0.5*7+1 = 4.5
					// truncates to 4 and Broadcast.4 is sent; an Anzahl of 0, which is also what
					// getInt gives for a missing key, always yields 1.
					int msg = (int) (Math.random() * msgsize + 1);
					// Only draws 1 through 7 have a branch, so with Anzahl above 7 a draw of 8 or
					// more sends nothing that cycle.
					if(msg == 1) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String eins = cfg.getString("Broadcast.1");
							// Config texts use & for colour codes, which
							// translateAlternateColorCodes turns into § codes before the message
							// goes to each online player.
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', eins)));
						}
					}
					if(msg == 2) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String zwei = cfg.getString("Broadcast.2");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', zwei)));
						}						
					}
					if(msg == 3) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String drei = cfg.getString("Broadcast.3");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', drei)));
						}						
					}
					if(msg == 4) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String vier = cfg.getString("Broadcast.4");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', vier)));
						}						
					}
					if(msg == 5) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String fünf = cfg.getString("Broadcast.5");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', fünf)));
						}						
					}
					if(msg == 6) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String sechs = cfg.getString("Broadcast.6");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', sechs)));
						}						
					}
					if(msg == 7) {
						for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
							String sieben = cfg.getString("Broadcast.7");
							all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', sieben)));
						}						
					}
				}
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
				}catch(IOException e2) {
					e2.printStackTrace();
				}
				// This call sits outside the try, so a failed load or save still schedules the
				// next run and the broadcasts keep going.
				BroadcastJob();
			}
		}, 10,TimeUnit.MINUTES);
	}	
	
	private void JoinMeJob() {
		// Same self-rescheduling pattern as ChatJob on a five-minute delay, removing each online
		// player from JoinMeCMD.JoinMe.
		BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
			public void run() {
				for(ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
					JoinMeCMD.JoinMe.remove(all);
				}
				JoinMeJob();
			}
		}, 5,TimeUnit.MINUTES);
	}	

	private void registerDataConfig() {
		try {
			// Relative to the proxy's working directory, like config.yml.
			File file = new File("plugins//BungeeConfig//data.yml");
			File ordner = new File("plugins//BungeeConfig");
			if(!ordner.exists()) {
				ordner.mkdirs();
			}
			// Defaults are written only when the file is new, so an existing data.yml, including
			// its Spieler value, is left as it is across restarts.
			if(!file.exists()) {
				file.createNewFile();
			// The file was just created empty, so this loads an empty configuration to fill.
			final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

				cfg.set("Spieler", 0);
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the same static instance as the field, so it is null if called before onEnable.
	 */
	public static Main getInstance() {
		return bungeesystem;
	}
	

	private void registerConfig() {
		try {
			File file = new File("plugins//BungeeConfig//config.yml");
			File ordner = new File("plugins//BungeeConfig");
			if(!ordner.exists()) {
				ordner.mkdirs();
			}
			// The defaults below apply only to a new file: a key added here never reaches an
			// existing config.yml, and readers then get 0, false or an empty string for it.
			if(!file.exists()) {
				file.createNewFile();
			final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

				cfg.set("Prefix", "&eSystem &8| &7");
				cfg.set("NetzwerkName", "samplenet.example");
				cfg.set("WartungenMSG", "&cWartungsmodus wurde derzeit aktiviert&4!");
				cfg.set("NetzwerkVollMSG", "&cDas Spielerlimit ist erreicht&c!");
				// With Wartung false, WartungenListener lets everyone in, but Slots is still
				// checked.
				cfg.set("Wartung", false);	
				// WartungenListener kicks a joining player once the online count is greater than
				// this value.
				cfg.set("Slots", 100);
				cfg.set("Teamspeak", "ts.samplenet.example");
				cfg.set("Website", "samplenet.example");
				// TabListener checks this switch before setting any header or footer.
				cfg.set("Tablist", true);
				cfg.set("AutoMute", true);
				cfg.set("ReportSystem", true);
				cfg.set("MSGSystem", true);
				cfg.set("BanZeiten.Teaming", 4320);
				cfg.set("BanZeiten.Bugusing", 43200);
				cfg.set("BanZeiten.Spamming", 120);	
				cfg.set("BanZeiten.Werbung", 1440);	
				cfg.set("BanZeiten.Verhalten", 10080);	
				cfg.set("HubServer", "FreeBuild-01");
				cfg.set("Motd.1", "&3samplenet.&7&3&lexample &8- &bFreebuild Netzwerk &8- [&c1.8x &8- &c1.12&8]");
				cfg.set("Motd.2", "&cUNSER NETZWERK WURDE GEÖFFNET");
				cfg.set("YT.1", "&8&m=====================================================");
				cfg.set("YT.2", "&7Anforderungen &5&lYouTuber");
				cfg.set("YT.3", "&8- &71 Video über das Netzwerk");
				cfg.set("YT.4", "&8- &7min. 500 Abonnenten");
				cfg.set("YT.5", "&8- &71 Video monatlich von dem Netzwerk");
				cfg.set("YT.6", "");
				cfg.set("YT.7", "&7Bei Interesse an dem Rang musst du dich im Teamspeak melden");
				cfg.set("YT.8", "&b&lts.samplenet.example");
				cfg.set("YT.9", "&8&m=====================================================");
				cfg.set("YT.10", "&a");
				cfg.set("HELP.1", "&8&m=====================================================");
				cfg.set("HELP.2", "&b/party &7Mache eine Party");
				cfg.set("HELP.3", "&b/report &7Melde einen Spieler");
				cfg.set("HELP.4", "&b/hub &7Gehe in die Lobby");
				cfg.set("HELP.5", "");
				cfg.set("HELP.6", "&7Twitter: &3@ExampleDev");
				cfg.set("HELP.7", "&7Webseite: &3samplenet.example");
				cfg.set("HELP.8", "&7TeamSpeak: &3samplenet.example");
				cfg.set("HELP.9", "&3&lsamplenet.example Netzwerk &8| &720??");
				cfg.set("HELP.10", "&8&m=====================================================");
				cfg.set("Broadcast.Status", true);
				// Must match the number of Broadcast.n entries, since BroadcastJob draws 1..Anzahl
				// and only draws 1 to 7 have a branch.
				cfg.set("Broadcast.Anzahl", 7);
				cfg.set("Broadcast.1", "&8[&bNEWS&8] &7Unser Shop: &bsamplenet.example");
				cfg.set("Broadcast.2", "&8[&bNEWS&8] &cMomentan gibt es einen Sale von &4&l80%");
				cfg.set("Broadcast.3", "&8[&bNEWS&8] &7Du bist YouTuber? &5/yt");
				cfg.set("Broadcast.4", "&8[&bNEWS&8] &7Mit &6&l/help &7bekommst du allgemeine Infos");
				cfg.set("Broadcast.5", "&8[&bNEWS&8] &9Folge uns auf Twitter &b@SampleNetHQ");
				cfg.set("Broadcast.6", "&8[&bNEWS&8] &7Du kannst Spieler mit &2/report &7melden");
				cfg.set("Broadcast.7", "&8[&bNEWS&8] &5Mache eine Party &5&l/party");
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	

	private void registerContent() {
		File file = new File("plugins//BungeeConfig//config.yml");
		try{
			// Loaded only here, during enable, so a change to ReportSystem or MSGSystem takes
			// effect only when the plugin is next enabled.
			final Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

			getProxy().getPluginManager().registerCommand(this, new PartyCommand("party"));
			getProxy().getPluginManager().registerCommand(this, new WartungenCommand("wartungen"));
			getProxy().getPluginManager().registerCommand(this, new SlotCommand("slots"));
			getProxy().getPluginManager().registerCommand(this, new LobbyCommand("hub"));
			getProxy().getPluginManager().registerCommand(this, new PingCommand("ping"));
			getProxy().getPluginManager().registerCommand(this, new BroadcastCommand("broadcast"));
			// ReportCommand and ReportsCommand are registered together only when ReportSystem is
			// true; MSGCMD below depends on MSGSystem the same way.
			if(cfg.getBoolean("ReportSystem")) {
				getProxy().getPluginManager().registerCommand(this, new ReportCommand("report"));
				getProxy().getPluginManager().registerCommand(this, new ReportsCommand("reports"));
			}
			getProxy().getPluginManager().registerCommand(this, new ListCommand("list"));
			getProxy().getPluginManager().registerCommand(this, new YTCommand("yt"));
			if(cfg.getBoolean("MSGSystem")) {
				getProxy().getPluginManager().registerCommand(this, new MSGCMD("msg"));
			}
			getProxy().getPluginManager().registerCommand(this, new MotdCMD("motd"));
			getProxy().getPluginManager().registerCommand(this, new ConnectCMD("connect2222"));
			getProxy().getPluginManager().registerCommand(this, new ConnectCMD("connecttoserver32"));
			getProxy().getPluginManager().registerCommand(this, new JoinMeCMD("joinme"));
			getProxy().getPluginManager().registerCommand(this, new ClearChatCMD("cc"));
			getProxy().getPluginManager().registerCommand(this, new Help("help"));
			getProxy().getPluginManager().registerCommand(this, new InfoCMD("info"));
			getProxy().getPluginManager().registerCommand(this, new BanCMD("ban"));
			getProxy().getPluginManager().registerCommand(this, new UnBanCommand("unban"));
			getProxy().getPluginManager().registerCommand(this, new CheckCommand("check"));
			getProxy().getPluginManager().registerCommand(this, new KickCMD("kick"));
		    getProxy().getPluginManager().registerCommand(this, new JumpCMD("jumpto"));
		    getProxy().getPluginManager().registerCommand(this, new NeustartenCMD("neustart"));
		    
		    //Listener
			getProxy().getPluginManager().registerListener(this, new PingListener());
			getProxy().getPluginManager().registerListener(this, new LoginListener());
			// WartungenListener and TabListener reload config.yml on each event, so they rely on
			// registerConfig having created it.
			getProxy().getPluginManager().registerListener(this, new WartungenListener());
			getProxy().getPluginManager().registerListener(this, new ServerChangeListener());
			getProxy().getPluginManager().registerListener(this, new QuitListener());
			getProxy().getPluginManager().registerListener(this, new ChatListener());
			getProxy().getPluginManager().registerListener(this, new NetworkJoin());
			getProxy().getPluginManager().registerListener(this, new TabListener());
			
			//FORWARD COMMANDS
		    getProxy().getPluginManager().registerCommand(this, new LobbyF("lobby"));
		    getProxy().getPluginManager().registerCommand(this, new LF("l"));
		    getProxy().getPluginManager().registerCommand(this, new BackF("back"));
		    getProxy().getPluginManager().registerCommand(this, new MuteF("mute"));
		    getProxy().getPluginManager().registerCommand(this, new UnMuteF("unmute"));
		    getProxy().getPluginManager().registerCommand(this, new HilfeF("hilfe"));
		    
		    
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}catch(IOException e) {
			// Every registration sits inside the try, so a failed load leaves the plugin enabled
			// with no commands or listeners, and only this stack trace is printed.
			e.printStackTrace();
		}
	}

}
