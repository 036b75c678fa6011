/*
 * An AI player for the AIWolf werewolf game that keeps a numeric score for every agent and picks
 * its vote, attack, guard and divine targets from the extremes of those scores among living
 * agents. The server drives it through initialize, dayStart, update, talk/whisper, vote and the
 * night actions. Each callback records its name in phase, and update reads it to decide whether to
 * parse new talk or whispers. Parsed talk is turned into score changes, and planned utterances
 * wait in two queues until talk() or whisper() returns them. Results of earlier games played by
 * the same instance seed starting scores and, from the sixth game on, adjust how much each speaker
 * is believed.
 */
package com.gmail.johnnyhibiki;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.aiwolf.client.lib.AttackContentBuilder;
import org.aiwolf.client.lib.ComingoutContentBuilder;
import org.aiwolf.client.lib.Content;
import org.aiwolf.client.lib.DivinedResultContentBuilder;
import org.aiwolf.client.lib.IdentContentBuilder;
import org.aiwolf.client.lib.SkipContentBuilder;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.VoteContentBuilder;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.data.Status;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public class JohnnyWolf implements Player {
	/**
	 * Starts at -1 so the first initialize makes it 0; checkTalkResult is used only once this
	 * reaches 5.
	 */
	int gameCnt;
	/**
	 * One entry per recorded game, keeping that game's PInfo array (with talk history) for later
	 * games to read by agent index.
	 */
	List<GameResult> gameResults;
	Agent me;
	int myId;
	Role myRole;
	/**
	 * Name of the last callback run; update and finish branch on it.
	 */
	String phase = ":CONST";
	/**
	 * Consecutive empty-queue calls, shared by talk and whisper and reset at each dayStart.
	 */
	int skip;
	int pNum;
	/**
	 * Indexed directly by agent index; loops run 1..pNum, so slot 0 stays null.
	 */
	PInfo[] pInfos;
	Agent voteTarget;
	Agent guardTarget;
	Agent attackTarget;
	Agent divineTarget;
	Queue<String> talkReserveQueue;
	Queue<String> whisperReserveQueue;
	List<Agent> divinedAgentList;
	GameInfo gameInfo;
	/**
	 * talkList is the last full snapshot of the server's talk; lastTalkList holds only the entries
	 * that were new at the latest update, and the whisper lists work the same way.
	 */
	List<Talk> talkList;
	List<Talk> lastTalkList;
	List<Talk> whisperList;
	List<Talk> lastWhisperList;

	/**
	 * Per-agent record: role is a known role (from the server's role map or this agent's own
	 * seer/medium result), co is the last claimed role. A low score marks a suspected werewolf
	 * (getEstW picks the minimum), and a high score marks a likely villager (getEstV picks the
	 * maximum).
	 */
	class PInfo {
		Agent agent;
		Role role;
		Role co;
		Status status;
		int id;
		int score;
		List<Talk> talkList;
		List<Talk> whisperList;

		public PInfo(Agent agent) {
			this.agent = agent;
			id = agent.getAgentIdx();
			status = Status.ALIVE;
			role = null;
			co = null;
			score = 0;
			talkList = new ArrayList<>();
			whisperList = new ArrayList<>();
		}
	}

	class GameResult {
		PInfo[] pInfos;
		boolean hwin; //true: 人間側勝利
		public GameResult(PInfo[] pInfos, boolean hwin) {
			this.pInfos = pInfos;
			this.hwin = hwin;
		}
	}

	public JohnnyWolf() {
		gameCnt = -1;
		gameResults = new ArrayList<GameResult>();
	}


	/**
	 * ゲームの開始ごとに1回呼ばれる
	 * @param	gameInfo	ゲーム情報
	 * @param	gameSetting	ゲーム設定
	 */
	@Override
	public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
		phase = ":INITIALIZE";

		this.gameInfo = gameInfo;
		me = gameInfo.getAgent();
		myId = me.getAgentIdx();
		myRole = gameInfo.getRoleMap().get(me);
		voteTarget = null;
		guardTarget = null;
		attackTarget = null;
		pNum = gameInfo.getAgentList().size();
		// Sized pNum+1 so getAgentIdx() can index it without offset.
		pInfos = new PInfo[pNum+1];

		for(Agent agent: gameInfo.getAgentList()) {
			pInfos[agent.getAgentIdx()] = new PInfo(agent);
		}
		talkReserveQueue = new ArrayDeque<String>();
		whisperReserveQueue = new ArrayDeque<String>();
		divinedAgentList = new ArrayList<Agent>();
		talkList = new ArrayList<Talk>();
		whisperList = new ArrayList<Talk>();
		lastTalkList = new ArrayList<Talk>();
		lastWhisperList = new ArrayList<Talk>();
		// Counts games; the first game is 0, and past-talk credibility applies from game 5, the
		// sixth game.
		gameCnt++;

		// Seeds scores from earlier games' win counts, so pInfos must already be filled.
		if(myRole.equals(Role.WEREWOLF) || myRole.equals(Role.POSSESSED)) {
			fncForInitWP();
		}
	}


	/**
	 * 新しい昼の開始ごとに1回呼ばれる
	 */
	@Override
	public void dayStart() {
		phase = ":DAY START";
		// Day 0 queues nothing and leaves skip and the queues untouched.
		if(gameInfo.getDay() == 0) return;
		skip = 0;
		// Utterances not spoken on the previous day are dropped.
		talkReserveQueue.clear();
		whisperReserveQueue.clear();


		if(myRole.equals(Role.SEER)) {
			fncForSeerDayStart();
		}
		else if(myRole.equals(Role.MEDIUM)) {
			fncForMediumDayStart();
		}
		else if(myRole.equals(Role.POSSESSED)) {
			fncForPossessedDayStart();
		}
		else {
			// Villager, werewolf and bodyguard open the day by declaring a vote for the
			// lowest-scoring living agent.
			Agent target = getEstW();
			if(target != null) {
				talkReserveQueue.offer(getVoteStr(target));
			}
		}

		// In a 5-player game on day 2, every living other agent who had reported a WEREWOLF
		// divination on an agent now dead loses 5000. Each agent's talkList spans the whole game,
		// so one penalty is applied per such report.
		if(pNum==5 && gameInfo.getDay()==2) {
			for(int i=1; i<=pNum; i++) {
				if(pInfos[i].agent != me && pInfos[i].status.equals(Status.ALIVE)) {
					for(Talk talk : pInfos[i].talkList) {
						Content content = new Content(talk.getText());
						Topic topic = content.getTopic();
						if(topic.equals(Topic.DIVINED)) {
							Species species = content.getResult();
							Agent target = content.getTarget();
							if(species.equals(Species.WEREWOLF)) {
								if(!gameInfo.getAliveAgentList().contains(target)) {
									pInfos[i].score -= 5000;
								}
							}
						}
					}
				}
			}
		}

		// 15-player only: a bodyguard whose night had no deaths credits its guard target with
		// +50000, and a werewolf whose attacked agent still shows ALIVE lowers that agent by 5000.
		if(pNum == 15){
			if(myRole.equals(Role.BODYGUARD)){
				if(guardTarget != null){
					if(gameInfo.getLastDeadAgentList().isEmpty()) fncForGuardSucceed();
				}
			}
			else if(myRole.equals(Role.WEREWOLF)){
				Agent target = gameInfo.getAttackedAgent();
				if(target != null){
					if(pInfos[target.getAgentIdx()].status.equals(Status.ALIVE)) fncForAttackFailed(target);
				}
			}
		}
	}


	/**
	 * 情報が更新されるごとに呼ばれる
	 * @param	gameInfo	ゲーム情報
	 */
	@Override
	public void update(GameInfo gameInfo) {
		this.gameInfo = gameInfo;


		// Copies whatever roles and statuses the server exposes. A non-null role later keeps
		// getEstV from choosing that agent.
		for(Agent agent : gameInfo.getAgentList()) {
			int id = agent.getAgentIdx();
			Role role = gameInfo.getRoleMap().get(agent);
			if(role != null) {
				pInfos[id].role = role;
			}
			Status status = gameInfo.getStatusMap().get(agent);
			if(status != null) {
				pInfos[id].status = status;
			}
		}

		// phase is ":TALK" only after talk() has run, so new talk is scored during the talk turns.
		if(phase.equals(":TALK")) {
			updateTalkList();
			fncForTalk();

			Agent tmpVT = null;
			// The werewolf side votes for the most trusted agent, while the human side votes for
			// the most suspected one.
			if(myRole.equals(Role.WEREWOLF) || myRole.equals(Role.POSSESSED)) {
				tmpVT = getEstV();
			}
			else {
				tmpVT = getEstW();
			}
			if(tmpVT != null) {
				// A vote statement is queued only when the target changes, so the same declaration
				// is not repeated on every update.
				if(voteTarget==null || (!voteTarget.equals(tmpVT))) {
					voteTarget = tmpVT;
					talkReserveQueue.offer(getVoteStr(tmpVT));
				}
			}
			// The attack target follows the vote target during talk. Whispers or attack() may
			// replace it later.
			attackTarget = voteTarget;
		}
		// Whispers are parsed only by a werewolf in a 15-player game.
		if(pNum==15 && myRole.equals(Role.WEREWOLF)) {
			if(phase.equals(":WHISPER")) {
				updateWhisperList();
				fncForWhisper();

				Agent tmpVT = getEstV();
				if(tmpVT != null) {
					if(attackTarget==null || (!attackTarget.equals(tmpVT))) {
						attackTarget = tmpVT;
						whisperReserveQueue.offer(getAtkStr(tmpVT));
					}
				}
			}
		}
	}


	/**
	 * return the name of the player
	 */
	@Override
	public String getName() {
		phase = ":GET NAME";
		return "johnny";
	}


	/**
	 * 人狼へ役職がある場合，毎晩の襲撃先の投票で呼ばれる
	 * @return		襲撃先エージェント
	 */
	@Override
	public Agent attack() {
		phase = ":ATTACK";
		attackTarget = getEstV();
		return attackTarget;
	}


	/**
	 * 占い師へ役職がある場合，毎晩の占い先の投票で呼ばれる
	 * @return		占い先エージェント
	 */
	@Override
	public Agent divine() {
		phase = ":DIVINE";
		divineTarget = getNotDivinedAgentEstW();
		return divineTarget;
	}


	/**
	 * 用心棒へ役職がある場合，毎晩の護衛先の投票で呼ばれる
	 * @return		護衛先エージェント
	 */
	@Override
	public Agent guard() {
		phase = ":GUARD";
		guardTarget = getEstV();
		return guardTarget;
	}


	/**
	 * 昼の発言ごとに複数回呼ばれる
	 * @return		発言文字列
	 */
	@Override
	public String talk() {
		phase = ":TALK";
		// With an empty queue, the third straight call repeats the vote declaration if a target
		// exists; otherwise it skips. Example: skip 0 → skip, skip, then vote with the counter
		// back at 0.
		if(talkReserveQueue.size() == 0) {
			skip++;
			if(skip == 3 && voteTarget != null) {
				skip = 0;
				return getVoteStr(voteTarget);
			}
			return getSkipStr();
		}
		else {
			skip = 0;
			return talkReserveQueue.poll();
		}
	}


	/**
	 * 夕の発言ごとに複数回呼ばれる
	 * @return		発言文字列
	 */
	@Override
	public String whisper() {
		// Same three-call rule as talk, using attackTarget and the shared skip counter.
		phase = ":WHISPER";
		if(whisperReserveQueue.size() == 0) {
			skip++;
			if(skip == 3 && attackTarget != null) {
				skip = 0;
				return getAtkStr(attackTarget);
			}
			return getSkipStr();
		}
		else {
			skip = 0;
			return whisperReserveQueue.poll();
		}
	}


	/**
	 * 投票ごとに昼の終了時に1回呼ばれる
	 * @return		投票先エージェント
	 */
	@Override
	public Agent vote() {
		phase = ":VOTE";
		return voteTarget;
	}


	/**
	 * ゲーム終了時の呼ばれる
	 */
	@Override
	public void finish() {
		// A result is recorded only when finish runs while phase is already ":FINISH", that is on
		// a repeated finish call; the first call only sets the phase.
		if(phase.equals(":FINISH")) {
			int wCnt = 0;
			int vCnt = 0;
			for(int i=1; i<=pNum; i++) {
				if(pInfos[i].status.equals(Status.ALIVE)) {
					// Requires every living agent's role to have been set through update by now.
					if(pInfos[i].role.equals(Role.WEREWOLF)) {
						wCnt++;
					}
					else {
						vCnt++;
					}
				}
			}
			boolean hwin = false;
			// Possessed agents count toward vCnt. Example: 1 werewolf and 3 others alive gives
			// hwin true, while 1 and 1 gives false.
			if(wCnt < vCnt) { //人間側勝利
				hwin = true;
			}
			gameResults.add(new GameResult(pInfos, hwin));

			checkWP();
		}
		phase = ":FINISH";
	}

	/**
	 * Returns rows of {agentIndex, wins}, counting a win in each recorded game where that index's
	 * side (werewolf/possessed versus the rest) matched hwin. Rows are sorted by wins descending.
	 * Row 0 stays {0,0} and is sorted along with the others.
	 */
	int[][] checkWP() {
		int[][] wp = new int[pNum+1][2]; //ID player WP
		for(int i=1; i<=pNum; i++) {
			wp[i][0] = i;
			for(GameResult gameResult : gameResults) {
				Role role = gameResult.pInfos[i].role;
				if(!role.equals(Role.WEREWOLF) && !role.equals(Role.POSSESSED)) { //human side
					if(gameResult.hwin) {
						wp[i][1]++;
					}
				}
				else { //werewolf side
					if(!gameResult.hwin) {
						wp[i][1]++;
					}
				}
			}
		}

		Arrays.sort(wp, new Comparator<int[]>() {
			@Override
			public int compare(int[] o1, int[] o2) {
				return o2[1] - o1[1];
			}
		});

		return wp;
	}

	int checkTalkResult(int id, Content content) { //聞いていた発言と，過去のゲームの確定役職を比較し，結果で信用度を加減
		int value = 0;
		Topic topic = content.getTopic();
		// Only claims, divination reports, identification reports and estimates are scored; any
		// other topic gives 0.
		if(!topic.equals(Topic.COMINGOUT) && !topic.equals(Topic.DIVINED) && !topic.equals(Topic.IDENTIFIED) && !topic.equals(Topic.ESTIMATE)) return value;

		Role role = content.getRole();
		Map<Role, Boolean> map = new HashMap<Role, Boolean>();
		map.put(Role.WEREWOLF, false);
		map.put(Role.POSSESSED, false);
		map.put(Role.VILLAGER, false);
		map.put(Role.SEER, false);
		map.put(Role.BODYGUARD, false);
		map.put(Role.MEDIUM, false);

		// For the same agent index in past games, a role is marked when that agent made a talk of
		// the same kind. That means any DIVINED, any IDENTIFIED, a CO of the same role, or an
		// ESTIMATE pointing the same way (werewolf or not). The marked role is the one the agent
		// actually had in that game.
		for(int i=0; i< gameResults.size(); i++) {
			GameResult gameResult = gameResults.get(i);
			for(Talk talk : gameResult.pInfos[id].talkList) {
				Content c = new Content(talk.getText());
				Topic t = c.getTopic();
				Role r = c.getRole();

				if(t.equals(Topic.DIVINED) && topic.equals(Topic.DIVINED)) {
					map.put(gameResult.pInfos[id].role, true);
				}
				if(t.equals(Topic.IDENTIFIED) && topic.equals(Topic.IDENTIFIED)) {
					map.put(gameResult.pInfos[id].role, true);
				}
				if(t.equals(Topic.COMINGOUT) && topic.equals(Topic.COMINGOUT)) {
					if(c.getRole().equals(content.getRole())) map.put(gameResult.pInfos[id].role, true);
				}
				if(t.equals(Topic.ESTIMATE) && topic.equals(Topic.ESTIMATE)) {
					if( (r.equals(Role.WEREWOLF) && role.equals(Role.WEREWOLF)) || (!r.equals(Role.WEREWOLF) && !role.equals(Role.WEREWOLF)) ) {
						map.put(gameResult.pInfos[id].role, true);
					}
				}
			}
		}
		// Werewolf and possessed marks subtract, and human roles add. Roles equal to my own role
		// are ignored for possessed, seer, medium and bodyguard.
		int cnt = 0;
		if(map.get(Role.WEREWOLF)) {
			value -= 500;
			cnt++;
		}
		if((!myRole.equals(Role.POSSESSED) && map.get(Role.POSSESSED))) {
			value -= 500;
			cnt++;
		}
		if(map.get(Role.VILLAGER)) {
			if(pNum == 5)
				value += 500;
			else
				value += 250;

			cnt++;
		}
		if(!myRole.equals(Role.SEER) && map.get(Role.SEER)) {
			if(pNum == 5) value += 500;
			else
				value += 250;
			cnt++;
		}
		if(!myRole.equals(Role.MEDIUM) && map.get(Role.MEDIUM)) {
			value += 250;
			cnt++;
		}
		if(!myRole.equals(Role.BODYGUARD) && map.get(Role.BODYGUARD)) {
			value += 250;
			cnt++;
		}


		// A single marked role is weighted tenfold. Example: in 15 players, an index that divined
		// only while a true seer gives 250×10 = +2500, but one that was seer once and werewolf
		// once gives 250−500 = −250.
		if(cnt==1) value *= 10;
		return value;
	}

	/**
	 * Highest score among living others not yet divined; strict comparison keeps the lowest index
	 * on ties, and the result is null if none qualify.
	 */
	Agent getNotDivinedAgentEstV() {
		int max = -100000000;
		Agent target = null;
		for(int i=1; i<=pNum; i++) {
			if(pInfos[i].agent != me && pInfos[i].status.equals(Status.ALIVE) && !divinedAgentList.contains(pInfos[i].agent)) {
				if(max < pInfos[i].score) {
					max = pInfos[i].score;
					target = pInfos[i].agent;
				}
			}
		}
		return target;
	}

	/**
	 * Lowest-score counterpart of getNotDivinedAgentEstV, used for the seer's divine target.
	 */
	Agent getNotDivinedAgentEstW() {
		int min = 100000000;
		Agent target = null;
		for(int i=1; i<=pNum; i++) {
			if(pInfos[i].agent != me && pInfos[i].status.equals(Status.ALIVE) && !divinedAgentList.contains(pInfos[i].agent)) {
				if(min > pInfos[i].score) {
					min = pInfos[i].score;
					target = pInfos[i].agent;
				}
			}
		}
		return target;
	}

	/**
	 * Skips agents whose role is known, so attack and guard never pick a revealed teammate or a
	 * divined agent.
	 */
	Agent getEstV() {
		int max = -100000000;
		Agent target = null;
		for(int i=1; i<=pNum; i++) {
			if(pInfos[i].agent != me && pInfos[i].status.equals(Status.ALIVE) && pInfos[i].role == null) {
				if(max < pInfos[i].score) {
					max = pInfos[i].score;
					target = pInfos[i].agent;
				}
			}
		}
		return target;
	}

	/**
	 * Unlike getEstV, agents with a known role remain eligible.
	 */
	Agent getEstW() {
		int min = 100000000;
		Agent target = null;
		for(int i=1; i<=pNum; i++) {
			if(pInfos[i].agent != me && pInfos[i].status.equals(Status.ALIVE)) {
				if(min > pInfos[i].score) {
					min = pInfos[i].score;
					target = pInfos[i].agent;
				}
			}
		}
		return target;
	}

	/**
	 * These helpers build protocol text through the client library's content builders.
	 */
	String getCoStr(Agent agent, Role role) {
		ComingoutContentBuilder cb = new ComingoutContentBuilder(agent,role);
		return new Content(cb).getText();
	}

	String getDivRstStr(Agent agent, Species species) {
		DivinedResultContentBuilder cb = new DivinedResultContentBuilder(agent,species);
		return new Content(cb).getText();
	}

	String getIdtRstStr(Agent agent, Species species) {
		IdentContentBuilder cb = new IdentContentBuilder(agent,species);
		return new Content(cb).getText();
	}

	String getVoteStr(Agent agent) {
		VoteContentBuilder cb = new VoteContentBuilder(agent);
		return new Content(cb).getText();
	}

	String getAtkStr(Agent agent) {
		AttackContentBuilder cb = new AttackContentBuilder(agent);
		return new Content(cb).getText();
	}

	String getSkipStr() {
		SkipContentBuilder cb = new SkipContentBuilder();
		return new Content(cb).getText();
	}

	void updateTalkList() {
		lastTalkList.clear();
		for(Talk talk : gameInfo.getTalkList()) {
			// New talk is found by Talk equality against the previous snapshot, then the snapshot
			// is replaced wholesale.
			if(!talkList.contains(talk)) {
				lastTalkList.add(talk);
			}
		}
		talkList.clear();
		talkList.addAll(gameInfo.getTalkList());
	}

	void updateWhisperList() {
		lastWhisperList.clear();
		for(Talk talk : gameInfo.getWhisperList()) {
			boolean f = false;
			for(Talk talk2 : whisperList) {
				// Whispers are matched by text alone, so a whisper repeating any earlier whisper's
				// text is treated as already seen.
				if(talk.getText().equals(talk2.getText())) {
					f = true;
					break;
				}
			}
			if(!f) lastWhisperList.add(talk);
		}
		whisperList.clear();
		whisperList.addAll(gameInfo.getWhisperList());
	}

	void fncForInitWP() {
		int[][] wp = checkWP();
		// Hands out 200·pNum, 200·(pNum−1)… down the win ranking. Example: with pNum 5 and no past
		// games, rows keep index order and agents 1..5 get 1000, 800, 600, 400, 200.
		int val = 200 * pNum;
		for(int i=0; i<=pNum; i++) {
			if(wp[i][0] != 0) {
				pInfos[wp[i][0]].score += val;
				val -= 200;
			}
		}
	}

	void fncForSeerDayStart() {
		// The claim is queued before the result, so it is spoken first.
		if(pInfos[myId].co == null) {
			talkReserveQueue.offer(getCoStr(me, Role.SEER));
			pInfos[myId].co = Role.SEER;
		}

		Judge judge = gameInfo.getDivineResult();
		if(judge != null) {
			Agent target = judge.getTarget();
			Species species = judge.getResult();

			int id = target.getAgentIdx();
			if(species.equals(Species.WEREWOLF)) {
				// Setting role excludes the agent from getEstV, and divinedAgentList excludes it
				// from the next divine.
				pInfos[id].role = Role.WEREWOLF;
				pInfos[id].score -= 50000;
				talkReserveQueue.offer(getDivRstStr(target, Species.WEREWOLF)); //even if target is dead
			}
			else if(species.equals(Species.HUMAN)) {
				pInfos[id].role = Role.VILLAGER;
				pInfos[id].score += 50000;
				talkReserveQueue.offer(getDivRstStr(target, Species.HUMAN)); //even if target is dead
			}
			divinedAgentList.add(target);
		}
	}

	void fncForMediumDayStart() {
		if(pInfos[myId].co == null) {
			talkReserveQueue.offer(getCoStr(me, Role.MEDIUM));
			pInfos[myId].co = Role.MEDIUM;
		}

		Judge judge = gameInfo.getMediumResult();
		if(judge != null) {
			Agent target = judge.getTarget();
			Species species = judge.getResult();

			int id = target.getAgentIdx();
			if(species.equals(Species.WEREWOLF)) {
				// Unlike the seer, the medium records the role without changing the score.
				pInfos[id].role = Role.WEREWOLF;
				talkReserveQueue.offer(getIdtRstStr(target, Species.WEREWOLF)); //even if target is dead
			}
			else if(species.equals(Species.HUMAN)) {
				pInfos[id].role = Role.VILLAGER;
				talkReserveQueue.offer(getIdtRstStr(target, Species.HUMAN)); //even if target is dead
			}
		}
	}

	void fncForPossessedDayStart() {
		if(pInfos[myId].co == null) {
			talkReserveQueue.offer(getCoStr(me, Role.SEER));
			pInfos[myId].co = Role.SEER;
		}

		// rand is 0..9: values 3–9 (7 in 10) announce HUMAN on the most suspected undivined agent,
		// and 0–2 announce WEREWOLF on the most trusted one. Either target loses 1000.
		int rand = (int)(Math.random()*10);
		if(rand > 2){ //7割は白出し，3割は黒出し
			Agent target = getNotDivinedAgentEstW();
			if(target != null) {
				pInfos[target.getAgentIdx()].score -= 1000;
				talkReserveQueue.offer(getDivRstStr(target, Species.HUMAN));
				divinedAgentList.add(target);
			}
		}
		else {
			Agent target = getNotDivinedAgentEstV();
			if(target != null) {
				pInfos[target.getAgentIdx()].score -= 1000;
				talkReserveQueue.offer(getDivRstStr(target, Species.WEREWOLF));
				divinedAgentList.add(target);
			}
		}
	}

	void fncForGuardSucceed() {
		pInfos[guardTarget.getAgentIdx()].score += 50000;
	}

	void fncForAttackFailed(Agent target) {
		pInfos[target.getAgentIdx()].score -= 5000;
	}

	void fncForCoTopic(Agent agent, Role role) {
		pInfos[agent.getAgentIdx()].co = role;
		// A non-werewolf scores the claim unless it matches its own role. It then penalises every
		// agent claiming seer or medium once two or more share that claim, including itself if it
		// claimed the same role. Example: a second seer claimant gets +5000−5000, and the first
		// gets −5000.
		if(!myRole.equals(Role.WEREWOLF)) {
			if(!myRole.equals(role)) {
				if(role.equals(Role.BODYGUARD) || role.equals(Role.VILLAGER) || role.equals(Role.WEREWOLF)) {
					pInfos[agent.getAgentIdx()].score -= 10000;
				}
				else if(role.equals(Role.SEER) || role.equals(Role.MEDIUM)) {
					pInfos[agent.getAgentIdx()].score += 5000;
				}
				else if(role.equals(Role.POSSESSED)) {
					pInfos[agent.getAgentIdx()].score -= 1000;
				}
			}

			List<Integer> sameCoList = new ArrayList<Integer>();
			for(int i=1; i<=pNum; i++) {
				if(pInfos[i].co != null && pInfos[i].co.equals(role)) {
					sameCoList.add(i);
				}
			}

			if(role.equals(Role.SEER) || role.equals(Role.MEDIUM)) {
				if(sameCoList.size() >= 2) {
					for(int id : sameCoList) {
						pInfos[id].score -= 5000;
					}
				}
			}
		}
		else {
			// A werewolf raises any claimant by 10000. A repeated claim is scored again each time.
			pInfos[agent.getAgentIdx()].score += 10000;
		}
	}

	void fncForVoteTopic(Agent agent, Agent target) {
		// Any vote declaration raises its target by 500, whoever speaks.
		pInfos[target.getAgentIdx()].score += 500;
	}

	void fncForEstTopic(Agent agent, Agent target, Role role) {
		if(role.equals(Role.WEREWOLF) || role.equals(Role.POSSESSED)) {
			pInfos[target.getAgentIdx()].score -= 500;
		}
		else {
			pInfos[target.getAgentIdx()].score += 500;
		}
	}

	void fncForDivinedTopic(Agent agent, Agent target, Species species) {
		// A werewolf scores only divinations about itself: a WEREWOLF result raises the speaker by
		// 5000, and a HUMAN result lowers it by 5000.
		if(myRole.equals(Role.WEREWOLF)) {
			if(target == me) {
				if(species.equals(Species.WEREWOLF)) {
					pInfos[agent.getAgentIdx()].score += 5000;
				}
				else {
					pInfos[agent.getAgentIdx()].score -= 5000;
				}
			}
		}
		else {
			if(target == me) {
				if(species.equals(Species.WEREWOLF)) { //村なのに狼
					pInfos[agent.getAgentIdx()].score -= 10000;
				}
			}
			else if(species.equals(Species.WEREWOLF)) {
				pInfos[target.getAgentIdx()].score -= 2500;
			}
			else { //人間判定
				// A HUMAN result on an already-dead agent also credits the reporter with 5000.
				if(pInfos[target.getAgentIdx()].status.equals(Status.DEAD)) { //人間側が死んだ
					pInfos[agent.getAgentIdx()].score += 5000;
				}
				pInfos[target.getAgentIdx()].score += 2500;
			}
		}
	}
	void fncForTalk() {
		for(Talk talk : lastTalkList) {
			Agent agent = talk.getAgent();

			Content content = new Content(talk.getText());
			Topic topic = content.getTopic();

			if(topic.equals(Topic.OVER) || topic.equals(Topic.SKIP)) continue;
			Agent target = content.getTarget();
			Role role = content.getRole();
			Species species = content.getResult();

			// Every scored topic, including my own talk, is stored for future games. OVER and SKIP
			// are dropped before storage.
			pInfos[agent.getAgentIdx()].talkList.add(talk);

			if(agent == me) continue;

			if(topic.equals(Topic.COMINGOUT)) {
				fncForCoTopic(agent, role);
			}
			else if(topic.equals(Topic.DIVINED)) {
				fncForDivinedTopic(agent,target,species);
			}
			else if(topic.equals(Topic.VOTE)) {
				fncForVoteTopic(agent, target);
			}
			else if(topic.equals(Topic.ESTIMATE)) {
				fncForEstTopic(agent,target,role);
			}

			// From the sixth game on, the speaker's history in earlier games adds to its score.
			if(gameCnt >= 5) {
				pInfos[agent.getAgentIdx()].score += checkTalkResult(agent.getAgentIdx(), content);
			}
		}
	}

	void fncForWhisper() {
		for(Talk talk : lastWhisperList) {
			Agent agent = talk.getAgent();
			int id = agent.getAgentIdx();

			Content content = new Content(talk.getText());
			Topic topic = content.getTopic();

			if(topic.equals(Topic.OVER) || topic.equals(Topic.SKIP)) continue;
			Agent target = content.getTarget();

			pInfos[id].whisperList.add(talk);

			if(agent == me) continue;

			// Teammates' attack or vote suggestions raise the target by 500, pushing it toward
			// getEstV and so toward the attack choice.
			if(topic.equals(Topic.ATTACK) || topic.equals(Topic.VOTE)) {
				pInfos[target.getAgentIdx()].score += 500;
			}
			else if(topic.equals(Topic.OPERATOR)) {
				// Only the first nested content of an operator sentence is examined.
				Content content2 = content.getContentList().get(0);
				Topic topic2 = content2.getTopic();
				Agent target2 = content2.getTarget();
				if(topic2.equals(Topic.ATTACK) || topic2.equals(Topic.VOTE)){
					pInfos[target2.getAgentIdx()].score += 500;
				}
			}
		}
	}
}
