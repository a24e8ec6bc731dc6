/*
 * Checks the plugin's chat handling: advertising and insults chat-ban the sender when AutoMute is
 * on and only warn when it is off, a second message inside the cool-down is blocked, and @teamch
 * lines reach only holders of bungeecord.teamchat. Alice holds bungeecord.ban, so the staff
 * notices show up with her.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The chat filter, the cool-down and team chat. Alice is staff.
 */
class ChatIT extends StandInProxy {

	@BeforeAll
	void staff() {
		run("join Alice bungeecord.ban bungeecord.teamchat");
	}

	@Test
	void withAutoMuteAdvertisingAndInsultsChatBan() {
		run("join Bob", "join Carol");
		List<String> out = run("Bob komm auf play.de");
		assertContains(out, "[Alice] System | Bob wurde wegen angeblicher Werbung gebannt.");
		assertLacks(out, "<Bob>");
		// Carol holds no permission and gets no notice of the ban.
		assertLacks(out, "[Carol] System | Bob wurde");
		String blocked = run("Bob hallo").get(0);
		assertTrue(blocked.startsWith("[Bob] Du wurdest temporär aus dem Chat gebannt! Verbleibende Zeit: 0 Tag(e) 23 Stunde(n)")
				&& blocked.endsWith("Grund: WERBUNG"), blocked);
	}

	@Test
	void withAutoMuteAnInsultChatBans() {
		run("join Dave");
		assertContains(run("Dave im Dezember"), "Lobby-01 <Dave> im Dezember");
		assertContains(run("Dave du Noob"), "[Alice] System | Dave wurde wegen angeblichem schlechten Verhalten gebannt.");
		assertLacks(run("Dave hallo"), "<Dave>");
		assertLacks(run("Dave @teamch hallo"), "<Dave>");
	}

	@Test
	void withoutAutoMuteOnlyAWarning() throws IOException {
		// AutoMute is read from config.yml while the proxy runs; it is set back at the end so the
		// other tests, which run in no fixed order, see it on.
		save("config.yml", "AutoMute", false);
		run("join Eve");
		assertContains(run("Eve komm auf play.de"), "[Eve] System | Du darfst keine Werbung machen!");
		assertContains(run("Eve du noob"), "[Eve] System | Achte auf deine Wortwahl!");
		assertContains(run("Eve hallo"), "Lobby-01 <Eve> hallo");
		save("config.yml", "AutoMute", true);
	}

	@Test
	void aSecondMessageWithinTheCoolDownIsBlocked() {
		run("join Frank");
		// Both lines run before the two-second advance, so the second falls inside the cool-down;
		// the next run comes after it.
		List<String> out = run("Frank hallo", "Frank nochmal");
		assertEquals(List.of("Lobby-01 <Frank> hallo", "[Frank] System | Bitte warte einen Moment!"), out);
		assertContains(run("Frank nochmal"), "Lobby-01 <Frank> nochmal");
	}

	@Test
	void teamChatGoesToTheHoldersOnly() {
		run("join Gina bungeecord.teamchat", "join Hans");
		List<String> out = run("Alice @teamch hallo Team");
		assertContains(out, "[Alice] TEAMCHAT | Alice » hallo Team", "[Gina] TEAMCHAT | Alice » hallo Team");
		assertLacks(out, "[Hans]");
		assertLacks(out, "<Alice>");
		// Without the permission, @teamch is ordinary chat.
		assertContains(run("Hans @teamch hallo"), "Lobby-01 <Hans> @teamch hallo");
	}
}
