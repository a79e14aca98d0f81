package cdsp.android.http;

/**
 * The callbacks of one request, all on the main thread: onStart before it goes out, then onSuccess
 * with the parsed body or onError, then always onFinish.
 */
public abstract class AbstractCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    protected void onError(int errcode, String errmsg) {
    }

    public void onFinish() {
    }

    /**
     * Turns the body into T; runs off the main thread.
     */
    protected abstract T parse(String body) throws Exception;
}
