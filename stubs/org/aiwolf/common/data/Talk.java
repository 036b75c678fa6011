// Stands in for the AI Werewolf platform's library: one line of talk or whisper and who said it.
package org.aiwolf.common.data;

public class Talk {
	Agent agent;
	String text;

	public Talk(Agent agent, String text) {
		this.agent = agent;
		this.text = text;
	}

	public Agent getAgent() {
		return agent;
	}

	public String getText() {
		return text;
	}
}
