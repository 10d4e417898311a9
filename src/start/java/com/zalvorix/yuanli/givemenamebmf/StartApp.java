/*
 * Starts a local name server and points the app's URLs at it. It then launches MainActivity as the
 * launcher would under Robolectric, builds whatever activity MainActivity starts, and prints the
 * visible text of that screen.
 */
package com.zalvorix.yuanli.givemenamebmf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nameserver.NameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (README): the name server's stand-in runs, the launcher opens
 * MainActivity, and the screen it leads to is printed. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NameServer server = NameServer.start();
        // Done before any activity is built, so every request made during setup goes to the local
        // server.
        NameServer.pointConstans(server.port());
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // Expects MainActivity to start another activity during setup; if it starts none, next
            // is null and building the screen throws.
            Intent next = shadowOf(main).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Runs the main looper's queued tasks, such as Volley replies posted back after setup,
            // so the printed screen includes the loaded data.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            print(screen.getWindow().getDecorView());
        } finally {
            // Placed in finally so the server stops even when startup or printing throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text prints as well; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so text prints in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
