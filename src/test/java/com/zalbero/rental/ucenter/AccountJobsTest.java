/*
 * Exercises the account screens end to end: login from the 我的 tab, registration with an SMS code,
 * password reset, third-party sign-in with and without a bound account, binding, and logout.
 * Screens are built directly with Robolectric, and each next screen is started from the intent the
 * current one recorded, via startNext or the helpers at the bottom. Codes sent by SMS are read
 * back from the backend's log file by sentCode. Login state is read through BaseMethod and the
 * shared preferences of MyApplication. The stub.sharesdk system properties choose the identity
 * that third-party sign-in returns, so the @After method clears them.
 */
package com.zalbero.rental.ucenter;

import static com.zalbero.rental.TestSupport.SEEDED_PASSWORD;
import static com.zalbero.rental.TestSupport.SEEDED_PHONE;
import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.lastToast;
import static com.zalbero.rental.TestSupport.startNext;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.CommonWebActivity;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.my.SettingActivity;
import com.zalbero.rental.ui.ucenter.activity.BindActivity;
import com.zalbero.rental.ui.ucenter.activity.FindPasswordActivity;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.ui.ucenter.activity.RegisterActivity;
import com.zalbero.rental.ui.ucenter.activity.ThirdLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Log in, register, reset the password, QQ/WeChat sign-in and bind, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void clearSignInIdentity() {
        // Properties are JVM-wide, so a leftover userId would make a later test's sign-in succeed
        // where it expects an install prompt.
        TestSupport.cleanUp();
        System.clearProperty("stub.sharesdk.userId");
        System.clearProperty("stub.sharesdk.nickname");
    }

    @Test
    public void logsInFromTheMyTab() {
        // Starts recording requests for the assertSentOverHttps check at the end.
        TestSupport.watchRequests();
        MainActivity main = myTab();
        click(main, R.id.fragment_my_ll_info);
        // Logged out, the profile row only toasts and starts the login screen.
        assertEquals("尚未登录账号", lastToast());
        LoginActivity login = startNext(main, LoginActivity.class);
        // A seven-digit number fails the phone check before any request, so the toast is already
        // there when read.
        type(login, R.id.activity_login_editText_username, "1380000");
        type(login, R.id.activity_login_editText_password, SEEDED_PASSWORD);
        click(login, R.id.activity_login_button_login);
        assertEquals("手机号格式不正确！", lastToast());
        type(login, R.id.activity_login_editText_username, SEEDED_PHONE);
        type(login, R.id.activity_login_editText_password, "wrong1");
        click(login, R.id.activity_login_button_login);
        // The wrong password is refused by the server, so this toast must be waited for.
        waitForToast("密码错误");
        type(login, R.id.activity_login_editText_password, SEEDED_PASSWORD);
        click(login, R.id.activity_login_button_login);
        waitUntilLoggedIn();
        // The seeded account has user id "1".
        assertEquals("1", MyApplication.getInstance().getBaseSharePreference().readUserId());
        assertEquals(SEEDED_PHONE, MyApplication.getInstance().getBaseSharePreference().readUsername());
        // the 我的 tab redraws on LoginEvent and loads the profile: the seeded balance (lowered by withdrawals) and deposit
        assertEquals("李明", ((TextView) main.findViewById(R.id.name_text)).getText().toString());
        // The balance arrives with the profile, so the test waits until it leaves the 0.00 shown
        // while logged out.
        waitUntil("the wallet", () -> !"0.00".equals(TestSupport.text(main, R.id.the_vip_money)));
        assertEquals("未缴纳", TestSupport.text(main, R.id.pledge_text));
        assertStartedMain(login);
        TestSupport.assertSentOverHttps("m=login&", "m=my.personInfo");
    }

    @Test
    public void registersANewAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.activity_login_textView_goRegister);
        ShadowActivity.IntentForResult request = shadowOf(login).peekNextStartedActivityForResult();
        // Registration is opened for a result with request code 1001, which the login screen
        // answers at the end.
        assertEquals(1001, request.requestCode);
        RegisterActivity register = startNext(login, RegisterActivity.class);
        TextView getCode = register.findViewById(R.id.activity_register_button_getValidate);
        // no code on a network failure or for a registered phone, and the button can be used again
        type(register, R.id.activity_register_editText_username, SEEDED_PHONE);
        // The code request gets no answer, which the app reports as a network timeout, and the
        // button must stay usable.
        TestSupport.replyTo("m=login.send_pcode", null);
        click(getCode);
        waitForToast("网络请求超时");
        assertTrue(getCode.isClickable());
        // Requests now reach the backend, which refuses a phone that already has an account.
        TestSupport.stopIntercepting();
        TestSupport.watchRequests();
        click(getCode);
        waitForToast("该手机号已注册");
        assertTrue(getCode.isClickable());

        String phone = newPhone();
        type(register, R.id.activity_register_editText_username, phone);
        click(register, R.id.activity_register_button_register);
        // Registering without first asking for a code is caught on the screen itself.
        assertEquals("请先获取验证码！", lastToast());
        click(getCode);
        waitForToast("验证码已发送");
        // After a code is sent the button locks and counts down, its text shaped like "59 s".
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().matches("\\d+ s"));
        // Running the main looper 61 seconds forward ends the countdown; the button then reads
        // 重发验证码 and accepts clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重发验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        click(register, R.id.activity_register_textView_agreement);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议及隐私条款", agreement.getStringExtra("title"));

        // The code the backend logged for this phone, typed as a user would type it from the SMS.
        type(register, R.id.activity_register_editText_validate, sentCode(phone));
        type(register, R.id.activity_register_editText_password, "abc123");
        click(register, R.id.activity_register_button_register);
        waitUntilLoggedIn();
        // A new account must not get the seeded user's id.
        assertFalse("1".equals(MyApplication.getInstance().getBaseSharePreference().readUserId()));
        // Result code 1002 tells the login screen that registration logged in; handing it that
        // result makes it finish too.
        assertEquals(1002, shadowOf(register).getResultCode());
        assertStartedMain(register);
        shadowOf(login).receiveResult(request.intent, 1002, null);
        assertTrue(login.isFinishing());
        // the code reached the server with the request
        TestSupport.assertSentOverHttps("m=login.send_pcode", "m=login.register");
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
        String phone = TestSupport.newAccount();
        TestSupport.watchRequests();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.activity_login_textView_goPassword);
        assertEquals(1001, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        FindPasswordActivity find = startNext(login, FindPasswordActivity.class);
        type(find, R.id.find_password_phone, phone);
        click(find, R.id.find_password_get_code);
        waitForToast("验证码已发送");
        type(find, R.id.find_password_code, sentCode(phone));
        // "12" fails the password check on the screen; "654321" passes and the server resets it.
        type(find, R.id.find_password_password, "12");
        click(find, R.id.find_password_submit);
        assertEquals("密码格式不正确！", lastToast());
        type(find, R.id.find_password_password, "654321");
        click(find, R.id.find_password_submit);
        waitForToast("密码已重置");
        assertTrue(find.isFinishing());
        // Logging in with the new password proves the reset reached the server.
        TestSupport.logIn(phone, "654321");
        TestSupport.assertSentOverHttps("m=login.send_pcode", "m=login.resetPassword", "m=login&");
    }

    @Test
    public void signsInWithABoundQQ() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no identity property set, both buttons report that the client app is not installed.
        click(login, R.id.login_img_qq);
        assertEquals("请先安装QQ客户端！", lastToast());
        click(login, R.id.login_img_weixin);
        assertEquals("请安装微信客户端", lastToast());

        // This identity is bound to the seeded account, so sign-in logs straight in as user "1".
        System.setProperty("stub.sharesdk.userId", "QQ10001");
        click(login, R.id.login_img_qq);
        waitUntilLoggedIn();
        assertEquals("1", MyApplication.getInstance().getBaseSharePreference().readUserId());
        assertStartedMain(login);
    }

    @Test
    public void bindsAnUnknownWeChatToAnAccount() {
        String phone = TestSupport.newAccount();
        // nanoTime makes the identity new on every run, so it is never bound yet.
        System.setProperty("stub.sharesdk.userId", "wx" + System.nanoTime());
        System.setProperty("stub.sharesdk.nickname", "微信用户");
        ThirdLoginActivity third = weChatScreen();
        assertTrue(TestSupport.showsText(third, "微信用户"));
        click(third, R.id.activity_third_login_button_bind);
        BindActivity bind = startNext(third, BindActivity.class);
        type(bind, R.id.bind_phone, phone);
        click(bind, R.id.bind_submit);
        // Binding needs the password of the account being bound to.
        assertEquals("请输入密码！", lastToast());
        type(bind, R.id.bind_password, SEEDED_PASSWORD);
        click(bind, R.id.bind_submit);
        waitUntilLoggedIn();
        String uid = MyApplication.getInstance().getBaseSharePreference().readUserId();
        assertEquals(phone, MyApplication.getInstance().getBaseSharePreference().readUsername());
        assertStartedMain(bind);
        // The uid read above must come back on a fresh sign-in with the same identity.
        assertWeChatLogsInAs(uid);
    }

    @Test
    public void registeringFromTheWeChatScreenBindsTheWeChat() throws Exception {
        System.setProperty("stub.sharesdk.userId", "wx" + System.nanoTime());
        ThirdLoginActivity third = weChatScreen();
        click(third, R.id.activity_third_login_button_register);
        RegisterActivity register = startNext(third, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.activity_register_editText_username, phone);
        click(register, R.id.activity_register_button_getValidate);
        waitForToast("验证码已发送");
        type(register, R.id.activity_register_editText_validate, sentCode(phone));
        type(register, R.id.activity_register_editText_password, "abc123");
        click(register, R.id.activity_register_button_register);
        waitUntilLoggedIn();
        // Registering from the third-party screen also binds the identity to the new account.
        assertWeChatLogsInAs(MyApplication.getInstance().getBaseSharePreference().readUserId());
    }

    /** Signs in with the WeChat of stub.sharesdk.userId, not bound yet: the QQ/WeChat screen opens. */
    private static ThirdLoginActivity weChatScreen() {
        // Sign-in finishes asynchronously, so the test waits for the started intent before opening
        // the next screen.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_img_weixin);
        waitUntil("third login screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return startNext(login, ThirdLoginActivity.class);
    }

    /** Bound now: the next WeChat sign-in logs straight in. */
    private static void assertWeChatLogsInAs(String uid) {
        // Clears the stored user so the sign-in below must log in again on its own.
        MyApplication.getInstance().removeUserAllinfomation();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_img_weixin);
        waitUntilLoggedIn();
        assertEquals(uid, MyApplication.getInstance().getBaseSharePreference().readUserId());
    }

    @Test
    public void logsOutFromTheSettings() {
        TestSupport.logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        final MainActivity main = myTab();
        // The name shows only once the profile has loaded; logout is tested after that so the
        // reset values are not the initial empty ones.
        waitUntil("profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李明".equals(((TextView) main.findViewById(R.id.name_text)).getText().toString());
            }
        });
        click(main, R.id.fragment_my_setting);
        SettingActivity setting = startNext(main, SettingActivity.class);
        click(setting, R.id.setting_logout);
        // Logout closes settings at once and clears the stored uuid.
        assertTrue(setting.isFinishing());
        assertFalse(BaseMethod.getInstance().isLogin());
        assertEquals("", MyApplication.getInstance().getBaseSharePreference().readUUId());
        // The 我的 tab still open underneath resets to its logged-out values.
        assertEquals("", ((TextView) main.findViewById(R.id.name_text)).getText().toString());
        // the logged-out defaults of a fresh start, and no previous user's deposit
        assertEquals("0.00", TestSupport.text(main, R.id.the_vip_money));
        assertEquals("申请开通", TestSupport.text(main, R.id.the_vip_text_text));
        assertEquals("", TestSupport.text(main, R.id.pledge_text));
        assertEquals("", TestSupport.text(main, R.id.photo_text));
        click(main, R.id.fragment_my_ll_pledge);
        assertEquals("暂无押金信息，请稍后再试", lastToast());
        click(main, R.id.fragment_my_ll_info);
        assertEquals("尚未登录账号", lastToast());
        // Fails unless the click above started the login screen.
        startNext(main, LoginActivity.class);
    }

    private static MainActivity myTab() {
        // mainIndex 3 opens MainActivity on the 我的 tab.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("mainIndex", 3)).setup().get();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The code last sent to the phone, where a user reads it: the stub backend's log. */
    private static String sentCode(String phone) throws Exception {
        // Stays null when the log has no SMS line for this phone.
        String code = null;
        // ISO-8859-1 maps every byte to a character, so reading never fails on bytes that are not
        // valid UTF-8; the ASCII prefix and digits read the same either way.
        for (String line : Files.readAllLines(Paths.get("target/stub/server.log"), StandardCharsets.ISO_8859_1)) {
            // Later lines overwrite earlier ones, so the last code sent to the phone wins.
            if (line.startsWith("SMS to " + phone + ": ")) {
                code = line.substring(line.indexOf(": ") + 2);
            }
        }
        return code;
    }

    private static String newPhone() {
        // Microseconds modulo 10^8, zero-padded to eight digits after 136: 123456789012 µs gives
        // 56789012 and the phone 13656789012.
        return "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    private static void waitUntilLoggedIn() {
        waitUntil("logged in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseMethod.getInstance().isLogin();
            }
        });
    }

    private static void assertStartedMain(Activity from) {
        // Consumes the next recorded start, which must be MainActivity, and the screen that
        // started it must be finishing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }
}
