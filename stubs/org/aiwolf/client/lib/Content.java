// Stands in for the AI Werewolf platform's library: one sentence of the talk protocol, such as
// "COMINGOUT Agent[01] SEER", "Agent[02] VOTE Agent[05]", "Skip" or "REQUEST ANY (VOTE Agent[05])".
package org.aiwolf.client.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;

public class Content {
	static final List<String> OPERATORS = Arrays.asList("REQUEST", "INQUIRE", "BECAUSE", "AND", "OR", "XOR", "NOT", "DAY");
	String text;
	Topic topic;
	Agent target;
	Role role;
	Species result;
	List<Content> contentList = new ArrayList<>();

	public Content(ContentBuilder builder) {
		this(builder.text);
	}

	public Content(String text) {
		this.text = text;
		String[] words = text.trim().split("\\s+");
		int i = words[0].startsWith("Agent[") ? 1 : 0; // the subject
		if(words.length > i+1) target = toAgent(words[i+1]);
		if(OPERATORS.contains(words[i])) {
			topic = Topic.OPERATOR;
			readContentList();
			return;
		}
		topic = Topic.valueOf(words[i].toUpperCase());
		if(words.length > i+2) {
			if(topic == Topic.DIVINED || topic == Topic.IDENTIFIED) result = Species.valueOf(words[i+2]);
			else role = Role.valueOf(words[i+2]);
		}
	}

	static Agent toAgent(String word) {
		if(!word.matches("Agent\\[\\d+\\]")) return null;
		return Agent.getAgent(Integer.parseInt(word.substring(6, word.length()-1)));
	}

	/** Parses each sentence in parentheses at the top level, in order. */
	void readContentList() {
		int depth = 0;
		int start = 0;
		for(int k=0; k<text.length(); k++) {
			char c = text.charAt(k);
			if(c == '(' && depth++ == 0) start = k+1;
			else if(c == ')' && --depth == 0) contentList.add(new Content(text.substring(start, k)));
		}
	}

	public String getText() {
		return text;
	}

	public Topic getTopic() {
		return topic;
	}

	public Agent getTarget() {
		return target;
	}

	public Role getRole() {
		return role;
	}

	public Species getResult() {
		return result;
	}

	public List<Content> getContentList() {
		return contentList;
	}
}
