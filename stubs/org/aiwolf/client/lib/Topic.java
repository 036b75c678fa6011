// Stands in for the AI Werewolf platform's library: the kinds of sentence JohnnyWolf reads and says.
package org.aiwolf.client.lib;

public enum Topic {
	COMINGOUT, ESTIMATE, DIVINED, IDENTIFIED, VOTE, ATTACK, OVER, SKIP, OPERATOR
}
