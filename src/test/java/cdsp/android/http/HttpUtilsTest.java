package cdsp.android.http;

import android.content.Intent;

import cdsp.android.util.SpUtils;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.http.contract.category.CategoryContract;
import com.zallalia.cyanrent.http.model.CategoryModel;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.category.CategoryPresenter;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The transport every job rests on: success, business errors, an expired token and a dead server.
 */
public class HttpUtilsTest extends AppTestCase {

    private final List<String> events = new ArrayList<>();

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
    public void successReachesTheViewThenProgressEnds() {
        CategoryPresenter presenter = new CategoryPresenter(new CategoryContract.View() {
            @Override
            public void showCategoryList(List<CategoryInfo> list) {
                events.add("list " + list.size() + " " + list.get(0).getChilds().size());
            }

            @Override
            public void showError(String msg) {
                events.add("error " + msg);
            }

            @Override
            public void showProgress(String msg) {
            }

            @Override
            public void hideProgress() {
                events.add("hide");
            }
        }, CategoryModel.newInstance());
        presenter.getCategoryList();
        await(() -> events.contains("hide"));
        List<CategoryInfo> cached = CategoryCache.getCategoryList();
        assertEquals(Arrays.asList("list " + cached.size() + " " + cached.get(0).getChilds().size(), "hide"), events);
    }

    @Test
    public void businessErrorArrivesWithTheServersMessage() {
        ManagerModel.newInstance().queryRentOutList(1, 0, recorder());
        await(() -> events.contains("finish"));
        assertEquals(Arrays.asList("success false 请先登录", "finish"), events);
    }

    @Test
    public void expiredTokenLogsOutAndOpensLoginAboveMain() {
        SpUtils.putUserToken("no-longer-valid");
        ManagerModel.newInstance().queryRentOutList(1, 0, recorder());
        await(() -> events.contains("finish"));
        assertEquals(Arrays.asList("error 401 登录已过期，请重新登录", "finish"), events);
        assertEquals("", SpUtils.getUserToken());
        // the newest start comes first: login lies above main
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent below = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), below.getComponent().getClassName());
    }

    @Test
    public void unreachableServerEndsInErrorThenFinish() {
        server.stop();
        ManagerModel.newInstance().queryRentOutList(1, 0, recorder());
        await(() -> events.contains("finish"));
        assertEquals(2, events.size());
        assertFalse(events.get(0).startsWith("success"));
        assertEquals("error -1 网络连接失败，请稍后重试", events.get(0));
    }
}
