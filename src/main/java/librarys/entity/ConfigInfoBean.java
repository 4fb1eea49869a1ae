package librarys.entity;

/**
 * One platform feature from the CDN config (key "sign": the daily sign-in page).
 */
public class ConfigInfoBean {
    private String key;
    private String url;
    private boolean open;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpen() {
        return open;
    }
}
