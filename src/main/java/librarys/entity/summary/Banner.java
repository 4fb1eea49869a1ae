package librarys.entity.summary;

/**
 * A news banner: portrait and landscape pictures and the page it opens.
 */
public class Banner {
    private String pic;
    private String ipic;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getIpic() {
        return ipic;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
