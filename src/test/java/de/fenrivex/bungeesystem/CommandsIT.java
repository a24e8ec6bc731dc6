/*
 * Exercises the commands open to everyone and those for staff through the test proxy, reading both
 * the players' printed lines and the plugin's config.yml and data.yml. Alice holds the staff
 * permissions and Bob, with ping 42, none; both join in players() and stay online. Because the
 * tests carry no order, each one quits or kicks the extra players it adds, which keeps counts such
 * as the online total of 2 the same whichever test runs first.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The commands for everyone and for staff. Alice is staff, Bob a player.
 */
class CommandsIT extends StandInProxy {

	@BeforeAll
	void players() {
		run("join Alice bungeecord.broadcast bungeecord.motd bungeecord.clearchat bungeecord.kick bungeecord.kick.see "
				+ "bungeecord.jumpto.other bungee.reports bungeecord.report.einloggen bungeecord.report.ausloggen", "join Bob ping=42");
	}

	@Test
	void firstJoinIsAnnouncedWithItsNumberAndOnlyOnce() throws IOException {
		List<String> out = run("join Carol");
		// The number in brackets matches the count stored under Spieler in data.yml.
		assertContains(out, "[Alice] Carol ist neu auf samplenet.example [#3]", "[Carol] Carol ist neu auf samplenet.example [#3]");
		assertEquals(3, load("data.yml").getInt("Spieler"));
		run("quit Carol");
		// A join after a quit is not announced again.
		assertLacks(run("join Carol"), "ist neu");
		run("quit Carol");
	}

	@Test
	void theTabListShowsNetworkServerWebsiteAndTeamspeak() throws IOException {
		// The proxy prints a tab list as header and footer joined by " | ".
		String tab = "tab: » samplenet.example × FreeBuild-01 « | Webseite » samplenet.example TeamSpeak » ts.samplenet.example";
		run("join Dave");
		assertContains(run("Dave /connect2222 FreeBuild-01"), "[Dave] -> FreeBuild-01", "[Dave] " + tab);
		// The Tablist switch is read at each server switch, so turning it off stops the next
		// update.
		save("config.yml", "Tablist", false);
		assertLacks(run("Dave /connect2222 Lobby-01"), "tab:");
		save("config.yml", "Tablist", true);
		run("quit Dave");
	}

	@Test
	void hubAndItsForwardsConnectToTheHubServer() {
		for (String command : new String[] {"hub", "lobby", "l", "back"}) {
			// Bob is first sent to Lobby-01 so each command has a server to move him away from; a
			// connect to his current server would only print "already connected".
			run("Bob /connect2222 Lobby-01");
			// FreeBuild-01 is the default HubServer, as StartIT reads from config.yml.
			assertContains(run("Bob /" + command), "[Bob] -> FreeBuild-01");
		}
	}

	@Test
	void infoCommandsForEveryone() {
		assertContains(run("Bob /ping"), "[Bob] System | Dein Ping ist 42 !");
		assertContains(run("Bob /list"), "[Bob] System | Es sind 2 Spieler online!");
		assertContains(run("Bob /yt"), "[Bob] Anforderungen YouTuber", "[Bob] - min. 500 Abonnenten", "[Bob] ts.samplenet.example");
		assertContains(run("Bob /help"), "[Bob] /party Mache eine Party", "[Bob] Twitter: @ExampleDev");
		assertContains(run("Bob /hilfe"), "[Bob] /party Mache eine Party");
		assertContains(run("Bob /info"), "[Bob] /yt - Gibt Informationen über den YTer Rang aus", "[Bob] /neustart - Startet das Netzwerk neu");
	}

	@Test
	void privateMessages() {
		assertContains(run("Bob /msg Alice wie geht es"), "[Bob] DU > Alice: wie geht es", "[Alice] Bob > DIR: wie geht es");
		assertContains(run("Bob /msg Niemand hallo"), "[Bob] System | Dieser Spieler befindet sich nicht auf dem Netzwerk");
		assertContains(run("Bob /msg Alice"), "[Bob] System | /msg <Spieler> <Nachricht>");
	}

