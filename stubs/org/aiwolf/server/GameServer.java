// Stands in for the AI Werewolf platform's game server: it makes one player per seat and plays
// them through whole games, printing what happens. Usage: GameServer <player class> <5|15> <games>
package org.aiwolf.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.aiwolf.client.lib.Content;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.data.Status;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public class GameServer {
	// The first five make a game of 5 seats; all fifteen a game of 15.
	static final Role[] ROLES = {Role.WEREWOLF, Role.POSSESSED, Role.SEER, Role.VILLAGER, Role.VILLAGER,
		Role.WEREWOLF, Role.WEREWOLF, Role.MEDIUM, Role.BODYGUARD, Role.VILLAGER, Role.VILLAGER,
		Role.VILLAGER, Role.VILLAGER, Role.VILLAGER, Role.VILLAGER};
	Random random = new Random();
	List<Agent> agents = new ArrayList<>();
	public Map<Agent, Player> players = new HashMap<>();
	public Map<Agent, String> names = new HashMap<>();
	public Map<Agent, Role> roles = new HashMap<>();
	Map<Agent, Status> statusMap = new HashMap<>();
	List<Talk> talks;
	List<Talk> whispers;
	List<Agent> lastDead;
	Judge divineResult;
	Judge mediumResult;
	Agent executed;
	Agent attacked;
	int game;
	int day;
	boolean over;

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(Class.forName(args[0]), Integer.parseInt(args[1]));
		for(int i=0; i<Integer.parseInt(args[2]); i++) server.play();
	}

	public GameServer(Class<?> playerClass, int seats) throws Exception {
		for(int i=1; i<=seats; i++) {
			Agent agent = Agent.getAgent(i);
			agents.add(agent);
			players.put(agent, (Player)playerClass.getDeclaredConstructor().newInstance());
		}
	}

	/** Plays one game to its end; true when the villager side wins. */
	public boolean play() {
		List<Role> deal = new ArrayList<>(Arrays.asList(ROLES).subList(0, agents.size()));
		Collections.shuffle(deal, random);
		for(Agent agent : agents) {
			roles.put(agent, deal.remove(0));
			statusMap.put(agent, Status.ALIVE);
		}
		day = 0;
		over = false;
		talks = new ArrayList<>();
		whispers = new ArrayList<>();
		lastDead = new ArrayList<>();
		divineResult = null;
		executed = null;
		attacked = null;
		System.out.println("Game " + ++game);
		for(Agent agent : agents) {
			players.get(agent).initialize(view(agent), new GameSetting());
			names.put(agent, players.get(agent).getName());
		}
		Boolean villagersWin;
		while(true) {
			System.out.println("Day " + day);
			mediumResult = executed == null ? null : new Judge(executed, species(executed));
			talks = new ArrayList<>();
			whispers = new ArrayList<>();
			for(Agent agent : alive()) call(agent).dayStart();
			if(day > 0) {
				speak(alive(), talks, false, 10);
				execute();
				if((villagersWin = winner()) != null) break;
			}
			night();
			if((villagersWin = winner()) != null) break;
			day++;
		}
		over = true;
		for(int i=0; i<2; i++) {
			for(Agent agent : agents) call(agent).finish();
		}
		System.out.println("Winner: " + (villagersWin ? "villagers" : "werewolves"));
		for(Agent agent : agents) System.out.println("  " + agent + " " + names.get(agent) + " " + roles.get(agent) + " " + statusMap.get(agent));
		return villagersWin;
	}

	/** Hands the player its current view, as the platform does before each call. */
	Player call(Agent agent) {
		Player player = players.get(agent);
		player.update(view(agent));
		return player;
	}

	GameInfo view(Agent agent) {
		GameInfo info = new GameInfo();
		boolean wolf = roles.get(agent) == Role.WEREWOLF;
		info.day = day;
		info.agent = agent;
		info.agentList.addAll(agents);
		info.aliveAgentList = alive();
		info.statusMap.putAll(statusMap);
		for(Agent other : agents) {
			if(other == agent || over || wolf && roles.get(other) == Role.WEREWOLF) info.roleMap.put(other, roles.get(other));
		}
		info.talkList.addAll(talks);
		if(wolf) {
			info.whisperList.addAll(whispers);
			info.attackedAgent = attacked;
		}
		if(roles.get(agent) == Role.SEER) info.divineResult = divineResult;
		if(roles.get(agent) == Role.MEDIUM) info.mediumResult = mediumResult;
		info.lastDeadAgentList.addAll(lastDead);
		return info;
	}

	/** Talk turns end sooner when a whole turn is Skip or Over; whisper turns all run. */
	void speak(List<Agent> speakers, List<Talk> list, boolean whisper, int turns) {
		for(int turn=0; turn<turns; turn++) {
			boolean quiet = true;
			for(Agent agent : speakers) {
				Player player = call(agent);
				Talk talk = new Talk(agent, whisper ? player.whisper() : player.talk());
				list.add(talk);
				System.out.println((whisper ? "  whisper " : "  talk ") + agent + ": " + talk.getText());
				Topic topic = new Content(talk.getText()).getTopic();
				quiet &= topic == Topic.SKIP || topic == Topic.OVER;
			}
			if(quiet && !whisper) return;
		}
	}

	void execute() {
		List<Agent> alive = alive();
		Map<Agent, Integer> votes = new HashMap<>();
		for(Agent agent : alive) {
			Agent target = call(agent).vote();
			if(target == agent || !alive.contains(target)) {
				List<Agent> others = new ArrayList<>(alive);
				others.remove(agent);
				target = others.get(random.nextInt(others.size()));
			}
			votes.merge(target, 1, Integer::sum);
			System.out.println("  " + agent + " votes " + target);
		}
		// Ties are broken here by one random pick at once, whereas the platform's server first
		// holds revotes, up to GameSetting's maxRevote, before choosing.
		executed = most(votes);
		statusMap.put(executed, Status.DEAD);
		System.out.println("  executed " + executed);
	}

	void night() {
		List<Agent> wolves = alive().stream().filter(a -> roles.get(a) == Role.WEREWOLF).collect(Collectors.toList());
		speak(wolves, whispers, true, 3);
		for(Agent agent : alive()) {
			if(roles.get(agent) != Role.SEER) continue;
			Agent target = call(agent).divine();
			divineResult = target == agent || !alive().contains(target) ? null : new Judge(target, species(target));
			System.out.println("  " + agent + " divines " + target + (divineResult == null ? "" : ": " + divineResult.getResult()));
		}
		if(day == 0) return;
		Agent guarded = null;
		for(Agent agent : alive()) {
			if(roles.get(agent) != Role.BODYGUARD) continue;
			guarded = call(agent).guard();
			System.out.println("  " + agent + " guards " + guarded);
		}
		Map<Agent, Integer> votes = new HashMap<>();
		for(Agent agent : wolves) {
			Agent target = call(agent).attack();
			if(alive().contains(target) && roles.get(target) != Role.WEREWOLF) votes.merge(target, 1, Integer::sum);
		}
		attacked = most(votes);
		lastDead = new ArrayList<>();
		if(attacked != null && attacked != guarded) {
			statusMap.put(attacked, Status.DEAD);
			lastDead.add(attacked);
		}
		System.out.println("  attacked " + attacked + (lastDead.isEmpty() ? ", nobody dies" : ", who dies"));
	}

	/** The most chosen agent, a tie broken at random; null when none was chosen. */
	Agent most(Map<Agent, Integer> votes) {
		List<Agent> top = new ArrayList<>();
		int max = 0;
		for(Map.Entry<Agent, Integer> entry : votes.entrySet()) {
			if(entry.getValue() > max) {
				max = entry.getValue();
				top.clear();
			}
			if(entry.getValue() == max) top.add(entry.getKey());
		}
		return top.isEmpty() ? null : top.get(random.nextInt(top.size()));
	}

	/** null while the game goes on, else whether the villager side won. */
	Boolean winner() {
		long wolves = alive().stream().filter(a -> roles.get(a) == Role.WEREWOLF).count();
		if(wolves == 0) return true;
		if(wolves >= alive().size() - wolves) return false;
		return null;
	}

	Species species(Agent agent) {
		return roles.get(agent) == Role.WEREWOLF ? Species.WEREWOLF : Species.HUMAN;
	}

	List<Agent> alive() {
		return agents.stream().filter(a -> statusMap.get(a) == Status.ALIVE).collect(Collectors.toList());
	}
}
