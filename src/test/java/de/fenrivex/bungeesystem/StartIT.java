/*
 * Checks what enabling the plugin leaves behind, the defaults in config.yml and data.yml and a
 * registered command, then the JoinMe click path, in the order given.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.md_5.bungee.config.Configuration;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartIT extends StandInProxy {

	@Test
	@Order(1)
	void enablingWritesTheDefaultsAndRegistersTheCommands() throws IOException {
		Configuration config = load("config.yml");
		assertEquals("&eSystem &8| &7", config.getString("Prefix"));
		assertEquals(100, config.getInt("Slots"));
		assertEquals("FreeBuild-01", config.getString("HubServer"));
		assertTrue(config.getBoolean("ReportSystem") && config.getBoolean("MSGSystem"));
		assertEquals(0, load("data.yml").getInt("Spieler"));
		// The version line reaches the captured error stream through the logging.
		assertTrue(err.toString(StandardCharsets.UTF_8).contains("§7Version: §a1.6"));

		run("join Alice");
		assertContains(run("Alice /list"), "[Alice] System | Es sind 1 Spieler online!");
	}

	@Test
	@Order(2)
	void theJoinMeClickMovesThePlayerToTheAnnouncersServer() {
		// Carol's /hub takes her to FreeBuild-01, so the JoinMe names that server.
		run("join Carol bungeecord.joinme", "Carol /hub");
		assertContains(run("Carol /joinme"), "[Alice] Carol spielt auf FreeBuild-01",
				"[Alice] KLICKEN ZUM NACHSPRINGEN {click: /connect2222 FreeBuild-01}");
		// Alice runs the clicked command herself, which moves her to the announced server.
		assertContains(run("Alice /connect2222 FreeBuild-01"), "[Alice] -> FreeBuild-01");
	}
}
