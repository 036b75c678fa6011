// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Species;

public class DivinedResultContentBuilder extends ContentBuilder {
	public DivinedResultContentBuilder(Agent target, Species result) {
		text = "DIVINED " + target + " " + result;
	}
}
