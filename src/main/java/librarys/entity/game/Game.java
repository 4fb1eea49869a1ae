/*
 * A catalogue game with getters only, Serializable so it can be passed in an Intent or Bundle.
 * Every field is kept as text, including downloads and packageSize. Counts or sizes must therefore
 * be parsed before any arithmetic.
 */
package librarys.entity.game;

import java.io.Serializable;

/**
 * A game of the catalogue.
 */
public class Game implements Serializable {
    private String gameCode;
    private String gameName;
    private String gameDesc;
    /**
     * A string; parse it before comparing or adding.
     */
    private String downloads;
    private String smallpic;
    private String androidDownload;
    private String packageName;
    private String url;
    private String fbUrl;
    private String version;
    private String packageSize;

    public String getGameCode() {
        return gameCode;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getAndroidDownload() {
        return androidDownload;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageSize() {
        return packageSize;
    }
}
