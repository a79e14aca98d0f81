package cdsp.android.http;

/**
 * The server's reply: errcode 0 is success, errmsg a message for the user, result the payload.
 */
public class ResponseData<T> {

    /**
     * The errcode with which the server says that the token sent is no longer valid.
     */
    public static final int TOKEN_EXPIRED = 401;

    private int errcode;
    private String errmsg;
    private T result;

    public boolean isSuccess() {
        return errcode == 0;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getResult() {
        return result;
    }
}
