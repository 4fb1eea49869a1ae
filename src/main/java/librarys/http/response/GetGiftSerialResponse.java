/*
 * Response type whose data is a CodeMessage carrying one serial string; MemberGetGiftResponse
 * reuses this Data type.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class GetGiftSerialResponse extends BaseResponse<GetGiftSerialResponse.Data> {
    public static class Data extends CodeMessage {
        private String serial;

        public String getSerial() {
            return serial;
        }
    }
}
