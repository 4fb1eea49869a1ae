package librarys.http.response;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import librarys.http.request.BaseRequest;

/**
 * A platform response. Its data is read from the JSON answer field by field (a field's name is its JSON key);
 * a list response reads its items from "list". The efun code tells how the call went: 1 answered, -1 an answer
 * that can't be read, 0 no answer (timeout), 2 no network.
 */
public abstract class BaseResponse<T> {
    private final Class<?> type;
    private final boolean isList;
    private Context context;
    private BaseRequest requestBean;
    private int efunCode;
    private T data;
    private PageInfo pageInfo;

    /**
     * The item type and the list flag come from the type argument that the subclass gives BaseResponse:
     * ArrayList&lt;X&gt; is a list of X, X one X.
     */
    protected BaseResponse() {
        Type argument = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        isList = argument instanceof ParameterizedType
                && ((ParameterizedType) argument).getRawType() == ArrayList.class;
        type = (Class<?>) (isList ? ((ParameterizedType) argument).getActualTypeArguments()[0] : argument);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** @param text the answer is a plain text list (the CDN's), not a JSON object */
    public void pares(BaseRequest request, String json, boolean text) {
        requestBean = request;
        if (json == null) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            efunCode = network != null && network.isConnected() ? 0 : 2;
            return;
        }
        try {
            JSONObject object = text ? new JSONObject().put("list", new JSONArray(json)) : new JSONObject(json);
            data = parse(object);
            pageInfo = new PageInfo(object.optInt("pageIndex"), object.optInt("totalPage"));
            efunCode = 1;
        } catch (JSONException | ReflectiveOperationException e) {
            efunCode = -1;
        }
    }

    @SuppressWarnings("unchecked")
    protected T parse(JSONObject json) throws JSONException, ReflectiveOperationException {
        return (T) (isList ? list(json.optJSONArray("list"), type) : bean(json, type));
    }

    /** A bean of the type with the fields that the JSON object holds; null for no object. */
    protected static <E> E bean(JSONObject json, Class<E> type) throws ReflectiveOperationException {
        if (json == null) {
            return null;
        }
        E bean = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                    continue;
                }
                Class<?> t = field.getType();
                Object value;
                if (t == int.class) {
                    value = json.optInt(name);
                } else if (t == long.class) {
                    value = json.optLong(name);
                } else if (t == boolean.class) {
                    value = json.optBoolean(name);
                } else if (t == String.class) {
                    value = json.optString(name);
                } else if (t == String[].class) {
                    value = list(json.optJSONArray(name), String.class).toArray(new String[0]);
                } else if (t == ArrayList.class) {
                    Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    value = list(json.optJSONArray(name), item);
                } else {
                    value = bean(json.optJSONObject(name), t);
                }
                field.setAccessible(true);
                field.set(bean, value);
            }
        }
        return bean;
    }

    /** The items of the array (text or beans); empty for no array. */
    @SuppressWarnings("unchecked")
    protected static <E> ArrayList<E> list(JSONArray array, Class<E> type) throws ReflectiveOperationException {
        ArrayList<E> list = new ArrayList<E>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(type == String.class ? (E) array.optString(i) : bean(array.optJSONObject(i), type));
        }
        return list;
    }

    public BaseRequest getRequestBean() {
        return requestBean;
    }

    public int getEfunCode() {
        return efunCode;
    }

    /** The data read is an empty list; false for a bean, an answer that can't be read and no answer. */
    public boolean isHasNoData() {
        return data instanceof List && ((List<?>) data).isEmpty();
    }

    public T getData() {
        return data;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /** Where a paged list is: the page answered (counted from 1) and the number of pages. */
    public static class PageInfo {
        private final int pageIndex;
        private final int totalPage;

        PageInfo(int pageIndex, int totalPage) {
            this.pageIndex = pageIndex;
            this.totalPage = totalPage;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
