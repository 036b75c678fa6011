// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;

public class VoteContentBuilder extends ContentBuilder {
	public VoteContentBuilder(Agent target) {
		text = "VOTE " + target;
	}
}
