/*
 * Parses one JSON object in two steps: the "banners" array is read into a field first, then the
 * inherited parse builds the summary list that becomes the data.
 */
package librarys.http.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import librarys.entity.summary.Banner;
import librarys.entity.summary.Summary;

/**
 * A page of the news list, with the banners.
 */
public class SummaryResponse extends BaseResponse<ArrayList<Summary>> {
    private ArrayList<Banner> banners;

    @Override
    protected ArrayList<Summary> parse(JSONObject json) throws JSONException, ReflectiveOperationException {
        // Set before super.parse runs, so getBanners reflects the most recent parse.
        banners = list(json.optJSONArray("banners"), Banner.class);
        return super.parse(json);
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }
}
