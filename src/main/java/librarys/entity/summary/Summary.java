package librarys.entity.summary;

/**
 * A row of the news list: a section title or a news item with its time (epoch milliseconds).
 */
public class Summary {
    private boolean isTitle;
    private String title;
    private long crtime;

    public boolean isTitle() {
        return isTitle;
    }

    public String getTitle() {
        return title;
    }

    public long getCrtime() {
        return crtime;
    }
}
