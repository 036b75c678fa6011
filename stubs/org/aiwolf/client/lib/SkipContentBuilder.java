// Stands in for the AI Werewolf platform's library.
package org.aiwolf.client.lib;

public class SkipContentBuilder extends ContentBuilder {
	public SkipContentBuilder() {
		text = "Skip";
	}
}
