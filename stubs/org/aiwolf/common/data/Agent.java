// Stands in for the AI Werewolf platform's library: one seat of the game, one object per index.
package org.aiwolf.common.data;

import java.util.HashMap;
import java.util.Map;

public class Agent {
	static Map<Integer, Agent> agents = new HashMap<>();
	int idx;

	Agent(int idx) {
		this.idx = idx;
	}

	public static synchronized Agent getAgent(int idx) {
		return agents.computeIfAbsent(idx, Agent::new);
	}

	public int getAgentIdx() {
		return idx;
	}

	@Override
	public String toString() {
		return String.format("Agent[%02d]", idx);
	}
}
