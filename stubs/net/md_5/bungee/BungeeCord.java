/*
 * Stand-in for the BungeeCord proxy, which is not served as a library. It is no proxy: no network,
 * no backend servers. It loads the plugins in plugins/ with the API's own PluginManager, keeps
 * players that the console lets join, and fires the proxy's events in the proxy's order. What a
 * player gets is printed as "[NAME] text". Only what the plugin calls works; the rest throws
 * UnsupportedOperationException.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

	private record Task(long due, long order, Runnable run) {
	}

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
	private final TaskScheduler scheduler = stub(TaskScheduler.class, "scheduler", this::schedule);
	/**
	 * Only isLogCommands answers, with false; every other ProxyConfig getter throws, where
	 * BungeeCord returns its configured values.
	 */
	private final ProxyConfig config = stub(ProxyConfig.class, "config", (m, a) -> only(m, "isLogCommands", false));
	private final PluginManager pluginManager;
	private final CommandSender console = stub(CommandSender.class, "CONSOLE", (m, a) -> switch (m.getName()) {
		case "getName" -> "CONSOLE";
		case "hasPermission" -> true;
		case "sendMessage" -> print("[CONSOLE] " + text(a[a.length - 1]));
		default -> throw new UnsupportedOperationException(m.getName());
	});
	private long now;
	private long order;
	private boolean stopped;
	private boolean exitOnStop;

	public static BungeeCord getInstance() {
		return (BungeeCord) ProxyServer.getInstance();
	}

	/**
	 * Starts the proxy with these servers, the first being where players join, and enables the
	 * plugins in plugins/. The scheduler's clock stands still until advance moves it.
	 */
	public BungeeCord(String... serverNames) {
		ProxyServer.setInstance(this);
		for (String name : serverNames) {
			// These ServerInfo objects answer only getName; address, MOTD and players, which
			// BungeeCord's carry, throw here.
			servers.put(name, stub(ServerInfo.class, name, (m, a) -> only(m, "getName", name)));
		}
		pluginManager = new PluginManager(this);
		pluginManager.detectPlugins(getPluginsFolder());
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
	}

	/**
	 * Reads console lines from standard input; the scheduler follows real time.
	 */
	public static void main(String[] args) throws IOException {
		BungeeCord proxy = new BungeeCord(args);
		proxy.exitOnStop = true;
		Thread clock = new Thread(() -> {
			long start = System.nanoTime();
			long done = 0;
			while (true) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
				proxy.advance(elapsed - done);
				done = elapsed;
			}
		}, "scheduler");
		clock.setDaemon(true);
		clock.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			proxy.console(line);
		}
		proxy.stop();
	}

	/**
	 * One console action: join NAME [ping=MS] [PERMISSION...], NAME TEXT..., console /COMMAND...,
	 * quit NAME, ping, stop.
	 */
	public synchronized void console(String line) {
		String[] words = line.trim().split(" +");
		ProxiedPlayer player = getPlayer(words[0]);
		try {
			if (words[0].equals("join") && words.length > 1 && getPlayer(words[1]) == null) {
				int ping = 100;
				Set<String> permissions = new HashSet<>();
				for (String word : Arrays.copyOfRange(words, 2, words.length)) {
					if (word.startsWith("ping=")) {
						ping = Integer.parseInt(word.substring(5));
					} else {
						permissions.add(word);
					}
				}
				join(words[1], ping, permissions);
			} else if (words[0].equals("quit") && words.length == 2 && getPlayer(words[1]) != null) {
				disconnect(getPlayer(words[1]), null);
			} else if (line.trim().equals("ping")) {
				ping();
			} else if (line.trim().equals("stop")) {
				stop();
			} else if (words[0].equals("console") && words.length > 1 && words[1].startsWith("/")) {
				if (!pluginManager.dispatchCommand(console, line.trim().substring(words[0].length()).trim().substring(1))) {
					print("[CONSOLE] Command not found");
				}
			} else if (player != null && words.length > 1) {
				chat(player, line.trim().substring(words[0].length()).trim());
			} else {
				print("error: no online player or unknown line: " + line);
			}
		} catch (NumberFormatException e) {
			print("error: " + e.getMessage());
		}
	}

	/**
	 * Moves the scheduler's clock forward, running each task that falls due on the way.
	 */
	public synchronized void advance(long millis) {
		long until = now + millis;
		while (!stopped && !tasks.isEmpty() && tasks.peek().due() <= until) {
			Task task = tasks.poll();
			now = task.due();
			try {
				task.run().run();
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "Task failed", e);
			}
		}
		now = until;
	}

	/**
	 * Only schedule(owner, task, delay, unit) works: the owner is ignored, null comes back instead
	 * of a ScheduledTask, and the task runs only inside advance. BungeeCord returns a
	 * ScheduledTask and runs tasks on its own threads in real time; here repeating and
	 * asynchronous scheduling throw.
	 */
	private synchronized Object schedule(Method method, Object[] args) {
		if (!method.getName().equals("schedule") || args.length != 4) {
			throw new UnsupportedOperationException(method.getName());
		}
		if (!stopped) {
			tasks.add(new Task(now + ((TimeUnit) args[3]).toMillis((Long) args[2]), order++, (Runnable) args[1]));
		}
		return null;
	}

	private void join(String name, int ping, Set<String> permissions) {
		PendingConnection connection = stub(PendingConnection.class, name, (m, a) -> only(m, "getName", name));
		// No LoginEvent is fired between PreLoginEvent and PostLoginEvent, unlike BungeeCord, and
		// the events' completion callbacks do nothing.
		PreLoginEvent login = pluginManager.callEvent(new PreLoginEvent(connection, (event, error) -> {
		}));
		if (login.isCancelled()) {
			print("[" + name + "] kicked: " + text(login.getReason()));
			return;
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		ProxiedPlayer player = new Player(name, uuid, ping, permissions).player;
		players.put(name.toLowerCase(Locale.ROOT), player);
		PostLoginEvent post = pluginManager.callEvent(new PostLoginEvent(player, servers.values().iterator().next(), (event, error) -> {
		}));
		if (players.containsValue(player)) {
			player.connect(post.getTarget());
		}
	}

	private void chat(ProxiedPlayer player, String message) {
		ChatEvent chat = pluginManager.callEvent(new ChatEvent(player, player.getServer(), message));
		if (chat.isCancelled()) {
			return;
		}
		if (chat.isCommand() && pluginManager.dispatchCommand(player, chat.getMessage().substring(1))) {
			return;
		}
		print((player.getServer() == null ? "-" : player.getServer().getInfo().getName()) + " <" + player.getName() + "> " + chat.getMessage());
	}

	private void ping() {
		ServerPing ping = new ServerPing();
		ping.setVersion(new ServerPing.Protocol(getName() + " " + getGameVersion(), getProtocolVersion()));
		// The maximum is fixed at 1 and the description at this text; BungeeCord takes both from
		// the listener's config.
		ping.setPlayers(new ServerPing.Players(1, getOnlineCount(), null));
		ping.setDescriptionComponent(new TextComponent("A BungeeCord server"));
		PendingConnection connection = stub(PendingConnection.class, "ping", (m, a) -> only(m, "", null));
		ServerPing response = pluginManager.callEvent(new ProxyPingEvent(connection, ping, (event, error) -> {
		})).getResponse();
		print("ping: " + text(response.getVersion().getName()) + " | " + response.getPlayers().getOnline() + "/"
				+ response.getPlayers().getMax() + " | " + text(response.getDescriptionComponent()));
	}

	private synchronized void disconnect(ProxiedPlayer player, String reason) {
		if (!players.containsValue(player)) {
			return;
		}
		if (reason != null) {
			print("[" + player.getName() + "] kicked: " + reason);
		}
		pluginManager.callEvent(new PlayerDisconnectEvent(player));
		players.remove(player.getName().toLowerCase(Locale.ROOT));
	}

	/**
	 * A player of the proxy, answering the members of ProxiedPlayer that the plugin calls.
	 */
	private class Player {
		private ProxiedPlayer player;
		private ServerInfo server;
		private ServerInfo connecting;

		private Player(String name, UUID uuid, int ping, Set<String> permissions) {
			player = stub(ProxiedPlayer.class, name, (m, a) -> switch (m.getName()) {
				case "getName" -> name;
				case "getUniqueId" -> uuid;
				case "getPing" -> ping;
				case "hasPermission" -> permissions.contains(a[0]);
				case "sendMessage" -> print("[" + name + "] " + text(a[a.length - 1]));
				case "setTabHeader" -> print("[" + name + "] tab: " + text(a[0]) + " | " + text(a[1]));
				case "getServer" -> server == null ? null : connection(server);
				case "connect" -> connect(Objects.requireNonNull((ServerInfo) a[0], "target"));
				case "disconnect" -> {
					disconnect(player, text(a[0]));
					yield null;
				}
				default -> throw new UnsupportedOperationException(m.getName());
			});
		}

		private Object connect(ServerInfo target) {
			synchronized (BungeeCord.this) {
				if (target == server || target == connecting) {
					print("[" + player.getName() + "] already connected to " + target.getName());
					return null;
				}
				// The switch is synchronous with no backend: ServerConnectEvent,
				// ServerConnectedEvent and ServerSwitchEvent all fire within this call, where
				// BungeeCord fires the later two only after the backend server has answered.
				ServerConnectEvent connect = pluginManager.callEvent(new ServerConnectEvent(player, target,
						server == null ? ServerConnectEvent.Reason.JOIN_PROXY : ServerConnectEvent.Reason.PLUGIN));
				if (connect.isCancelled()) {
					return null;
				}
				connecting = connect.getTarget();
				pluginManager.callEvent(new ServerConnectedEvent(player, connection(connecting)));
				ServerInfo from = server;
				server = connecting;
				connecting = null;
				if (players.containsValue(player)) {
					print("[" + player.getName() + "] -> " + server.getName());
					pluginManager.callEvent(new ServerSwitchEvent(player, from));
				}
				return null;
			}
		}
	}

	private static Server connection(ServerInfo info) {
		return stub(Server.class, info.getName(), (m, a) -> only(m, "getInfo", info));
	}

	/**
	 * Text as a player sees it, without colour codes and on one line; a clickable part shows its
	 * command.
	 */
	private static String text(Object message) {
		if (message instanceof String[] || message instanceof BaseComponent[]) {
			StringBuilder text = new StringBuilder();
			for (Object part : (Object[]) message) {
				text.append(text(part));
			}
			return text.toString();
		}
		String text = message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : String.valueOf(message);
		text = ChatColor.stripColor(text).replaceAll("\\s+", " ").trim();
		ClickEvent click = message instanceof BaseComponent ? ((BaseComponent) message).getClickEvent() : null;
		return click == null ? text : text + " {click: " + click.getValue() + "}";
	}

	private static Object print(String line) {
		System.out.println(line);
		return null;
	}

	/**
	 * An object of an API interface whose members are answered by the given function; equals,
	 * hashCode and toString are by identity and name.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, String name, java.util.function.BiFunction<Method, Object[], Object> members) {
		InvocationHandler handler = (self, method, args) -> switch (method.getName()) {
			case "equals" -> self == args[0];
			case "hashCode" -> System.identityHashCode(self);
			case "toString" -> name;
			default -> members.apply(method, args);
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}

	private static Object only(Method method, String member, Object value) {
		if (!method.getName().equals(member)) {
			throw new UnsupportedOperationException(method.getName());
		}
		return value;
	}

	@Override
	public String getName() {
		return "BungeeCord";
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	@Override
	public String getTranslation(String name, Object... args) {
		// Returns the key and ignores the arguments; BungeeCord looks the key up in its message
		// bundle and formats the arguments in.
		return name;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public synchronized Collection<ProxiedPlayer> getPlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public synchronized ProxiedPlayer getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		// Throws here; BungeeCord returns the player with this UUID or null.
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		return Collections.unmodifiableMap(servers);
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		return servers.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Disables the plugins, disconnects every player and stops the scheduler; the start's process
	 * then exits.
	 */
	@Override
	public synchronized void stop() {
		stop("Proxy restarting.");
	}

	@Override
	public synchronized void stop(String reason) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
		for (ProxiedPlayer player : getPlayers()) {
			disconnect(player, reason);
		}
		stopped = true;
		tasks.clear();
		print("proxy stopped");
		if (exitOnStop) {
			System.exit(0);
		}
	}

	@Override
	public void registerChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unregisterChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<String> getChannels() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getGameVersion() {
		return "1.21";
	}

	@Override
	public int getProtocolVersion() {
		return 767;
	}

	@Override
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public synchronized int getOnlineCount() {
		return players.size();
	}

	@Override
	public void broadcast(String message) {
		broadcast(new TextComponent(message));
	}

	@Override
	public void broadcast(BaseComponent... message) {
		broadcast(new TextComponent(message));
	}

	@Override
	public void broadcast(BaseComponent message) {
		for (ProxiedPlayer player : getPlayers()) {
			player.sendMessage(message);
		}
	}

	@Override
	public Collection<String> getDisabledCommands() {
		// Always empty here; BungeeCord returns the disabled commands from its config.
		return Collections.emptySet();
	}

	@Override
	public ProxyConfig getConfig() {
		return config;
	}

	@Override
	public Collection<ProxiedPlayer> matchPlayer(String match) {
		// Throws here; BungeeCord returns the online players whose names match.
		throw new UnsupportedOperationException();
	}

	@Override
	public Title createTitle() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Unsafe unsafe() {
		throw new UnsupportedOperationException();
	}
}
