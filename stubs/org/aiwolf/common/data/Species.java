// Stands in for the AI Werewolf platform's library.
package org.aiwolf.common.data;

public enum Species {
	HUMAN, WEREWOLF
}
