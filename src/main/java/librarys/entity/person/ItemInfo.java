package librarys.entity.person;

/**
 * One choice of a list (area, profession, game type): its key and what is shown.
 */
public class ItemInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
