/*
 * Toggles maintenance, changes the slot limit and reads the server-list ping through the test
 * proxy, in a fixed order on shared players. Alice holds the maintenance, bypass and slots
 * permissions; Bob holds none and is kicked when maintenance starts.
 */
package de.fenrivex.bungeesystem;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Maintenance, slots and the server-list ping. Alice is staff.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WartungenIT extends StandInProxy {

	@Test
	@Order(1)
	void maintenanceKicksAndRefusesPlayersWithoutBypass() {
		run("join Alice bungeecord.wartungen bungee.wartungen.bypass bungee.slots", "join Bob", "join Eve");
		List<String> out = run("Alice /wartungen");
		assertContains(out, "[Alice] System | Der Wartungsmodus wurde AKTIVIERT!", "[Bob] kicked: Wartungsmodus wurde derzeit aktiviert!");
		assertLacks(out, "[Alice] kicked");
		assertContains(run("Alice /wartungen info"), "[Alice] System | Der Wartungsmodus ist AN!");
		// During maintenance the version field reads "» Wartungsarbeiten" and the count 1/1.
		assertContains(run("ping"), "ping: » Wartungsarbeiten | 1/1 | samplenet.example - Freebuild Netzwerk - [1.8x - 1.12] UNSER NETZWERK WURDE GEÖFFNET");
		assertContains(run("join Carol"), "[Carol] kicked: Wartungsmodus wurde derzeit aktiviert!");
		// Dave holds bungeecord.wartungen.bypass and gets in with a notice instead of the kick.
		assertContains(run("join Dave bungeecord.wartungen.bypass"), "[Dave] System | Momentan ist der Wartungsmodus AKTIV");
		assertContains(run("Alice /wartungen"), "[Alice] System | Der Wartungsmodus wurde DEAKTIVIERT!");
		assertContains(run("Alice /wartungen info"), "[Alice] System | Der Wartungsmodus ist momentan AUS!");
		assertContains(run("join Carol"), "[Carol] -> Lobby-01");
		run("quit Carol");
	}

	@Test
	@Order(2)
	void slotsSetTheMaximumAndTheLimitKicks() {
		// The two online are Alice and Dave.
		assertContains(run("ping"), "ping: BungeeCord 1.21 | 2/100 | samplenet.example - Freebuild Netzwerk - [1.8x - 1.12] UNSER NETZWERK WURDE GEÖFFNET");
		assertContains(run("Alice /slots 2"), "[Alice] System | Du hast die maximalen Slots zu 2 gesetzt");
		assertContains(run("ping"), "ping: BungeeCord 1.21 | 2/2 | samplenet.example - Freebuild Netzwerk - [1.8x - 1.12] UNSER NETZWERK WURDE GEÖFFNET");
		// At the limit Bob is first connected and then kicked, so the check comes after login.
		assertContains(run("join Bob"), "[Bob] -> Lobby-01", "[Bob] kicked: Das Spielerlimit ist erreicht!");
		// The usage names /setslots.
		assertContains(run("Alice /slots"), "[Alice] System | Nutze /setslots <Slots>");
	}

	@Test
	@Order(3)
	void withoutPermission() {
		// Slots go back to 100 so that Eve can join.
		run("Alice /slots 100", "join Eve");
		assertContains(run("Eve /wartungen"), "[Eve] System » Dazu hast du kein Recht!");
		assertContains(run("Eve /slots 5"), "[Eve] Dir fehlen die benötigten Berechtigungen");
	}
}
