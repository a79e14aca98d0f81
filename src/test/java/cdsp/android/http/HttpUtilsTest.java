/*
 * Checks the order of HTTP callbacks when the server is down. A recorder callback writes each
 * success, error and finish into a list, a rent-out list query is sent after the server is
 * stopped, and the test waits for finish and expects exactly one error entry before it.
 */
package cdsp.android.http;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.http.model.ManagerModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The transport every job rests on, when the server can't be reached.
 */
public class HttpUtilsTest extends AppTestCase {

    private final List<String> events = new ArrayList<>();

    /**
     * Each callback adds one line, so the list shows both which callbacks ran and in what order;
     * onError is where a failed request's code and message arrive.
     */
    private JsonCallback<ResponseData> recorder() {
        return new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                events.add("success " + data.isSuccess() + " " + data.getErrmsg());
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                events.add("error " + errcode + " " + errmsg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void unreachableServerEndsInErrorThenFinish() {
        // Stopped before the request so that the connection itself fails, rather than the server
        // answering with an error.
        server.stop();
        ManagerModel.newInstance().queryRentOutList(1, 0, recorder());
        await(() -> events.contains("finish"));
        // Two entries mean one result callback plus finish; with the checks below, the error must
        // come first with code -1 and the network-failure message, and success must never run.
        assertEquals(2, events.size());
        assertFalse(events.get(0).startsWith("success"));
        assertEquals("error -1 网络连接失败，请稍后重试", events.get(0));
    }
}
