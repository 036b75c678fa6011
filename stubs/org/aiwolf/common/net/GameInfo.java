// Stands in for the AI Werewolf platform's library: one player's view of the game, filled by the game server.
package org.aiwolf.common.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Status;
import org.aiwolf.common.data.Talk;

public class GameInfo {
	public int day;
	public Agent agent;
	public List<Agent> agentList = new ArrayList<>();
	public List<Agent> aliveAgentList = new ArrayList<>();
	public Map<Agent, Role> roleMap = new HashMap<>();
	public Map<Agent, Status> statusMap = new HashMap<>();
	public List<Talk> talkList = new ArrayList<>();
	public List<Talk> whisperList = new ArrayList<>();
	public Judge divineResult;
	public Judge mediumResult;
	public List<Agent> lastDeadAgentList = new ArrayList<>();
	public Agent attackedAgent;

	public int getDay() {
		return day;
	}

	public Agent getAgent() {
		return agent;
	}

	public List<Agent> getAgentList() {
		return agentList;
	}

	public List<Agent> getAliveAgentList() {
		return aliveAgentList;
	}

	public Map<Agent, Role> getRoleMap() {
		return roleMap;
	}

	public Map<Agent, Status> getStatusMap() {
		return statusMap;
	}

	public List<Talk> getTalkList() {
		return talkList;
	}

	public List<Talk> getWhisperList() {
		return whisperList;
	}

	public Judge getDivineResult() {
		return divineResult;
	}

	public Judge getMediumResult() {
		return mediumResult;
	}

	public List<Agent> getLastDeadAgentList() {
		return lastDeadAgentList;
	}

	public Agent getAttackedAgent() {
		return attackedAgent;
	}
}