	@Test
	void broadcastMotdAndClearChat() throws IOException {
		assertContains(run("Alice /broadcast Hallo Welt"), "[Alice] BROADCAST » Hallo Welt", "[Bob] BROADCAST » Hallo Welt");
		assertContains(run("console /broadcast Hallo"), "[Bob] BROADCAST » Hallo");
		assertContains(run("Alice /broadcast"), "[Alice] System | Gebe eine Nachricht an!");
		assertContains(run("Bob /broadcast Hallo"), "[Bob] System » Dazu hast du kein Recht!");

		// The text keeps its leading space and &a code in config.yml; the player and the ping see
		// it without colours.
		assertContains(run("Alice /motd 1 Neu &aoffen"), "[Alice] System | Das MOTD in der ersten Zeile steht:", "[Alice] Neu offen");
		assertEquals(" Neu &aoffen", load("config.yml").getString("Motd.1"));
		// The ping line is version name | online/max | description; 100 is the configured Slots.
		assertContains(run("ping"), "ping: BungeeCord 1.21 | 2/100 | Neu offen UNSER NETZWERK WURDE GEÖFFNET");
		assertContains(run("Alice /motd 1"), "[Alice] System | /motd <1 oder 2> <MOTD>");

		List<String> out = run("Alice /cc");
		// /cc sends Bob 101 empty lines, which the proxy prints as "[Bob] " with nothing after,
		// before the closing notice.
		assertEquals(101, out.stream().filter("[Bob] "::equals).count());
		assertEquals("[Bob] System | Der Chat wurde geleert!", out.get(out.size() - 1));
	}

	@Test
	void kickAndJump() {
		run("join Eve");
		// Without a reason the kick names "Kein Grund".
		assertContains(run("Alice /kick Eve"), "[Eve] kicked: Du wurdest gekickt Grund: Kein Grund", "[Alice] System | Eve wurde von Alice gekickt!");
		run("join Eve");
		assertContains(run("Alice /kick Eve Spam"), "[Eve] kicked: Du wurdest gekickt Grund: Spam", "[Alice] System | Eve wurde von Alice gekickt wegen Spam");
		assertContains(run("Alice /kick Eve"), "[Alice] System | Dieser Spieler ist nicht online!");
		assertContains(run("Alice /kick"), "[Alice] System | /kick <Name> <Grund>");

		// Bob and Alice are put on different servers so the jump has a visible effect.
		run("Bob /connect2222 FreeBuild-01", "Alice /connect2222 Lobby-01");
		assertContains(run("Alice /jumpto Bob"), "[Alice] -> FreeBuild-01", "[Alice] System | Du bist auf den Server von Bob gesprungen");
		assertContains(run("Alice /jumpto Niemand"), "[Alice] System | Dieser Spieler ist nicht online");
	}

	@Test
	void reportsReachLoggedInStaffWithAClickToTheServer() {
		assertContains(run("Alice /reports einloggen"), "[Alice] System | Du bist jetzt eingeloggt");
		assertContains(run("Alice /reports einloggen"), "[Alice] System | Du bist bereits eingeloggt");
		run("Bob /connect2222 FreeBuild-01", "Alice /connect2222 Lobby-01");
		// Alice, logged in, gets the report with a click that runs /connecttoserver32 to the
		// reported player's server.
		assertContains(run("Alice /report Bob HACKING"), "[Alice] System | Dein Report wurde erfolgreich übermittelt",
				"[Alice] System | Bob wurde wegen HACKING gemeldet", "[Alice] SERVER BETRETEN {click: /connecttoserver32 FreeBuild-01}");
		assertContains(run("Alice /connecttoserver32 FreeBuild-01"), "[Alice] -> FreeBuild-01");
		assertContains(run("Bob /report Alice"), "[Bob] System | Nutze /report <Spieler> <HACKING, TEAMING, SPAMMING, WERBUNG, VERHALTEN, BUGUSING>");
		assertContains(run("Bob /report Niemand SPAMMING"), "[Bob] System | Dieser Spieler ist nicht auf dem Netzwerk");
		assertContains(run("Alice /reports ausloggen"), "[Alice] System | Du bist jetzt ausgeloggt");
		assertContains(run("Alice /reports ausloggen"), "[Alice] System | Du bist bereits ausgeloggt");
		// Once Alice is logged out, no report line reaches her.
		assertTrue(run("Bob /report Alice WERBUNG").stream().noneMatch(line -> line.startsWith("[Alice]")));
		assertContains(run("Bob /reports einloggen"), "[Bob] System » Dazu hast du kein Recht!");
	}
}
