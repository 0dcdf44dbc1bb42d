package app.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson and fastjson: {@code new TypeToken<List<X>>(){}.type}.
 * The type argument is read from the subclass's generic superclass, so it must be given there.
 */
public class TypeToken<T> {
    public final Type type;

    protected TypeToken() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
