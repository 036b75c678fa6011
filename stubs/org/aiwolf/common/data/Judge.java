// Stands in for the AI Werewolf platform's library: a divine or medium result.
package org.aiwolf.common.data;

public class Judge {
	Agent target;
	Species result;

	public Judge(Agent target, Species result) {
		this.target = target;
		this.result = result;
	}

	public Agent getTarget() {
		return target;
	}

	public Species getResult() {
		return result;
	}
}
