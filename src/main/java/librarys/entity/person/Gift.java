/*
 * A game's gift pack, read through getters. remain and userHasGot are ints, and the rest are
 * strings. serial has a value only in the member's owned list. userHasGot is the one field that
 * can be changed after loading.
 */
package librarys.entity.person;

/**
 * A gift pack of a game; in the member's owned list it carries the serial he received.
 */
public class Gift {
    private String goodsType;
    private String gameCode;
    private String name;
    private String content;
    private String endTime;
    private int remain;
    private int userHasGot;
    private String serial;

    public String getGoodsType() {
        return goodsType;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getRemain() {
        return remain;
    }

    public int getUserHasGot() {
        return userHasGot;
    }

    /**
     * The only setter, so the got state can be updated without loading the gift again.
     */
    public void setUserHasGot(int userHasGot) {
        this.userHasGot = userHasGot;
    }

    public String getSerial() {
        return serial;
    }
}
