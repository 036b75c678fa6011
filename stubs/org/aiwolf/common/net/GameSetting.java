// Stands in for the AI Werewolf platform's library: the game's settings, which JohnnyWolf does not read.
package org.aiwolf.common.net;

public class GameSetting {
}
