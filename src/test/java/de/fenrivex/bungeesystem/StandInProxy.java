package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

import com.mojang.api.ProfileServer;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Starts the stand-in proxy with the packaged plugin jar in plugins/, as the README's start does,
 * once per test class (each class runs in a JVM of its own). Tests act as players through console
 * lines and read what the players got and what the plugin's files hold.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class StandInProxy {

	static final Path FOLDER = Path.of("plugins", "BungeeConfig");

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final ByteArrayOutputStream err = new ByteArrayOutputStream();
	BungeeCord proxy;

	/**
	 * config.yml as it stands before the plugin is enabled; null for none.
	 */
	String config() {
		return null;
	}

	@BeforeAll
	void start() throws IOException {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		if (config() != null) {
			Files.createDirectories(FOLDER);
			Files.writeString(FOLDER.resolve("config.yml"), config());
		}
		Path jar = Path.of(System.getProperty("plugin.jar"));
		Files.createDirectories(Path.of("plugins"));
		Files.copy(jar, Path.of("plugins").resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
		ProfileServer.start();
		proxy = new BungeeCord("Lobby-01", "FreeBuild-01");
	}

	@AfterEach
	void noException() {
		assertFalse(err.toString(StandardCharsets.UTF_8).contains("Exception"), err.toString(StandardCharsets.UTF_8));
	}

	/**
	 * Runs the console lines one after the other, then lets two seconds pass (the chat cool-down);
	 * returns what was printed meanwhile.
	 */
	List<String> run(String... lines) {
		int start = out.size();
		for (String line : lines) {
			proxy.console(line);
		}
		proxy.advance(2000);
		return printedSince(start);
	}

	/**
	 * Moves the scheduler's clock forward; returns what was printed meanwhile.
	 */
	List<String> advance(long time, TimeUnit unit) {
		int start = out.size();
		proxy.advance(unit.toMillis(time));
		return printedSince(start);
	}

	private List<String> printedSince(int start) {
		return Arrays.asList(new String(Arrays.copyOfRange(out.toByteArray(), start, out.size()), StandardCharsets.UTF_8).split("\n"));
	}

	static Configuration load(String file) throws IOException {
		return ConfigurationProvider.getProvider(YamlConfiguration.class).load(FOLDER.resolve(file).toFile());
	}

	static void save(String file, String key, Object value) throws IOException {
		Configuration cfg = load(file);
		cfg.set(key, value);
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, FOLDER.resolve(file).toFile());
	}

	static void assertContains(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), () -> "missing: " + line + "\n" + String.join("\n", out));
		}
	}

	static void assertLacks(List<String> out, String text) {
		assertTrue(out.stream().noneMatch(line -> line.contains(text)), () -> "unexpected: " + text + "\n" + String.join("\n", out));
	}
}
