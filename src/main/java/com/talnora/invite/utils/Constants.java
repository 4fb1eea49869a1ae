/*
 * Shared string keys: three storage keys for values saved in the Efun.db key-value store, and the
 * parameter names sent in invite requests, grouped by the command that uses them. The values are
 * the names written into the params map, so changing one changes what the server receives. Several
 * groups reuse the same name, such as serverCode, roleid and invitefbid.
 */
package com.talnora.invite.utils;

public class Constants {

	/**
	 * Storage key for the friend-list JSON written and read by DataUtils.
	 */
	public static final String EFUN_INVITE_DB_KEY_LOCAL_FRIEND_LIST_KEY = "efun_invite_key_local_friend_list";

	/**
	 * Storage key for the invite-list JSON written and read by DataUtils, kept apart from the
	 * friend list.
	 */
	public static final String EFUN_INVITE_DB_KEY_LOCAL_INVITE_LIST_KEY = "efun_invite_key_local_invite_list";

	/**
	 * Storage key under which ConfigUtils persists the chosen language.
	 */
	public static final String EFUN_INVITE_DB_KEY_LANGUAGE = "language_key";

	// BaseCmd参数key
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_SIGNATURE = "signature";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_UNIQUECODE = "uniqueCode";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_TIMESTAMP = "timestamp";
	/**
	 * The uid field is sent under the name userid, not uid.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_UID = "userid";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_THIRDPLATE = "thirdPlate";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_PACKAGENAME = "packageName";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_VERSIONS = "versions";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_GAMECODE = "gameCode";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_LANGUAGE = "language";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_APPPLATEFORM = "appPlatform";
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_THIRDID = "thirdid";
	/**
	 * SubmitInviteListCmd fills this with the game code followed by a string resource.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_ACTIVITYCODE = "activityCode";

	// SubmitFriendListCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITFRIENDCMD_KEY_FRIENDIDS = "friendids";

	// SubmitInviteCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_SERVERCODE = "serverCode";
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_ROLEID = "roleid";
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_INVITEFBID = "invitefbid";
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_FRIENDFBIDS = "friendfbids";
	/**
	 * SubmitInviteListCmd always sends FB under this name.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_INVITETYPE = "inviteType";

	// GetLeaderBoardCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_GETLEADERBOARD_KEY_RANKINGTYPE = "ranKingType";

	// GetGiftCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_GETGIFTLIST_KEY_SERVERCODE = "serverCode";
	public static final String EFUN_INVITE_CMD_PARAMS_GETGIFTLIST_KEY_ROLEID = "roleid";
	public static final String EFUN_INVITE_CMD_PARAMS_GETGIFTLIST_KEY_INVITEFBID = "invitefbid";

	// SendGiftCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_INVITEUSERID = "inviteUserId";
	/**
	 * Despite the constant name, the parameter sent is inviteId.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_INVITEFBID = "inviteId";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_INVITEROLEID = "inviteRoleId";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_INVITEROLENAME = "inviteRoleName";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_INVITESERVERCODE = "inviteServerCode";
	/**
	 * Same parameter name, friendid, as the ClaimGift friend key.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_TOFRIENDFBID = "friendid";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_TOFRIENDROLEID = "friendRoleId";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_TOFRIENDSERVERCODE = "friendServerCode";
	public static final String EFUN_INVITE_CMD_PARAMS_SENDGIFT_KEY_TOFRIENDUSERID = "friendUserId";

	// ClaimGiftCmd独立的key
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_SERVERCODE = "serverCode";
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_ROLEID = "roleid";
	/**
	 * Lower-case inviteid, unlike the inviteId used by SendGift; the two are different keys in a
	 * params map.
	 */
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_INVITEID = "inviteid";
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_FRIENDID = "friendid";
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_REWARDCODE = "rewardCode";
	public static final String EFUN_INVITE_CMD_PARAMS_CLAIMGIFT_KEY_INVITETYPE = "inviteType";

}
