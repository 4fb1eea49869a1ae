/*
 * The signed-in member. Because it extends CodeMessage, the same object carries the answer's code
 * and message beside the member fields. Through CodeMessage it is Serializable, so every field
 * type must be serializable too. goldValue and memberRole are the only fields with setters, so
 * they are the only ones that can change after loading.
 */
package librarys.entity.member;

import librarys.entity.CodeMessage;

/**
 * The signed-in member: identity (as the platform was started with), level, experience and medals (gold).
 */
public class Member extends CodeMessage {
    private String uid;
    private String sign;
    private String timestamp;
    private String gameCode;
    private String username;
    private String accountName;
    private String icon;
    private int memberLevel;
    private int experienceValue;
    private int levelupExp;
    private int currentExp;
    private int goldValue;
    /**
     * MemberRole is Serializable; a field type that was not would make serializing a Member fail.
     */
    private MemberRole memberRole;

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getUsername() {
        return username;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public int getLevelupExp() {
        return levelupExp;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public int getGoldValue() {
        return goldValue;
    }

    /**
     * The only setter for a count, so the medal balance can be changed in place without loading
     * the member again.
     */
    public void setGoldValue(int goldValue) {
        this.goldValue = goldValue;
    }

    public MemberRole getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(MemberRole memberRole) {
        this.memberRole = memberRole;
    }
}
