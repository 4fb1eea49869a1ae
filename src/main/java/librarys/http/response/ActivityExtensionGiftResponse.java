/*
 * Reads the answer object into one ActExtensionGiftGetBean, field by JSON key.
 */
package librarys.http.response;

import librarys.entity.notices.ActExtensionGiftGetBean;

public class ActivityExtensionGiftResponse extends BaseResponse<ActExtensionGiftGetBean> {
}
