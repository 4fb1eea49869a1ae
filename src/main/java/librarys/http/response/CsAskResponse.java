/*
 * A response whose data is read as one CodeMessage, not a list.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class CsAskResponse extends BaseResponse<CodeMessage> {
}
