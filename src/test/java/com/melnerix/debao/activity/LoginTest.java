/*
 * Drives the login screen against the shop server of ShopTestCase. Tests fill fields with type,
 * click buttons and use waitUntil to idle the main looper until the server's answers arrive. The
 * captcha and the SMS code are read from the server, not from the screen, so a test can complete
 * the full sign-in. The cases are a successful login, the form's own checks, a wrong SMS code and
 * the privacy agreement page.
 */
package com.melnerix.debao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.ShopTestCase;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.mine.ProtocolActivity;
import com.melnerix.debao.utils.UserLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShopTestCase {
    /**
     * formErrorsShowTheirToastAndSendNothing asserts that no user with this number exists
     * afterwards, so the seed must not contain it.
     */
    private static final String PHONE = "13912345678";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets the text directly and sends no key events.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newUserLogsInWithPictureAndSmsCode() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phone, PHONE);
        // With a phone entered, btn_yzm opens the picture-code dialog, which the test waits for.
        a.findViewById(R.id.btn_yzm).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_code)).setText(server().captcha(PHONE));
        code.findViewById(R.id.btn_send).performClick();
        // The dialog closes once the server accepts the captcha and records an SMS code, which
        // must have 6 digits.
        waitUntil(() -> !code.isShowing(), 10000);
        assertEquals(6, server().lastSmsCode(PHONE).length());

        type(a, R.id.et_yzm, server().lastSmsCode(PHONE));
        ((CheckBox) a.findViewById(R.id.rb)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        // The screen finishes only on a successful login.
        waitUntil(a::isFinishing, 10000);

        // The checks cover the app's logged-in user, the stored token accepted by the server, and
        // the user record the server created.
        assertEquals(PHONE, BaseApplication.getInstance().getLoginUser().getMobile());
        String token = UserLocalData.getToken(RuntimeEnvironment.getApplication());
        assertEquals(PHONE, server().call("User/UserInfo", token).getAsJsonObject("data").get("mobile").getAsString());
        assertEquals(PHONE, server().user(PHONE).mobile);
    }

    @Test
    public void formErrorsShowTheirToastAndSendNothing() throws Exception {
        LoginActivity a = open();
        // Each row holds a phone, a code and the expected toast: an empty phone, a 7-digit phone,
        // an empty code, and a valid form with rb left unchecked.
        String[][] cases = {
                {"", "123456", "请输入手机号码"},
                {"1391234", "123456", "请核对手机号码"},
                {PHONE, "", "请输入验证码"},
                {PHONE, "123456", "请阅读并同意用户服务协议和隐私政策"},
        };
        for (String[] c : cases) {
            type(a, R.id.et_phone, c[0]);
            type(a, R.id.et_yzm, c[1]);
            a.findViewById(R.id.btn_login).performClick();
            // A click disables ButterKnife's listeners until a posted runnable runs, so without
            // this the next click would be dropped.
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // btn_yzm with an empty phone shows the first row's toast and must open no dialog.
        type(a, R.id.et_phone, "");
        a.findViewById(R.id.btn_yzm).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Gives a late dialog time to appear before asserting that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server().user(PHONE));
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phone, PHONE);
        // No SMS was requested, so "000000" cannot match, and the server's error message must
        // appear as the toast.
        type(a, R.id.et_yzm, "000000");
        ((CheckBox) a.findViewById(R.id.rb)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(a.isFinishing());
        assertNull(BaseApplication.getInstance().getLoginUser());
    }

    @Test
    public void agreementPagesShowTheTextOfTheirType() throws Exception {
        LoginActivity a = open();
        // The test opens the page itself from the recorded intent, because Robolectric only
        // records the start.
        a.findViewById(R.id.tv_protocol2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("type_id"));
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        WebView web = p.findViewById(R.id.webView);
        // The page loads its text from the server, so the test waits until the WebView has been
        // given data.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("不会向第三方出售您的个人信息"));
        assertEquals("隐私政策", ((TextView) p.findViewById(R.id.tv_bar_title)).getText().toString());
    }
}
