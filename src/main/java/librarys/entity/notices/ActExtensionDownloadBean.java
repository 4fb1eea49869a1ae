package librarys.entity.notices;

import librarys.entity.CodeMessage;

/**
 * The referrer parameters to add to the download link of a recorded download.
 */
public class ActExtensionDownloadBean extends CodeMessage {
    private String params;

    public String getParams() {
        return params;
    }
}
