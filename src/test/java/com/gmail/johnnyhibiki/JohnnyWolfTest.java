/*
 * Tests JohnnyWolf in two ways: whole games on the stub GameServer, where each seat holds its own
 * JohnnyWolf, and hand-driven turns where a GameInfo built by info is fed through start and hear.
 * The hand-driven tests follow the server's order of calls. That order is initialize on a day-0
 * view, then update followed by dayStart for each new day, and another update after each new line
 * of talk. One GameInfo is reused, so its talk and whisper lists grow through the day. Results are
 * read straight from the player's pInfos scores and gameResults and from the server's roles,
 * players and names maps, so changing the shape of those fields breaks these tests.
 */
package com.gmail.johnnyhibiki;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.aiwolf.client.lib.Content;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.data.Status;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;
import org.aiwolf.server.GameServer;
import org.junit.jupiter.api.Test;

class JohnnyWolfTest {
	static Agent a(int idx) {
		return Agent.getAgent(idx);
	}

	/** The view of seat me on the given day, every seat alive. */
	static GameInfo info(int seats, int me, Role role, int day) {
		// Only the own seat's role goes into roleMap, as in GameServer.view for a non-wolf seat;
		// tests add fellow wolves, or all roles at the end of a game, by hand.
		GameInfo info = new GameInfo();
		info.day = day;
		info.agent = a(me);
		for(int i=1; i<=seats; i++) {
			info.agentList.add(a(i));
			info.aliveAgentList.add(a(i));
			info.statusMap.put(a(i), Status.ALIVE);
		}
		info.roleMap.put(a(me), role);
		return info;
	}

	/** Starts a game for the player and brings it to the start of info's day. */
	static JohnnyWolf start(JohnnyWolf w, GameInfo info) {
		// initialize must see day 0, as the server gives it at the start of a game; the real day
		// is then restored and update plus dayStart repeat what the server's
		// call(agent).dayStart() does each day.
		int day = info.day;
		info.day = 0;
		w.initialize(info, new GameSetting());
		info.day = day;
		w.update(info);
		w.dayStart();
		return w;
	}

	/**
	 * The line is appended to the same talkList, so every update hands the player the whole day's
	 * talk again, earlier lines included, just as the server's view does.
	 */
	static void hear(JohnnyWolf w, GameInfo info, int from, String text) {
		info.talkList.add(new Talk(a(from), text));
		w.update(info);
	}

	/**
	 * get() throws when the role was not dealt, so only roles present at the table size are asked
	 * for: SEER and POSSESSED exist in 5 seats, MEDIUM only in 15.
	 */
	static Agent seat(GameServer server, Role role) {
		return server.roles.keySet().stream().filter(a -> server.roles.get(a) == role).findFirst().get();
	}

	/** What the seat of the role said in the game just played, as its own player read it. */
	static List<Content> said(GameServer server, Role role) {
		Agent agent = seat(server, role);
		JohnnyWolf w = (JohnnyWolf)server.players.get(agent);
		// pInfos is indexed by seat number, so the seat's own index picks the record its player
		// kept of its own talk; each line is reparsed with the stub Content.
		return w.pInfos[agent.getAgentIdx()].talkList.stream().map(t -> new Content(t.getText())).collect(Collectors.toList());
	}

	static Species species(GameServer server, Agent agent) {
		// Only WEREWOLF counts as a wolf, as in GameServer.species, so a possessed seat is
		// expected to be reported HUMAN.
		return server.roles.get(agent) == Role.WEREWOLF ? Species.WEREWOLF : Species.HUMAN;
	}

	@Test
	void everySeatIsNamedJohnny() throws Exception {
		GameServer server = new GameServer(JohnnyWolf.class, 5);
		server.play();
		// distinct over all five names must leave exactly one value, "johnny".
		assertEquals(List.of("johnny"), server.names.values().stream().distinct().collect(Collectors.toList()));
	}

	@Test
	void wolfSideSeedsScoresFromPastWins() throws Exception {
		GameServer server = new GameServer(JohnnyWolf.class, 5);
		// Indexed by seat 1 to 5; slot 0 stays unused.
		int[] wins = new int[6];
		for(int g=0; g<4; g++) {
			boolean villagersWin = server.play();
			for(int i=1; i<=5; i++) {
				Role role = server.roles.get(a(i));
				// The != acts as exclusive or: a WEREWOLF or POSSESSED seat wins when villagersWin
				// is false, and any other seat wins when it is true.
				if((role == Role.WEREWOLF || role == Role.POSSESSED) != villagersWin) wins[i]++;
			}
		}
		JohnnyWolf w = (JohnnyWolf)server.players.get(a(1));
		// Initializing seat 1's player again after four games makes it seed scores from the
		// results it recorded; the five scores must sum to 3000.
		w.initialize(info(5, 1, Role.POSSESSED, 0), new GameSetting());
		assertEquals(3000, IntStream.rangeClosed(1, 5).map(i -> w.pInfos[i].score).sum());
		for(int i=1; i<=5; i++) {
			for(int j=1; j<=5; j++) {
				// Only strict differences in wins are checked, so seats with equal win counts may
				// score in either order.
				if(wins[i] > wins[j]) assertTrue(w.pInfos[i].score > w.pInfos[j].score);
			}
		}
	}

