/*
 * Tests the personal tab in MainActivity for a company account, a certified person and a guest.
 * openTab() waits for the user info whenever a token is stored, and each test then checks the
 * name, the verify icon and what taps start. The asserts also read UserCache and UserInfoCache, so
 * the tab must store what it fetched.
 */
package com.zallalia.cyanrent.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.ui.personal.info.CompanyVerifyActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The personal tab: the user's name and certification state; guests are sent to login.
 */
public class PersonalFragmentTest extends PersonalTestCase {

    private static View row(View tab, int position) {
        // A menu row by adapter position in the tab's list.
        return row((RecyclerView) tab.findViewById(R.id.recyclerView), position);
    }

    @Test
    public void showsTheUserAndCertificationAndStoresThem() {
        loginAs("13800000004", 2, 5);
        View tab = openTab();
        final TextView name = tab.findViewById(R.id.tv_personal_name);
        final ImageView verify = tab.findViewById(R.id.iv_verify);
        // The icon turns visible only once the user info has arrived, so this wait covers the
        // server's answer.
        await(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals("贵州黔程工程机械租赁有限公司", UserCache.getUserInfo().getCompany().getName());
        // The company account shows an empty name while its company name lands in the cache.
        assertEquals("", name.getText().toString());
        assertTrue(verify.isEnabled());
        assertEquals(0, UserInfoCache.getIsCert());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_login).getVisibility());

        // complete profile, not certified: the verify icon leads to the licence upload
        click(verify);
        started(main, CompanyVerifyActivity.class);
        // Menu row 2 opens the wealth screen.
        click(row(tab, 2));
        started(main, WealthActivity.class);
    }

    @Test
    public void showsAPersonsNicknameAsCertified() {
        loginAs("13900000001", 1, 0);
        View tab = openTab();
        final TextView name = tab.findViewById(R.id.tv_personal_name);
        final ImageView verify = tab.findViewById(R.id.iv_verify);
        // A person shows the nickname; a disabled icon with cert 1 marks certified.
        await(() -> "小张".equals(name.getText().toString()) && verify.getVisibility() == View.VISIBLE);
        assertFalse(verify.isEnabled());
        assertEquals(1, UserInfoCache.getIsCert());
    }

    @Test
    public void aGuestsTapsOpenLogin() {
        View tab = openTab();
        // Without a login openTab() does not wait: the login text shows, the name is hidden, and
        // the head, the honor icon and menu row 0 each start login.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_personal_name).getVisibility());
        click(tab.findViewById(R.id.iv_personal_head));
        started(main, LoginActivity.class);
        click(tab.findViewById(R.id.iv_personal_honor));
        started(main, LoginActivity.class);
        click(row(tab, 0));
        started(main, LoginActivity.class);
    }
}
