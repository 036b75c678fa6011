// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;

public class ComingoutContentBuilder extends ContentBuilder {
	public ComingoutContentBuilder(Agent target, Role role) {
		text = "COMINGOUT " + target + " " + role;
	}
}
