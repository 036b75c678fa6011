// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Species;

public class IdentContentBuilder extends ContentBuilder {
	public IdentContentBuilder(Agent target, Species result) {
		text = "IDENTIFIED " + target + " " + result;
	}
}
