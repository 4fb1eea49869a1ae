/*
 * Plain holder for one friend's data. Every field starts null, false or zero except fbid and
 * efunuid, which start as empty strings, and name, which starts as "unknow"; those three read
 * non-null until a setter changes them. FullFriends and the invite commands fill and read these
 * objects.
 */
package com.talnora.invite.entity;

/**
 * A Facebook friend: from Facebook (id, name, invite code, picture) and, once in the game, from the invite server
 * (role, server, scores, gift states).
 */
public class FacebookFriend {
	/**
	 * fbid is the key FullFriends matches friends by, in findExtraFbFriends and
	 * LeaderBoardFriends.sort; the empty default lets a friend that was never given an id still be
	 * compared without throwing.
	 */
	private String fbid = "";
	private String name = "unknow";
	private boolean invitable;
	/**
	 * Starts false, so a new friend is unpicked until setSelected(true).
	 */
	private boolean selected;
	private String invitecode;
	private String imageuri;
	private String roleid;
	private String serverid;
	private String efunuid = "";
	private String gamecode;
	private String rolename;
	private String rolelevel;
	private String serverName;
	private String serial;
	/**
	 * score is what LeaderBoardFriends.sort orders by, highest first; score1 to score4 play no
	 * part in that order.
	 */
	private int score, score1, score2, score3, score4;
	/** a gift this friend sent me: 3 waiting to be claimed, 2 claimed */
	private int drawStatus;
	/** 2 when I already sent this friend a gift */
	private int presenterStatus;
	/**
	 * Stays 0 until LeaderBoardFriends.sort sets it, counting from 1 in sorted order.
	 */
	private int rank;

	public String getFbid() {
		return fbid;
	}

	public void setFbid(String fbid) {
		this.fbid = fbid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInvitable(boolean invitable) {
		this.invitable = invitable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public String getImageuri() {
		return imageuri;
	}

	public void setImageuri(String imageuri) {
		this.imageuri = imageuri;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getEfunuid() {
		return efunuid;
	}

	public void setEfunuid(String efunuid) {
		this.efunuid = efunuid;
	}

	public String getGamecode() {
		return gamecode;
	}

	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore1() {
		return score1;
	}

	public void setScore1(int score1) {
		this.score1 = score1;
	}

	public int getScore2() {
		return score2;
	}

	public void setScore2(int score2) {
		this.score2 = score2;
	}

	public int getScore3() {
		return score3;
	}

	public void setScore3(int score3) {
		this.score3 = score3;
	}

	public int getScore4() {
		return score4;
	}

	public void setScore4(int score4) {
		this.score4 = score4;
	}

	public int getDrawStatus() {
		return drawStatus;
	}

	public void setDrawStatus(int drawStatus) {
		this.drawStatus = drawStatus;
	}

	public int getPresenterStatus() {
		return presenterStatus;
	}

	public void setPresenterStatus(int presenterStatus) {
		this.presenterStatus = presenterStatus;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public String toString() {
		// Prints the ids, rank, score and the two gift states; the picture, invite code, game
		// code, role name and level, server name, serial and score1 to score4 are left out.
		return "[fbid: " + fbid + ", name: " + name + ", efunuid: " + efunuid + ", roleid: " + roleid + ", serverid: "
				+ serverid + ", rank: " + rank + ", score: " + score + ", drawStatus: " + drawStatus
				+ ", presenterStatus: " + presenterStatus + "]";
	}
}
