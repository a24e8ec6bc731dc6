/*
 * Starts the plugin with a config.yml, written before enabling, that turns ReportSystem and
 * MSGSystem off: /report and /msg then fall through to chat as unknown commands, and the written
 * keys are kept without a HubServer being added.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Enabling with a config that turns the report and message systems off.
 */
class ConfigOffIT extends StandInProxy {

	@Override
	String config() {
		// Read by StandInProxy.start before the plugin jar is loaded.
		return "Prefix: '&eSystem &8| &7'\nSlots: 100\nReportSystem: false\nMSGSystem: false\n";
	}

	@Test
	void reportAndMsgAreNotRegisteredAndTheConfigIsKept() throws IOException {
		run("join Alice", "join Bob");
		assertContains(run("Alice /report Bob HACKING"), "Lobby-01 <Alice> /report Bob HACKING");
		assertContains(run("Alice /msg Bob hallo"), "Lobby-01 <Alice> /msg Bob hallo");
		assertContains(run("Alice /list"), "[Alice] System | Es sind 2 Spieler online!");
		assertEquals(false, load("config.yml").getBoolean("ReportSystem", true));
		assertNull(load("config.yml").get("HubServer"));
		assertEquals(2, load("data.yml").getInt("Spieler"));
	}
}
