package librarys.http.request;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A platform request: its fields are the parameters it posts, under their own names.
 */
public abstract class BaseRequest {
    private int reqType;

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public int getReqType() {
        return reqType;
    }

    public Map<String, String> buildPostParamsAfter6(Class<?> clazz) {
        return fields(this, clazz);
    }

    /**
     * The instance fields that the class and its concrete superclasses declare, by name, as text (a null stays
     * null); the abstract bases' own fields are left out.
     */
    public static Map<String, String> fields(Object bean, Class<?> clazz) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Class<?> c = clazz; !Modifier.isAbstract(c.getModifiers()); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(bean);
                    params.put(field.getName(), value == null ? null : String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
