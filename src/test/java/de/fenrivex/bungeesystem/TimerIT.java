/*
 * Moves the scheduler's clock with advance to drive the plugin's repeating jobs and its restart
 * countdown, in a fixed order on one set of players: Alice holds the JoinMe and restart
 * permissions, Bob none. The last test stops the proxy, so it has to run last.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The repeating jobs and the restart countdown, with the scheduler's clock moved forward.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TimerIT extends StandInProxy {

	@Test
	@Order(1)
	void joinMeAgainOnlyAfterTheFiveMinuteReset() {
		run("join Alice bungeecord.joinme bungeecord.neustart", "join Bob");
		assertContains(run("Alice /joinme"), "[Bob] Alice spielt auf Lobby-01", "[Bob] KLICKEN ZUM NACHSPRINGEN {click: /connect2222 Lobby-01}");
		assertContains(run("Alice /joinme"), "[Alice] System | Du musst 5 Minuten warten...");
		assertContains(run("Bob /joinme"), "[Bob] System » Dazu hast du kein Recht!");
		// After five minutes the plugin's reset lets Alice announce again.
		advance(5, TimeUnit.MINUTES);
		assertContains(run("Alice /joinme"), "[Bob] Alice spielt auf Lobby-01");
	}

	@Test
	@Order(2)
	void newsEveryTenMinutesWhileTheStatusIsTrue() throws IOException {
		// Ten minutes hold one news line for each player.
		List<String> out = advance(10, TimeUnit.MINUTES);
		assertEquals(1, out.stream().filter(line -> line.startsWith("[Alice] [NEWS] ")).count(), String.join("\n", out));
		assertEquals(1, out.stream().filter(line -> line.startsWith("[Bob] [NEWS] ")).count(), String.join("\n", out));
		save("config.yml", "Broadcast.Status", false);
		// Broadcast.Status is read at each run of the job, so twenty minutes with it false bring
		// no news.
		assertLacks(advance(20, TimeUnit.MINUTES), "[NEWS]");
		save("config.yml", "Broadcast.Status", true);
		assertTrue(advance(10, TimeUnit.MINUTES).stream().anyMatch(line -> line.startsWith("[Bob] [NEWS] ")));
	}

	@Test
	@Order(3)
	void neustartCountsDownAndStopsTheProxy() {
		assertContains(run("Alice /neustart"), "[Bob] System | Das Netzwerk startet in 1 Minute neu!");
		List<String> out = advance(60, TimeUnit.SECONDS);
		// The kick reason "Proxy restarting." comes from the proxy's stop().
		assertContains(out, "[Bob] System | Das Netzwerk startet in 10 Sekunden neu!", "[Alice] kicked: Proxy restarting.", "[Bob] kicked: Proxy restarting.", "proxy stopped");
		// The proxy's stop disconnected every player.
		assertTrue(proxy.getPlayers().isEmpty());
	}
}
