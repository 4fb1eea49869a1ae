/*
 * Builds a URL string by appending name=value pairs, taken from BaseRequest.fields for this object
 * and the given class, to the host given earlier through setHost.
 */
package librarys.http.web;

import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

import librarys.http.request.BaseRequest;

/**
 * A web page address: the host part, then the page's fields as query parameters.
 */
public abstract class BaseAddress implements Serializable {
    private String host;

    public void setHost(String host) {
        this.host = host;
    }

    public String buildAddress(Class<?> clazz) {
        StringBuilder address = new StringBuilder(host);
        for (Map.Entry<String, String> field : BaseRequest.fields(this, clazz).entrySet()) {
            // No separator follows a '?', so host "…/page?" with a=1 and b=2 gives
            // "…/page?a=1&b=2"; a host not ending in '?' gets "&" before its first pair; null
            // values become an empty value, others are Uri-encoded.
            address.append(address.charAt(address.length() - 1) == '?' ? "" : "&").append(field.getKey()).append('=')
                    .append(field.getValue() == null ? "" : Uri.encode(field.getValue()));
        }
        return address.toString();
    }
}
