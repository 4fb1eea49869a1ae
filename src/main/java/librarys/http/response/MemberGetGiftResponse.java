/*
 * Reuses GetGiftSerialResponse.Data, so its result is one serial string.
 */
package librarys.http.response;

public class MemberGetGiftResponse extends BaseResponse<GetGiftSerialResponse.Data> {
}
