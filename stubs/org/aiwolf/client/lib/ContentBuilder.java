// Stands in for the AI Werewolf platform's library: a builder writes the text of one sentence.
package org.aiwolf.client.lib;

public abstract class ContentBuilder {
	String text;
}
