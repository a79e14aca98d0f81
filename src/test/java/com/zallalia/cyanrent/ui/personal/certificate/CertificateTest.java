/*
 * Walks the qualification certificates flow from the personal tab for a company login. The list
 * screen starts with one certificate. The add screen checks the name, takes a date from the picker
 * and a picked image, and submits; the new card is then opened full size and deleted. Each screen
 * is built from the intent the previous one started, so the steps must run in order, and the list
 * is expected to refresh itself after the add screen finishes and after the delete. A last, newly
 * started list shows the server kept one certificate.
 */
package com.zallalia.cyanrent.ui.personal.certificate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.common.ImageActivity;
import com.zallalia.cyanrent.ui.common.ImageActivityStarter;
import com.zallalia.cyanrent.ui.personal.PersonalTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Qualification certificates from the personal tab: listed, added with a picture, shown full
 * size, deleted.
 */
public class CertificateTest extends PersonalTestCase {

    @Test
    public void aCertificateIsAddedShownAndDeleted() throws Exception {
        loginAs("13800000001", 2, 5);
        click(openTab().findViewById(R.id.iv_personal_qualifications));
        CertificateActivity list = start(CertificateActivity.class, main);
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Counts adapter items, which arrive from the server.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("资质证书", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        click(list.findViewById(R.id.tv_right));
        final CertificateAddActivity add = start(CertificateAddActivity.class, list);
        click(add.findViewById(R.id.iv_submit));
        // Submitting without a name stops on the name check before anything is sent.
        assertEquals("请输入证书名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.input_name)).setText("安全生产许可证");
        click(add.findViewById(R.id.tv_date));
        tapInDialog("确定");
        // Only the date's format is checked, since the picker confirms whatever it shows.
        assertTrue(((TextView) add.findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        pickImage(add, add.findViewById(R.id.iv_pic));
        click(add.findViewById(R.id.iv_submit));
        // One wait covers the add screen finishing and the list gaining the new card.
        await(() -> add.isFinishing() && rows.getAdapter().getItemCount() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the new card's picture comes from the stand-in, and so does its full-size view
        final ImageView picture = row(rows, 1).findViewById(R.id.iv_pic);
        // The picture loads asynchronously, so the wait is on a drawable appearing.
        await(() -> picture.getDrawable() != null);

        click(row(rows, 1));
        Intent full = started(list, ImageActivity.class);
        // The full-size screen gets an array of URLs; the first is the new card's picture, served
        // by the test server, and a direct request to it returns 200.
        String url = full.getStringArrayExtra("com.zallalia.cyanrent.ui.common.listStarterKey")[0];
        assertTrue(url.startsWith(server.baseUrl()));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
        ImageActivity image = start(ImageActivity.class, full);
        // The title shows position over count, (1/1) for a single picture.
        await(() -> "(1/1)".equals(((TextView) image.findViewById(R.id.tv_title)).getText().toString()));
        ImageActivity none = start(ImageActivity.class, ImageActivityStarter.getIntent(list));
        // With no URLs the title falls back to its default text.
        assertEquals("图片预览", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());

        click(row(rows, 1).findViewById(R.id.iv_delete));
        // Deleting asks in a dialog; the card goes only after its confirm.
        tapInDialog("确定");
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        click(list.findViewById(R.id.iv_back));
        assertTrue(list.isFinishing());

        CertificateActivity again = start(CertificateActivity.class, CertificateActivityStarter.getIntent(main, 1));
        final RecyclerView after = again.findViewById(R.id.recyclerView);
        // The new list still holds one certificate, so the add and the delete both reached the
        // server.
        await(() -> after.getAdapter().getItemCount() == 1);
    }
}
