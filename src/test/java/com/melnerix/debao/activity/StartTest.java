/*
 * Covers MainActivity's start: the agreement dialog, the home tab, and pages behind the login
 * gate. Accepting the agreement stores "1" under "agreement" in preferences. Tests preset that
 * value to skip the dialog. loginAs signs a user in without the login screen, after which the
 * gated tab or page opens.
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
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.ShopTestCase;
import com.melnerix.debao.activity.home.CouponActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.fragment.HomeFragment;
import com.melnerix.debao.fragment.ShopCartFragment;
import com.melnerix.debao.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopTestCase {

    @Test
    public void firstStartAgreementThenHomeAndTheCartBehindTheLogin() throws Exception {
        // The controller is kept to pause and resume the activity later in the test.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // With no stored "agreement", the dialog is already showing once setup returns.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // tv_insure accepts: the dialog closes and "1" is stored.
        agreement.findViewById(R.id.tv_insure).performClick();
        assertFalse(agreement.isShowing());
        assertEquals("1", PreferencesUtils.getString(a, "agreement"));

        Fragment home = a.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        // tv_tuijian is filled from the server's answer, so the test waits for text.
        waitUntil(() -> ((TextView) home.getView().findViewById(R.id.tv_tuijian)).getText().length() > 0, 10000);

        // While logged out, the cart tab starts LoginActivity and adds no "tab2" fragment.
        a.findViewById(R.id.tv_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("tab2"));

        loginAs("13800000001");
        // Pausing and resuming after the login makes the screen show the cart it was asked for and
        // hide home.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cart = a.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(cart instanceof ShopCartFragment && cart.isVisible() && !home.isVisible());
    }

    @Test
    public void aPageBehindTheLoginGateOpensOnceSignedIn() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_lqsq is gated too: logged out, it leads to LoginActivity.
        a.findViewById(R.id.ll_lqsq).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800000001");
        // Once loginAs completes, the page asked for before login, CouponActivity, is started
        // without another click.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndAgreeingIsNotAskedAgain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_cancel declines the agreement and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());

        PreferencesUtils.putString(a, "agreement", "1");
        // Clears the dialog record, so any dialog shown by the second start would be found.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
