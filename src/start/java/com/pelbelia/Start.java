package com.pelbelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app in Robolectric. Opens the manifest's LAUNCHER
 * activity, or the one named by -Dactivity=<class>, with extras from -Dextra.<name>=<value> (a string, or
 * an int written int:<n>), against the backend stand-in with user -Duid (default 1001) logged in,
 * lets it settle, prints the texts on screen and saves a PNG screenshot (-Dscreenshot=<file>,
 * default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        // The backend stand-in, with the settings pointed at it and user -Duid (default 1001) logged in.
        System.out.println("backend stand-in (stubs/server): " + TestBackend.start(System.getProperty("uid", "1001")));

        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(app, name);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                String value = System.getProperty(key);
                if (value.startsWith("int:")) {
                    intent.putExtra(key.substring("extra.".length()), Integer.parseInt(value.substring(4)));
                } else {
                    intent.putExtra(key.substring("extra.".length()), value);
                }
            }
        }
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        // Settle: run what is posted and let background work (network) answer, about 3 s in all.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("=== " + name + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            printTexts(root);
        }
        for (Backend.Request request : Backend.REQUESTS) {
            System.out.println("sent: " + request.service + " " + request.params);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
        Bitmap shot = screenshot(app);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** Draws every window at its place on the screen, dimming behind those that ask for it. */
    private static Bitmap screenshot(Context app) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect place = new Rect();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!root.isShown()) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // The host doesn't place windows, so place each by its gravity and offsets.
            Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, root.getWidth(), root.getHeight(),
                    screen, params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
