/*
 * Runs the app outside the test suite. main starts an in-process shop server, publishes its URL in
 * the shop.server property and then runs the single test method Host.run through JUnitCore, so
 * that Robolectric hosts the app. Host.run finds the launcher activity in the manifest, brings it
 * up and idles the main looper for a settle period. It then prints the visible view tree of the
 * window and of any dialog on top through dump, and can save a PNG. The property must be set
 * before JUnitCore runs, and the process exit code reports whether run passed.
 */
package com.melnerix.debao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start: runs the app under Robolectric (its host here) outside the test suite:
 *   mvn -B test-compile exec:exec@start [-Dapp.screenshot=target/app.png]
 * Starts the shop server replacement in-process and points the app at it (shop.server),
 * starts the launcher activity from the manifest, lets the main looper settle,
 * prints the view tree (visible TextViews with their text) and saves a PNG.
 * Robolectric can only host code through a JUnit runner, so main() drives
 * JUnitCore on the nested Host class; surefire never picks it up (name pattern).
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        ShopServer server = new ShopServer();
        // Port 0 unless -Dshop.port is given.
        server.start(Integer.getInteger("shop.port", 0));
        System.setProperty("shop.server", server.url());
        System.out.println("shop server replacement at " + server.url());
        // Request.method runs only Host.run, under the runner and configuration named on Host.
        Result r = new JUnitCore().run(Request.method(Host.class, "run"));
        // Traces go to stderr, and the server is stopped whatever the outcome.
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode gives drawing real pixels, and the qualifiers fix the screen at 360x640
     * dp at xhdpi (twice mdpi), so the decor view is 720x1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            System.out.println("launching " + cls.getName() + " (application " + app.getClass().getName() + ")");
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views are laid out before the dump.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // app.settleMs defaults to 500. Each 20 ms round runs everything posted to the main
            // looper, such as answers of background requests, so 500 ms gives about 25 rounds.
            long settle = Long.getLong("app.settleMs", 500);
            for (long end = System.currentTimeMillis() + settle; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            dump(root, 0);
            // The latest dialog is printed one level deeper, under its own heading, after the
            // activity's tree.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {   // e.g. the agreement on the first start
                System.out.println("dialog " + dialog.getClass().getSimpleName() + " on top:");
                dump(dialog.getWindow().getDecorView(), 1);
            }

            String png = System.getProperty("app.screenshot");
            if (png != null && !png.isEmpty()) {
                // PixelCopy goes through the hardware renderer (shadows drawn) when
                // -Drobolectric.screenshot.hwrdr.native=true, as the run-app execution sets.
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                // -1 is not among PixelCopy's result codes, so it still holds if the callback
                // never ran.
                AtomicInteger result = new AtomicInteger(-1);
                PixelCopy.request(activity.getWindow(), b, result::set, new Handler(Looper.getMainLooper()));
                // The callback is posted to the main looper, so it runs only once the looper is
                // idled here.
                shadowOf(Looper.getMainLooper()).idle();
                // On any result but SUCCESS the bitmap is cleared to white and the decor view is
                // drawn into it in software.
                if (result.get() != PixelCopy.SUCCESS) { // fall back to a software draw
                    b.eraseColor(Color.WHITE);
                    root.draw(new Canvas(b));
                }
                File f = new File(png);
                // getParentFile is null for a bare file name, and then the file goes to the
                // working directory.
                if (f.getParentFile() != null) f.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(f)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                System.out.println("screenshot -> " + f.getAbsolutePath());
            }
        }

        /**
         * Prints one line per visible view, indented two spaces per depth: the simple class name,
         * the id, position and size, the text of a TextView and an off-screen mark. It then
         * recurses into children in order. A view that is not VISIBLE is skipped together with its
         * whole subtree.
         */
        private static void dump(View v, int depth) {
            if (v.getVisibility() != View.VISIBLE) return;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    // getResourceEntryName throws for an id that no resource defines, and such an
                    // id is printed in hex instead.
                    sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException ignored) {
                    sb.append(" #0x").append(Integer.toHexString(v.getId()));
                }
            }
            // Left and top are relative to the parent, as in " [0,48 720x96]".
            sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            // getGlobalVisibleRect returns false when no part of the view shows inside the window.
            if (!v.getGlobalVisibleRect(new Rect())) sb.append(" (off-screen)");
            System.out.println(sb);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
