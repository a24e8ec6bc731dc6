/*
 * Runs the party commands in a fixed order, each test building on the party state the one before
 * left: Alice invites Bob and Carol in test 1, takes Bob along in test 2, kicks and loses members
 * in test 3 and quits in test 4. Dave never joins a party and shows who is left out. Each invite,
 * accept and deny is checked for its error cases before the working one.
 */
package de.fenrivex.bungeesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Alice owns the party, Bob and Carol are asked in, Dave stays outside.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PartyIT extends StandInProxy {

	@Test
	@Order(1)
	void inviteAcceptAndDeny() {
		// All four players join here; the later tests rely on them still being online.
		run("join Alice", "join Bob", "join Carol", "join Dave");
		assertContains(run("Dave /party"), "[Dave] PARTY: NEIN");
		assertContains(run("Alice /party invite"), "[Alice] System | Gebe einen Spieler an den du einladen möchtest");
		assertContains(run("Alice /party invite Niemand"), "[Alice] System | Dieser Spieler ist nicht auf dem Netzwerk");
		assertContains(run("Alice /party invite Alice"), "[Alice] System | Du kannst dich nicht selbst einladen");
		// The proxy prints a clickable part with its command, so the two answers show as /party
		// accept and /party deny.
		assertContains(run("Alice /party invite Bob"), "[Alice] System | Alice hat Bob eingeladen",
				"[Bob] System | Alice hat dich in seine Party eingeladen", "[Bob] AKZEPTIEREN {click: /party accept}",
				"[Bob] ABLEHNEN {click: /party deny}");
		assertContains(run("Alice /party invite Bob"), "[Alice] System | Bob wurde schon eingeladen");
		assertContains(run("Carol /party accept"), "[Carol] System | Du wurdest nicht eingeladen");
		assertContains(run("Carol /party deny"), "[Carol] System | Du wurdest nicht eingeladen");
		assertContains(run("Bob /party accept"), "[Bob] System | Du bist jetzt in der Party von Alice",
				"[Alice] System | Bob hat die Party betreten", "[Bob] System | Bob hat die Party betreten");
		assertContains(run("Alice /party"), "[Alice] PARTY: JA #0");
		// An invite sent by a member, not the owner, reaches no one.
		assertLacks(run("Bob /party invite Dave"), "[Dave]");
		run("Alice /party invite Carol");
		assertContains(run("Carol /party deny"), "[Carol] System | Du hast die Party-Anfrage von Alice abgelehnt",
				"[Alice] System | Carol hat die Party-Anfrage abgelehnt");
	}

	@Test
	@Order(2)
	void thePartyFollowsItsOwner() {
		// Alice's /hub takes her to FreeBuild-01 and the party's member Bob with her, while Dave
		// stays put.
		List<String> out = run("Alice /hub");
		assertContains(out, "[Alice] -> FreeBuild-01", "[Bob] -> FreeBuild-01", "[Bob] System | Die Party betritt FreeBuild-01");
		assertLacks(out, "[Dave] ->");
	}

	@Test
	@Order(3)
	void kickAndLeave() {
		assertContains(run("Alice /party kick Dave"), "[Alice] System | Dave ist nicht in deiner Party");
		assertContains(run("Alice /party kick Bob"), "[Bob] System | Bob wurde aus der Party gekickt",
				"[Alice] System | Bob wurde aus der Party gekickt");
		assertContains(run("Bob /party"), "[Bob] PARTY: NEIN");

		run("Alice /party invite Carol", "Carol /party accept");
		assertContains(run("Carol /party leave"), "[Carol] System | Carol hat die Party verlassen",
				"[Alice] System | Carol hat die Party verlassen");
		assertContains(run("Carol /party"), "[Carol] PARTY: NEIN");
		run("Alice /party invite Bob");
		run("Alice /party leave");
		// The owner's leave drops the pending invite to Bob.
		assertContains(run("Bob /party accept"), "[Bob] System | Du wurdest nicht eingeladen");
		List<String> out = run("Dave /party leave");
		// Compared in full: nothing else is printed.
		assertEquals(List.of("[Dave] System | Du bist in keiner Party"), out);
	}

	@Test
	@Order(4)
	void theOwnersQuitDeletesTheParty() {
		run("Alice /party invite Bob", "Bob /party accept");
		// Quitting deletes the owner's party and tells both players.
		assertContains(run("quit Alice"), "[Alice] System | Die Party wurde gelöscht!", "[Bob] System | Die Party wurde gelöscht!");
		assertContains(run("Bob /party"), "[Bob] PARTY: NEIN");
	}
}
