package librarys.http.request;

/**
 * The platform config text on the CDN; it has no parameters.
 */
public class ConfigInfoRequest extends BaseRequest {
}
