/*
 * Drives the personal and company profile screens as a logged-in user. Each test logs in with a
 * mobile number, a user type and a role, opens the personal tab and taps the avatar to reach the
 * info screen. Rows are then edited through ModifyUserInfoActivity. After a save, the tests check
 * the info row at once, but check UserCache only after the tab is opened again and awaited, and
 * then once more through a freshly started info screen. The two address tests build their screens
 * directly and fill AreaCache first, since the picker offers the places held there.
 */
package com.zallalia.cyanrent.ui.personal.info;

import android.view.View;
import android.widget.EditText;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.ui.personal.PersonalTestCase;
import com.zallalia.cyanrent.util.widget.InputItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screens, reached from the personal tab: fields edited and read back from the
 * server, the avatar and the company licence uploaded.
 */
public class ProfileTest extends PersonalTestCase {

    /**
     * Taps a profile row, types the new value into the editor it opens and saves it.
     */
    private ModifyUserInfoActivity edit(android.app.Activity screen, int row, String value) {
        // The row tap must come first: it is what launches the editor that start then picks up
        // from this screen.
        click(screen.findViewById(row));
        ModifyUserInfoActivity modify = start(ModifyUserInfoActivity.class, screen);
        ((EditText) modify.findViewById(R.id.et_modify_content)).setText(value);
        click(modify.findViewById(R.id.bt_modify_content));
        return modify;
    }

    /**
     * Reads the value a row shows through InputItemView.getContent; the tests compare this text
     * after each save.
     */
    private static String content(android.app.Activity screen, int row) {
        return ((InputItemView) screen.findViewById(row)).getContent();
    }

    @Test
    public void aPersonalFieldIsSavedAndReadBack() {
        loginAs("13900000001", 1, 0);
        click(openTab().findViewById(R.id.iv_personal_head));
        PersonalInfoActivity info = start(PersonalInfoActivity.class, main);
        assertEquals("张三", content(info, R.id.input_name));
        // The work-years row shows the stored number with a suffix, so the value 5 reads as 5年.
        assertEquals("5年", content(info, R.id.input_working_life));

        final ModifyUserInfoActivity modify = edit(info, R.id.input_name, "李四");
        // The editor closes only once the save succeeds, and the info row shows the new name
        // without any reload.
        await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", content(info, R.id.input_name));

        openTab();
        // The cached person is awaited only after the tab reopens; the info screen started next
        // must then show the saved name rather than the one from login.
        await(() -> "李四".equals(UserCache.getUserInfo().getPerson().getName()));
        click(main.findViewById(R.id.iv_personal_head));
        assertEquals("李四", content(start(PersonalInfoActivity.class, main), R.id.input_name));
    }

    @Test
    public void workYearsTakeDigitsOnly() {
        loginAs("13900000001", 1, 0);
        // Opens the editor straight from its starter intent, with the same leading 1 the personal
        // address test uses, and "5" as the current value, which the field must show on open.
        final ModifyUserInfoActivity modify = start(ModifyUserInfoActivity.class,
                ModifyUserInfoActivityStarter.getIntent(RuntimeEnvironment.getApplication(), 1, 1003, "5"));
        EditText years = modify.findViewById(R.id.et_modify_content);
        assertEquals("5", years.getText().toString());
        // A Chinese numeral is not accepted: the save only shows the work-years prompt and the
        // editor stays open.
        years.setText("一");
        click(modify.findViewById(R.id.bt_modify_content));
        assertEquals("请输入工作年限", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        // The field keeps digits only, so typing "a12" leaves "12"; that value saves and reaches
        // the cache as the integer 12.
        years.setText("a12");
        assertEquals("12", years.getText().toString());
        click(modify.findViewById(R.id.bt_modify_content));
        await(modify::isFinishing);
        openTab();
        await(() -> UserCache.getUserInfo().getPerson().getJobNum() == 12);
    }

    @Test
    public void companyFieldsAreCheckedSavedAndReadBack() {
        // Type 2 with role 5 is the company account, so the avatar leads to CompanyInfoActivity
        // instead.
        loginAs("13800000004", 2, 5);
        click(openTab().findViewById(R.id.iv_personal_head));
        CompanyInfoActivity info = start(CompanyInfoActivity.class, main);
        assertEquals("陈刚", content(info, R.id.input_company_contract));

        // Seven digits are too short for a mobile number: the editor refuses it with a toast and
        // stays open, and the same editor then accepts an eleven-digit number.
        ModifyUserInfoActivity modify = edit(info, R.id.input_company_mobile, "1380000");
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.et_modify_content)).setText("13800000099");
        click(modify.findViewById(R.id.bt_modify_content));
        await(modify::isFinishing);
        // A second edit, started after the first editor has closed, checks that the info screen
        // takes repeated edits.
        final ModifyUserInfoActivity url = edit(info, R.id.input_company_url, "http://qc.example.com");
        await(url::isFinishing);
        assertEquals("http://qc.example.com", content(info, R.id.input_company_url));

