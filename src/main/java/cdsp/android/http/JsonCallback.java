package cdsp.android.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parses the whole body with Gson into the type of the TypeToken it is given.
 */
public abstract class JsonCallback<T> extends AbstractCallback<T> {

    private static final Gson GSON = new Gson();

    private final TypeToken<T> type;

    public JsonCallback(TypeToken<T> type) {
        this.type = type;
    }

    @Override
    protected T parse(String body) throws Exception {
        T data = GSON.fromJson(body, type.getType());
        if (data == null) {
            throw new IllegalStateException("empty body");
        }
        return data;
    }
}
