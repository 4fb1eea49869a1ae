/*
 * Reads the delete answer into one CodeMessage bean, field by JSON key.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class CsReplyDeleteResponse extends BaseResponse<CodeMessage> {
}
