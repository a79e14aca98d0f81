/*
 * Drives the security screens, reached from row 4 of the personal tab's menu while logged in as
 * the company account. Each change needs a fresh image code and an SMS code, both typed by
 * typeCodes, and ends at LoginActivity. logsIn then checks that only the new password or phone
 * works. The password reset reads SMS kind 5. The phone change runs in two steps: the old number
 * is verified with kind 7 and the new one set with kind 6.
 */
package com.zallalia.cyanrent.ui.personal.safe;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.personal.PersonalTestCase;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The security center: password and phone changes, each ending at login with the new value
 * working.
 */
public class SafeTest extends PersonalTestCase {

    private SafeActivity openSafe() {
        loginAs("13800000001", 2, 5);
        RecyclerView menu = openTab().findViewById(R.id.recyclerView);
        click(row(menu, 4));
        return start(SafeActivity.class, main);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Types the image code the screen loaded (a new one, not the last used) and asks for the SMS
     * code, which it types too.
     */
    private String typeCodes(android.app.Activity screen, final String before, String mobile, int smsType) {
        // Waits for an image code other than before, so a code left from the previous screen is
        // not typed; a null before accepts the first code the server holds.
        await(() -> server.imageCode() != null && !server.imageCode().equals(before));
        String image = server.imageCode();
        type(screen, R.id.et_verify, image);
        click(screen.findViewById(R.id.tv_get_verify));
        await(() -> server.smsCode(mobile, smsType) != null);
        type(screen, R.id.edit_verify, server.smsCode(mobile, smsType));
        return image;
    }

    @Test
    public void thePasswordChangeEndsAtLoginWithTheNewPassword() throws Exception {
        SafeActivity safe = openSafe();
        RecyclerView rows = safe.findViewById(R.id.recyclerView);
        // The phone row masks the middle four digits: 13800000001 shows as 138****0001.
        assertEquals("138****0001", ((TextView) row(rows, 0).findViewById(R.id.tv_detail)).getText().toString());
        click(row(rows, 1));
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, safe);
        // Asking for the SMS code before the image code is typed only prompts.
        click(reset.findViewById(R.id.tv_get_verify));
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());

        typeCodes(reset, null, "13800000001", 5);
        type(reset, R.id.edit_password_old, "123456");
        click(reset.findViewById(R.id.tv_submit));
        // With the old password filled but the new one empty, the submit is refused.
        assertEquals("请输入新密码密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_password_new, "654321");
        click(reset.findViewById(R.id.tv_submit));
        await(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(reset, LoginActivity.class);
        assertTrue(reset.isFinishing());
        assertEquals("", SpUtils.getUserToken());
        assertTrue(logsIn("13800000001", "654321"));
        assertFalse(logsIn("13800000001", "123456"));
    }

    @Test
    public void thePhoneChangeEndsAtLoginWithTheNewPhone() throws Exception {
        SafeActivity safe = openSafe();
        click(row((RecyclerView) safe.findViewById(R.id.recyclerView), 0));
        ResetPhoneVerifyActivity verify = start(ResetPhoneVerifyActivity.class, safe);
        assertEquals("请先验证旧手机号码138****0001",
                ((TextView) verify.findViewById(R.id.tv_phone_old)).getText().toString());
        click(verify.findViewById(R.id.tv_submit));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // The image code used here is kept so the next screen waits for a newer one.
        String used = typeCodes(verify, null, "13800000001", 7);
        click(verify.findViewById(R.id.tv_submit));
        await(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));

        ResetPhoneActivity reset = start(ResetPhoneActivity.class, verify);
        // Seven digits fail the mobile check before any code is requested.
        type(reset, R.id.edit_phone, "1370000");
        click(reset.findViewById(R.id.tv_get_verify));
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_phone, "13700000001");
        typeCodes(reset, used, "13700000001", 6);
        click(reset.findViewById(R.id.tv_submit));
        await(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(reset, LoginActivity.class);
        // Once the new phone is saved, the verify screen finishes as well.
        assertTrue(verify.isFinishing());
        // The password stays 123456; only the login number has changed.
        assertTrue(logsIn("13700000001", "123456"));
        assertFalse(logsIn("13800000001", "123456"));
    }
}
