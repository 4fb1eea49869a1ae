package librarys.entity.game;

/**
 * A game's screenshots (portrait and landscape) and description.
 */
public class GameDetail {
    private String[] biggroup;
    private String[] smallgroup;
    private String description;

    public String[] getBiggroup() {
        return biggroup;
    }

    public String[] getSmallgroup() {
        return smallgroup;
    }

    public String getDescription() {
        return description;
    }
}
