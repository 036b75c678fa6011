// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;

public class AttackContentBuilder extends ContentBuilder {
	public AttackContentBuilder(Agent target) {
		text = "ATTACK " + target;
	}
}
