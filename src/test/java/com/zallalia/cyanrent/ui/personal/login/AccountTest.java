/*
 * Drives login, registration, password recovery and the first-login completion screen as a user
 * would. Image and SMS codes are read back from the server object. Each test checks the toast
 * texts, the activities started, and what lands in UserInfoCache and SpUtils. SMS codes are looked
 * up by mobile and by a kind number that depends on the flow: 2 for registration, 3 for SMS login
 * and 4 for password recovery. Pages of tabbed screens are found among the activity's fragments,
 * and pickers are answered through the latest dialog.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.manager.ManagerFragment;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivity;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivityStarter;
import com.zallalia.cyanrent.util.widget.InputItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account screens driven as a user does, against the stand-in server.
 */
public class AccountTest extends AppTestCase {

    @Test
    public void registerPersonThenSetPasswordAndLogInWithIt() throws Exception {
        String mobile = "13700000001";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        RegisterPersonalFragment person = page(register, RegisterPersonalFragment.class);
        View view = person.getView();
        requestSmsCode(view, mobile);
        // The SMS code exists on the server only after the request has gone through, so it is
        // awaited before it is typed.
        await(() -> server.smsCode(mobile, 2) != null);
        input(view, R.id.input_get_verify).setContent(server.smsCode(mobile, 2));
        // Opening the type picker before the member types list has arrived would offer nothing to
        // pick.
        await(() -> loaded(person, "memberTypeName"));
        click(view.findViewById(R.id.et_vip_type));
        // Index 0 of the member types must show as 机手 on the row.
        pick(0);
        assertEquals("机手", ((TextView) view.findViewById(R.id.et_vip_type)).getText().toString());
        click(view.findViewById(R.id.btn_register));
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // registering sets no password: the server refuses a password login until one is set
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View byPassword = page(login, LoginByPasswordFragment.class).getView();
        logInWithPassword(byPassword, mobile, "abc123");
        // The refusal text comes from the server's reply, so the toast is awaited rather than read
        // at once.
        await(() -> "该账号未设置密码，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()));

        click(byPassword.findViewById(R.id.tv_forget_pwd));
        // started returns the intent login sent, and building the recovery screen from it carries
        // whatever extras login put in.
        Intent next = started(login, ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        View forgetView = forget.findViewById(android.R.id.content);
        requestSmsCode(forgetView, mobile);
        await(() -> server.smsCode(mobile, 4) != null);
        input(forgetView, R.id.input_get_verify).setContent(server.smsCode(mobile, 4));
        input(forgetView, R.id.input_set_password).setContent("abc123");
        input(forgetView, R.id.input_confirm_password).setContent("abc123");
        // On this screen the btn_login button submits the code and both password fields.
        click(forgetView.findViewById(R.id.btn_login));
        await(forget::isFinishing);

        // The password page from before is reused; its fields are overwritten with the new
        // password.
        logInWithPassword(byPassword, mobile, "abc123");
        await(login::isFinishing);
        started(login, MainActivity.class);
        assertEquals(mobile, UserInfoCache.getUserPhone());
        assertEquals(1, UserInfoCache.getUserType());
        // The stored token must equal the one the server issued for this mobile, and type 1
        // matches the personal registration.
        assertEquals(server.tokenOf(mobile), SpUtils.getUserToken());
    }

    @Test
    public void registerCompanyFetchesItsImageCodeWhenItsPageIsShown() {
        String mobile = "13700000002";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        View view = page(register, RegisterCompanyFragment.class).getView();
        ImageView image = view.findViewById(R.id.iv_verify);
        TextView type = view.findViewById(R.id.tv_company_type);
        // The company page loads its type text on creation but leaves the image code empty until
        // its tab is selected.
        await(() -> "租赁企业".equals(type.getText().toString()));
        assertNull(image.getDrawable());

        // Selecting the tab triggers the image-code fetch that requestSmsCode then waits for.
        tab(register, "企业注册");
        requestSmsCode(view, mobile);
        await(() -> server.smsCode(mobile, 2) != null);
        input(view, R.id.input_get_verify).setContent(server.smsCode(mobile, 2));
        click(view.findViewById(R.id.btn_register));
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithSmsCode() {
        String mobile = "13800000001";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tab(login, "验证码登录");
        View view = page(login, LoginByVerifyFragment.class).getView();
        smsLogin(view, mobile);
        await(login::isFinishing);
        started(login, MainActivity.class);
        // A known company mobile logs in with type 2 and role 5, the values loginAs passes for the
        // same account elsewhere.
        assertEquals(2, UserInfoCache.getUserType());
        assertEquals(5, UserInfoCache.getUserRole());
        assertEquals(server.tokenOf(mobile), SpUtils.getUserToken());
    }

    @Test
    public void firstSmsLoginOfAnUnknownMobileCompletesInfoIntoMain() throws Exception {
        String mobile = "13700000003";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tab(login, "验证码登录");
        smsLogin(page(login, LoginByVerifyFragment.class).getView(), mobile);
        // An unknown mobile goes to the completion screen instead of main; its intent carries the
        // mobile and the code, as CompleteInfoActivityStarter.getIntent takes them below.
        Intent next = started(login, CompleteInfoActivity.class);

        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class, next).setup().get();
        View view = complete.findViewById(android.R.id.content);
        click(view.findViewById(R.id.input_user_identity));
        pick(0);
        // The member types are fetched only after an identity is chosen, so the type picker waits
        // for them.
        await(() -> loaded(complete, "persMemberTypesName"));
        click(view.findViewById(R.id.input_user_type));
        pick(0);
        // another identity drops the member type picked for the first
        click(view.findViewById(R.id.input_user_identity));
        pick(1);
        assertEquals("请选择", input(view, R.id.input_user_type).getContent());
        click(view.findViewById(R.id.input_user_type));
        pick(0);
        // Identity index 1 and type index 0 read as 企业 and 租赁企业, which end up as type 2 and role 5
        // below.
        assertEquals("企业", input(view, R.id.input_user_identity).getContent());
        assertEquals("租赁企业", input(view, R.id.input_user_type).getContent());
        click(view.findViewById(R.id.btn_sure));
        await(complete::isFinishing);
        started(complete, MainActivity.class);
        // Finishing the completion also finishes the login screen underneath it.
        assertTrue(login.isFinishing());
        assertEquals(server.tokenOf(mobile), SpUtils.getUserToken());
        assertEquals(2, UserInfoCache.getUserType());
        assertEquals(5, UserInfoCache.getUserRole());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Each empty-field toast is read at once, with no await, because these checks happen
        // before any request is made.
        click(page(login, LoginByPasswordFragment.class).getView().findViewById(R.id.btn_login));
        assertEquals("请填写用户名或密码", ShadowToast.getTextOfLatestToast());
        View byCode = page(login, LoginByVerifyFragment.class).getView();
        click(byCode.findViewById(R.id.tv_get_verify));
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) byCode.findViewById(R.id.edit_username)).setText("13800000001");
        click(byCode.findViewById(R.id.tv_get_verify));
        // With a valid mobile but no image code, the SMS request is refused at the next check.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        click(byCode.findViewById(R.id.btn_login));
        assertEquals("请填写用户名或验证码", ShadowToast.getTextOfLatestToast());

        // a member type not chosen yet: the row still shows 请选择
        View person = page(Robolectric.setupActivity(RegisterActivity.class), RegisterPersonalFragment.class).getView();
        input(person, R.id.input_phone_number).setContent("13700000004");
        input(person, R.id.input_get_verify).setContent("123456");
        click(person.findViewById(R.id.btn_register));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        click(Robolectric.setupActivity(ForgetPasswordActivity.class).findViewById(R.id.btn_login));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        Intent intent = CompleteInfoActivityStarter.getIntent(login, "13700000004", "123456");
        View complete = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // The type row will not open before an identity is picked, and submitting without one
        // gives its own message.
        click(complete.findViewById(R.id.input_user_type));
        assertEquals("请先选择身份", ShadowToast.getTextOfLatestToast());
        click(complete.findViewById(R.id.btn_sure));
        assertEquals("请选择身份！", ShadowToast.getTextOfLatestToast());
        // every request the screens send shows its progress first
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TextView agreement = page(login, LoginByPasswordFragment.class).getView().findViewById(R.id.tv_register_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The first clickable span must cover exactly the bracketed agreement title, and
        // LinkMovementMethod is what routes taps on the text to the span.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《示例平台用户注册协议和隐私政策》",
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        assertTrue(agreement.getMovementMethod() instanceof LinkMovementMethod);
        // onClick is called directly; it must start the web page at the host's agreement path with
        // its title.
        link.onClick(agreement);
        assertEquals(BaseWebViewActivityStarter.getIntent(login, HostConfig.getHost() + "set/registerAgree.do",
                "注册协议").toUri(0), started(login, BaseWebViewActivity.class).toUri(0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        logInWithPassword(page(login, LoginByPasswordFragment.class).getView(), "13900000001", "654321");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and leaves the stored token empty.
        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.getUserToken());
    }

    @Test
    public void staleTokenSendsTheUserToTheLoginScreenAboveMain() {
        loginAs("13800000001", 2, 5);
        // Appending a digit makes the stored token differ from the one the server issued.
        SpUtils.putUserToken(SpUtils.getUserToken() + "0");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // ManagerFragment is added so that a request goes out with the bad token.
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ManagerFragment()).commitNow();
        await(main::isFinishing);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Expiry empties both the token and the cached phone.
        assertEquals("", SpUtils.getUserToken());
        assertEquals("", UserInfoCache.getUserPhone());
        // the newest start comes first: login lies above main
        started(main, LoginActivity.class);
        started(main, MainActivity.class);
    }

    private void smsLogin(View view, String mobile) {
        // The SMS request needs the image code typed, so the code's picture is awaited first; the
        // SMS code is then fetched with kind 3 and submitted.
        await(() -> ((ImageView) view.findViewById(R.id.iv_verify)).getDrawable() != null);
        ((EditText) view.findViewById(R.id.edit_username)).setText(mobile);
        ((EditText) view.findViewById(R.id.et_verify)).setText(server.imageCode());
        click(view.findViewById(R.id.tv_get_verify));
        await(() -> server.smsCode(mobile, 3) != null);
        String code = server.smsCode(mobile, 3);
        ((EditText) view.findViewById(R.id.edit_verify)).setText(code);
        click(view.findViewById(R.id.btn_login));
    }

    private void requestSmsCode(View view, String mobile) {
        // Unlike smsLogin, this works on the InputItemView rows of the registration and recovery
        // screens, where the send button is the code row's title text.
        await(() -> ((ImageView) view.findViewById(R.id.iv_verify)).getDrawable() != null);
        input(view, R.id.input_phone_number).setContent(mobile);
        ((EditText) view.findViewById(R.id.et_verify)).setText(server.imageCode());
        click(input(view, R.id.input_get_verify).getTitleText());
    }

    private static void logInWithPassword(View view, String mobile, String password) {
        ((EditText) view.findViewById(R.id.edit_username)).setText(mobile);
        ((EditText) view.findViewById(R.id.edit_pwd)).setText(password);
        click(view.findViewById(R.id.btn_login));
    }

    private static InputItemView input(View view, int id) {
        return view.findViewById(id);
    }

    private static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        // Returns the first attached fragment of the given class; a missing page fails with its
        // class name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static void tab(FragmentActivity activity, String title) {
        // Taps the tab whose text equals title inside tabLayout.
        click(find(activity.findViewById(R.id.tabLayout), TextView.class, title));
    }

    /** The member types have arrived (the screen shows nothing for it). */
    private static boolean loaded(Object screen, String list) throws Exception {
        // Reads the field named list by reflection, so renaming it on the screen breaks
        // getDeclaredField, and a null list would throw on isEmpty.
        Field field = screen.getClass().getDeclaredField(list);
        field.setAccessible(true);
        return !((List<?>) field.get(screen)).isEmpty();
    }

    private static void pick(int index) {
        // Uses the most recent dialog, so a call must follow the click that opened the picker with
        // no other dialog in between.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // setValue selects the index, and tapping 确定 then confirms it.
        find(picker, NumberPicker.class, null).setValue(index);
        click(find(picker, TextView.class, "确定"));
    }
}
