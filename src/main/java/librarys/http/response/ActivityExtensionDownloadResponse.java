/*
 * Reads the answer object into one ActExtensionDownloadBean, field by JSON key.
 */
package librarys.http.response;

import librarys.entity.notices.ActExtensionDownloadBean;

public class ActivityExtensionDownloadResponse extends BaseResponse<ActExtensionDownloadBean> {
}