        openTab();
        await(() -> "http://qc.example.com".equals(UserCache.getUserInfo().getCompany().getWebUrl()));
        click(main.findViewById(R.id.iv_personal_head));
        info = start(CompanyInfoActivity.class, main);
        // Both values saved in this run must come back on a freshly started company screen.
        assertEquals("13800000099", content(info, R.id.input_company_mobile));
        assertEquals("http://qc.example.com", content(info, R.id.input_company_url));
    }

    @Test
    public void anAvatarIsUploadedAndSaved() throws Exception {
        loginAs("13900000001", 1, 0);
        click(openTab().findViewById(R.id.iv_personal_head));
        PersonalInfoActivity info = start(PersonalInfoActivity.class, main);
        pickImage(info, info.findViewById(R.id.rl_user_avatar));
        // The upload counts as saved once the cached header image path starts with MEMBER/.
        await(() -> UserCache.getUserInfo().getPerson().getHeaderImg().startsWith("MEMBER/"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLicenceCertifiesTheCompany() throws Exception {
        loginAs("13800000004", 2, 5);
        View tab = openTab();
        // The verify icon is awaited because it is not visible at once after the tab opens.
        await(() -> tab.findViewById(R.id.iv_verify).getVisibility() == View.VISIBLE);
        click(tab.findViewById(R.id.iv_verify));
        final CompanyVerifyActivity verify = start(CompanyVerifyActivity.class, main);
        // Submitting before a picture is picked only prompts for one.
        click(verify.findViewById(R.id.iv_submit));
        assertEquals("请选择证书图片", ShadowToast.getTextOfLatestToast());

        pickImage(verify, verify.findViewById(R.id.iv_pic));
        click(verify.findViewById(R.id.iv_submit));
        await(verify::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        View again = openTab();
        await(() -> again.findViewById(R.id.iv_verify).getVisibility() == View.VISIBLE);
        // After the licence is accepted, the icon still shows but is disabled, and the cert flag
        // reads 1.
        assertFalse(again.findViewById(R.id.iv_verify).isEnabled());
        assertEquals(1, UserInfoCache.getIsCert());
        // a certified company keeps its name
        click(again.findViewById(R.id.iv_personal_head));
        CompanyInfoActivity info = start(CompanyInfoActivity.class, main);
        // Clearing the recorded starts first means a null next start proves the tap on the name
        // row opened no editor.
        shadowOf(info).clearNextStartedActivities();
        click(info.findViewById(R.id.input_company_name));
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(UserCache.getUserInfo().getCompany().getName().startsWith("贵州黔程"));
    }

    @Test
    public void theAddressPickerTakesACityWithoutDistricts() {
        // One province holding one city that has no district list of its own, so the picker has
        // only two levels to confirm.
        AreaInfo city = new AreaInfo();
        city.setAreaid("520100");
        city.setName("贵阳");
        AreaInfo province = new AreaInfo();
        province.setAreaid("520000");
        province.setName("贵州");
        province.setList(Collections.singletonList(city));
        AreaCache.setAreaList(Collections.singletonList(province));

        PersonalInfoActivity info = Robolectric.setupActivity(PersonalInfoActivity.class);
        click(info.findViewById(R.id.input_address));
        tapInDialog("确定");
        // The confirm must still lead to the editor even though no district could be chosen.
        started(info, ModifyUserInfoActivity.class);
    }

    @Test
    public void anAddressPickSendsTheIdsOfThePickedPlaces() {
        // 和平区 lies in 天津 and again, later, in 沈阳
        AreaCache.setAreaList("[{\"areaid\":\"120000\",\"name\":\"天津\",\"list\":[{\"areaid\":\"120100\",\"name\":\"天津\","
                + "\"list\":[{\"areaid\":\"120101\",\"name\":\"和平区\"}]}]},{\"areaid\":\"210000\",\"name\":\"辽宁\",\"list\":"
                + "[{\"areaid\":\"210100\",\"name\":\"沈阳\",\"list\":[{\"areaid\":\"210102\",\"name\":\"和平区\"}]}]}]");
        CompanyInfoActivity company = Robolectric.setupActivity(CompanyInfoActivity.class);
        click(company.findViewById(R.id.input_company_address));
        tapInDialog("确定");
        // Intents are compared through toUri because Intent does not compare content in equals.
        // Confirming without scrolling takes the first entry at each level, so the ids must be
        // 120000,120100,120101. A lookup by the shared district name could return 210102 instead.
        // The company field is sent with type 2 and code 2010, the personal one with type 1 and
        // code 1004.
        assertEquals(ModifyUserInfoActivityStarter.getIntent(company, 2, 2010, "120000,120100,120101").toUri(0),
                started(company, ModifyUserInfoActivity.class).toUri(0));
        PersonalInfoActivity person = Robolectric.setupActivity(PersonalInfoActivity.class);
        click(person.findViewById(R.id.input_address));
        tapInDialog("确定");
        assertEquals(ModifyUserInfoActivityStarter.getIntent(person, 1, 1004, "120000,120100,120101").toUri(0),
                started(person, ModifyUserInfoActivity.class).toUri(0));
    }
}
