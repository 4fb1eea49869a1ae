/*
 * The member's profile. Every field except the two flags is text: birthday must be parsed with
 * Long.parseLong before it becomes a date, and favoriteGames must be split on ",". getAward and
 * finished are the only fields with setters.
 */
package librarys.entity.person;

/**
 * The member's profile. birthday is in epoch milliseconds, favoriteGames keys joined by ",";
 * finished: the profile is complete; getAward: its gift was received.
 */
public class MemberInfo {
    private String id;
    private String email;
    private String wechat;
    private String line;
    private String phone;
    private String sex;
    /**
     * Epoch milliseconds held as a string; a non-numeric value makes Long.parseLong throw.
     */
    private String birthday;
    /**
     * "1,3,7".split(",") gives the three keys "1", "3" and "7". An empty string gives a single
     * empty key, not an empty array.
     */
    private String favoriteGames;
    private String address;
    private String area;
    private String profession;
    private boolean getAward;
    private boolean finished;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public String getLine() {
        return line;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFavoriteGames() {
        return favoriteGames;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getProfession() {
        return profession;
    }

    public boolean isGetAward() {
        return getAward;
    }

    /**
     * Lets the award flag be set in place once its gift is received.
     */
    public void setGetAward(boolean getAward) {
        this.getAward = getAward;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
