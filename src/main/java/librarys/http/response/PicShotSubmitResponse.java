/*
 * Response type whose data is a CodeMessage carrying one url string, which the getter returns as
 * stored.
 */
package librarys.http.response;

import librarys.entity.CodeMessage;

public class PicShotSubmitResponse extends BaseResponse<PicShotSubmitResponse.Data> {
    public static class Data extends CodeMessage {
        private String url;

        /** Where the uploaded picture is served. */
        public String getUrl() {
            return url;
        }
    }
}