	@Test
	void villagerDeclaresAndVotesLowestScored() {
		GameInfo info = info(5, 1, Role.VILLAGER, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		// With no talk heard yet, the expected first VOTE is seat 2; after seat 3's ESTIMATE of
		// seat 4 as a werewolf, both the vote and the next announced VOTE must move to seat 4.
		assertEquals("VOTE Agent[02]", w.talk());
		hear(w, info, 3, "ESTIMATE Agent[04] WEREWOLF");
		assertEquals(a(4), w.vote());
		assertEquals("VOTE Agent[04]", w.talk());
	}

	@Test
	void seerComesOutOnceAndTellsTrueResults() throws Exception {
		GameServer server = new GameServer(JohnnyWolf.class, 5);
		for(int g=0; g<10; g++) {
			server.play();
			List<Content> said = said(server, Role.SEER);
			// In each of ten games the true seer must come out exactly once under its own seat,
			// say at least one DIVINED line, and every DIVINED result must match the target's true
			// species.
			assertEquals(1, said.stream().filter(c -> c.getText().equals("COMINGOUT " + seat(server, Role.SEER) + " SEER")).count());
			List<Content> divined = said.stream().filter(c -> c.getTopic() == Topic.DIVINED).collect(Collectors.toList());
			assertFalse(divined.isEmpty());
			for(Content c : divined) assertEquals(species(server, c.getTarget()), c.getResult());
		}
	}

	@Test
	void mediumTellsSpeciesOfExecuted() throws Exception {
		// Fifteen seats, since MEDIUM is dealt only from the eighth role in GameServer.ROLES.
		GameServer server = new GameServer(JohnnyWolf.class, 15);
		int identified = 0;
		for(int g=0; g<10; g++) {
			server.play();
			List<Content> said = said(server, Role.MEDIUM);
			assertEquals("COMINGOUT " + seat(server, Role.MEDIUM) + " MEDIUM", said.get(0).getText());
			for(Content c : said) {
				if(c.getTopic() != Topic.IDENTIFIED) continue;
				assertEquals(species(server, c.getTarget()), c.getResult());
				identified++;
			}
		}
		// Counted over all ten games, because in any one game the medium may be attacked on night
		// 1, before it can identify anyone; only the total must be positive.
		assertTrue(identified > 0);
	}

	@Test
	void possessedClaimsSeerAndVotesMostTrusted() throws Exception {
		GameServer server = new GameServer(JohnnyWolf.class, 5);
		server.play();
		List<Content> said = said(server, Role.POSSESSED);
		assertEquals("COMINGOUT " + seat(server, Role.POSSESSED) + " SEER", said.get(0).getText());
		assertTrue(said.stream().anyMatch(c -> c.getTopic() == Topic.DIVINED));

		GameInfo info = info(5, 1, Role.POSSESSED, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		w.talk();
		hear(w, info, 3, "COMINGOUT Agent[03] MEDIUM");
		// By hand, after seat 3 comes out as MEDIUM, the possessed must vote for seat 3.
		assertEquals(a(3), w.vote());
	}

	@Test
	void werewolfReadsWhispersAndAttacksNoFellow() {
		GameInfo info = info(15, 1, Role.WEREWOLF, 1);
		// Seat 2 is a fellow wolf, placed in roleMap the way GameServer.view shows wolves to each
		// other.
		info.roleMap.put(a(2), Role.WEREWOLF);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		// With every score zeroed, the 500 checked below on seat 6 can come only from the
		// whispers.
		for(int i=1; i<=15; i++) w.pInfos[i].score = 0;
		w.pInfos[2].score = 9999;
		w.whisper();
		info.whisperList.add(new Talk(a(2), "ATTACK Agent[05]"));
		info.whisperList.add(new Talk(a(2), "REQUEST ANY (ATTACK Agent[06])"));
		w.update(info);
		// The request inside REQUEST ANY (ATTACK Agent[06]) must add exactly 500 to seat 6.
		assertEquals(500, w.pInfos[6].score);
		assertEquals("ATTACK Agent[05]", w.whisper());
		assertEquals(a(5), w.attack());

		info.day = 2;
		// Seat 5 stays in aliveAgentList here, so the switch to seat 6 rests on attackedAgent
		// alone.
		info.attackedAgent = a(5);
		w.update(info);
		w.dayStart();
		assertEquals(a(6), w.attack());
	}

	@Test
	void bodyguardTrustsGuardedAfterQuietNight() {
		GameInfo info = info(15, 1, Role.BODYGUARD, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		// Seat 7 at 100, with all other scores as start left them, is expected to be the guard
		// pick.
		w.pInfos[7].score = 100;
		assertEquals(a(7), w.guard());
		info.day = 2;
		w.update(info);
		w.dayStart();
		// Day 2 arrives with no one newly dead, and a quiet night after guarding seat 7 must add
		// 50000: 100 + 50000 = 50100.
		assertEquals(50100, w.pInfos[7].score);

		// In the next game, day 1 follows a night without attack: nobody was guarded yet.
		start(w, info(15, 1, Role.BODYGUARD, 1));
		// The same player object is reused, so the 0 shows that neither the 100 nor the 50000
		// carries into the new game.
		assertEquals(0, w.pInfos[7].score);
	}

	@Test
	void talkMovesScoresAndVote() {
		GameInfo info = info(5, 1, Role.VILLAGER, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		w.talk();
		hear(w, info, 2, "COMINGOUT Agent[02] SEER");
		hear(w, info, 3, "COMINGOUT Agent[03] SEER");
		hear(w, info, 3, "DIVINED Agent[04] WEREWOLF");
		hear(w, info, 5, "Agent[05] ESTIMATE Agent[04] WEREWOLF");
		hear(w, info, 4, "VOTE Agent[05]");
		hear(w, info, 1, "ESTIMATE Agent[02] WEREWOLF");
		// Expected net effect for seats 2 to 5: the two competing seers both end at 0, unlike the
		// lone claim worth +5000 in pastGamesWeighTalkFromTheSixthGame; seat 4 ends at -3000 and
		// seat 5 at +500; seat 1's own ESTIMATE of seat 2 leaves seat 2 at 0.
		assertArrayEquals(new int[] {0, 0, -3000, 500}, IntStream.rangeClosed(2, 5).map(i -> w.pInfos[i].score).toArray());
		// Seat 4 holds the lowest score, so it must get the vote.
		assertEquals(a(4), w.vote());
	}

	@Test
	void fiveSeatsDayTwoMarksDownWhoCalledTheDeadAWolf() {
		GameInfo info = info(5, 1, Role.VILLAGER, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		w.talk();
		hear(w, info, 2, "DIVINED Agent[03] WEREWOLF");
		hear(w, info, 4, "DIVINED Agent[05] WEREWOLF");
		info.day = 2;
		// Day 2 starts with an empty talk list, as the server gives each new day.
		info.talkList = new ArrayList<>();
		info.statusMap.put(a(3), Status.DEAD);
		info.aliveAgentList.remove(a(3));
		w.update(info);
		w.dayStart();
		assertEquals(-5000, w.pInfos[2].score);
		// Seat 3 is now dead and seat 5 is not, so only seat 2, who called the dead seat a wolf,
		// drops to -5000, while seat 4 stays at 0.
		assertEquals(0, w.pInfos[4].score);
	}

	@Test
	void threeSkipsSayTheVoteOrAttackAgain() {
		GameInfo info = info(5, 1, Role.VILLAGER, 1);
		JohnnyWolf w = start(new JohnnyWolf(), info);
		w.talk();
		// An update with no new talk, so the following talk calls have nothing new to react to.
		w.update(info);
		List<String> lines = new ArrayList<>();
		for(int i=0; i<5; i++) lines.add(w.talk());
		lines.add(w.whisper());
		lines.add(w.whisper());
		// VOTE recurs after every two Skips, and the run carries over from talk into whisper,
		// where the repeat comes out as ATTACK.
		assertEquals(List.of("VOTE Agent[02]", "Skip", "Skip", "VOTE Agent[02]", "Skip", "Skip", "ATTACK Agent[02]"), lines);
	}

	@Test
	void gameIsRecordedWithTrueRolesAndWinner() throws Exception {
		GameServer server = new GameServer(JohnnyWolf.class, 5);
		boolean villagersWin = server.play();
		for(Agent agent : server.players.keySet()) {
			JohnnyWolf w = (JohnnyWolf)server.players.get(agent);
			assertEquals(1, w.gameResults.size());
			// The server calls finish twice per game, yet exactly one result must be kept, holding
			// the winner and every seat's role as revealed once the game is over.
			assertEquals(villagersWin, w.gameResults.get(0).hwin);
			for(int i=1; i<=5; i++) assertEquals(server.roles.get(a(i)), w.gameResults.get(0).pInfos[i].role);
		}
	}

	@Test
	void pastGamesWeighTalkFromTheSixthGame() {
		JohnnyWolf w = new JohnnyWolf();
		for(int g=0; g<6; g++) {
			GameInfo info = info(5, 1, Role.VILLAGER, 1);
			start(w, info);
			w.talk();
			hear(w, info, 3, "COMINGOUT Agent[03] SEER");
			// From the sixth game on, seat 3's past claims as a werewolf take back the +5000.
			assertEquals(g < 5 ? 5000 : 0, w.pInfos[3].score);
			// All roles are written into roleMap before finish, as the server's end-of-game view
			// reveals them.
			for(int i=2; i<=5; i++) info.roleMap.put(a(i), i == 3 ? Role.WEREWOLF : Role.VILLAGER);
			w.update(info);
			w.finish();
			// After the first finish the count still equals g, the games before this one; this
			// game is expected to be added by the second finish, which the next round's check
			// shows.
			assertEquals(g, w.gameResults.size());
			w.finish();
		}
	}
}
