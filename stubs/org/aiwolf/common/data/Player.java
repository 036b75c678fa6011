// Stands in for the AI Werewolf platform's library: what the game server calls on each seat.
package org.aiwolf.common.data;

import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public interface Player {
	String getName();
	void initialize(GameInfo gameInfo, GameSetting gameSetting);
	void dayStart();
	void update(GameInfo gameInfo);
	String talk();
	String whisper();
	Agent vote();
	Agent attack();
	Agent divine();
	Agent guard();
	void finish();
}
