/*
 * Reads the reply answer into one CodeMessage bean, field by JSON key.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class CsReplyQuestionResponse extends BaseResponse<CodeMessage> {
}
