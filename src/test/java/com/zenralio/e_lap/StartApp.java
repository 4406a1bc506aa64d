/*
 * Runs the app from its launcher screen against a replacement server and prints each screen
 * reached, with its visible texts, following at most five further launches.
 */
package com.zenralio.e_lap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clapserver.ClapServer;

import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as its host would (README: mvn test -Dtest=StartApp): the
 * server replacement on 127.0.0.1, the application, the launcher screen, then each screen it asks
 * for, printing which screen shows and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Started by hand rather than as a rule, so stopping it is left to the finally block.
        ClapServer server = new TestServer().start();
        try {
            Activity screen = Robolectric.buildActivity(ClapSplash.class).setup().get();
            print(screen);
            // The cap of five ends the walk even if screens keep launching one another.
            for (int i = 0; i < 5; i++) {
                Host.until(() -> true);
                // Taking the next started intent consumes it; null means no screen asked for
                // another, which ends the walk.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                screen = Host.start(next);
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Screens that already called finish are marked as closing.
     */
    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (closing)" : "") + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning here skips a hidden or off-screen view together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
