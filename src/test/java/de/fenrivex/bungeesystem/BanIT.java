/*
 * Drives the ban, chat-ban, check and unban commands through the test proxy. StandInProxy's
 * @BeforeAll starts the proxy before staff() runs, since JUnit runs a superclass's @BeforeAll
 * methods first; Alice then stays online throughout. The tests carry no order, so each works on
 * its own target and quits it at the end.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Alice holds every ban permission; the targets are accounts the profile-API stand-in knows.
 */
class BanIT extends StandInProxy {

	@BeforeAll
	void staff() {
		// Words after the name are the only permissions the player holds.
		run("join Alice bungeecord.ban bungeecord.ban.see bungeecord.check bungeecord.unban");
	}

	@Test
	void aPermanentBanKicksRefusesTheLoginAndEndsWithUnban() {
		run("join Bob");
		assertContains(run("Alice /ban Bob 1"), "[Bob] kicked: Du wurdest PERMANENT von dem samplenet.example Netzwerk gebannt Grund: HACKING",
				"[Alice] System | Bob wurde von Alice gebannt wegen HACKING");
		// The proxy's join fires PreLoginEvent; the plugin cancels it for a banned account, so Bob
		// is printed as kicked and never becomes a player.
		assertContains(run("join Bob"), "[Bob] kicked: Du bist permanent von samplenet.example gebannt! Bangrund: HACKING");
		assertContains(run("Alice /ban Bob 2"), "[Alice] System | Dieser Spieler ist bereits gebannt");
		assertContains(run("Alice /check Bob"), "[Alice] Ban: JA", "[Alice] Chatban: NEIN", "[Alice] Grund: HACKING",
				"[Alice] Verbleibende Zeit: PERMANENT");
		assertContains(run("Alice /unban Bob"), "[Alice] System | Der Spieler Bob wurde von Alice entbannt!");
		assertContains(run("join Bob"), "[Bob] -> Lobby-01");
		assertContains(run("Alice /check Bob"), "[Alice] Ban: NEIN", "[Alice] Chatban: NEIN");
		run("quit Bob");
	}

	@Test
	void aTemporaryBanShowsItsTimeAndLetsInOnceItEnds() throws IOException {
		// Carol has never joined, so the ban goes by name through the local profile server.
		run("Alice /ban Carol 2");
		List<String> out = run("join Carol");
		// ID 2 bans for three days less what has passed since the ban, so the seconds are matched
		// as 5 followed by any digit.
		assertTrue(out.get(0).matches("\\[Carol\\] kicked: Du bist temporär von samplenet.example gebannt! Verbleibende Zeit: 2 Tag\\(e\\) 23 "
				+ "Stunde\\(n\\) 59 Minute\\(n\\) 5\\d Sekunde\\(n\\) Grund: TEAMING"), out.get(0));
		// With the teaming time at 0 the new ban has no time left, so the login passes; the unban
		// comes first because banning a banned player is refused.
		save("config.yml", "BanZeiten.Teaming", 0);
		run("Alice /unban Carol", "Alice /ban Carol 2");
		assertContains(run("join Carol"), "[Carol] -> Lobby-01");
		assertContains(run("Alice /check Carol"), "[Alice] Ban: NEIN");
		run("quit Carol");
	}

	@Test
	void aChatBanBlocksChatUntilItEnds() throws IOException {
		run("join Dave");
		List<String> out = run("Alice /ban Dave 3");
		assertContains(out, "[Alice] System | Dave wurde von Alice aus dem Chat gebannt wegen SPAMMING");
		// ID 3 is a chat ban of about an hour; only the line's start and end are fixed because
		// minutes and seconds keep running.
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[Dave] Du wurdest TEMPORÄR aus dem Chat gebannt verbleibende Zeit: 0 Tag(e) 1 Stunde(n)")
				&& line.endsWith("Grund: SPAMMING")), String.join("\n", out));
		assertContains(run("Alice /ban Dave 4"), "[Alice] System | Dieser Spieler ist bereits gebannt");
		out = run("Dave hallo");
		// The plugin cancels the ChatEvent, so the proxy never prints Dave's line.
		assertLacks(out, "<Dave> hallo");
		assertTrue(out.get(0).startsWith("[Dave] Du wurdest temporär aus dem Chat gebannt! Verbleibende Zeit: 0 Tag(e) 1 Stunde(n)")
				&& out.get(0).endsWith("Grund: SPAMMING"), out.get(0));
		assertContains(run("Alice /check Dave"), "[Alice] Ban: NEIN", "[Alice] Chatban: JA", "[Alice] Grund: SPAMMING");
		run("quit Dave");
		assertTrue(run("join Dave").stream().anyMatch(line -> line.startsWith("[Dave] System | Du bist noch für 0 Tag(e) 1 Stunde(n)")));
		assertContains(run("Alice /unban Dave"), "[Alice] System | Der Spieler Dave wurde von Alice entbannt!");
		assertContains(run("Dave hallo"), "Lobby-01 <Dave> hallo");

		save("config.yml", "BanZeiten.Spamming", 0);
		run("Alice /ban Dave 3");
		assertContains(run("Dave wieder da"), "Lobby-01 <Dave> wieder da");
		assertContains(run("Alice /check Dave"), "[Alice] Chatban: NEIN");
		run("quit Dave");
	}

	@Test
	void unknownAccountsUsageTheIdListAndTheForwards() {
		// Unbekannt is a name the local profile server does not list.
		assertContains(run("Alice /check Unbekannt"), "[Alice] System | Dieser Minecraft Account existiert nicht");
		assertContains(run("Alice /unban Unbekannt"), "[Alice] System | Dieser Minecraft Account existiert nicht!");
		assertContains(run("Alice /check"), "[Alice] System | /check <Name>");
		assertContains(run("Alice /unmute Eve"), "[Alice] System | /unban <Name>");
		assertContains(run("Alice /ban Eve 9"), "[Alice] System | Hacking - 1", "[Alice] System | Hausverbot - 8",
				"[Alice] System | /ban <Spieler> <ID>");
		assertContains(run("console /ban Eve 9"), "[CONSOLE] System | /ban <Spieler> <ID>");
		assertContains(run("Alice /mute Eve 3"), "[Alice] System | /ban <Spieler> <ID>");
		run("join Eve");
		assertContains(run("Eve /ban Alice 1"), "[Eve] System » Dazu hast du kein Recht!");
		run("quit Eve");
	}
}
