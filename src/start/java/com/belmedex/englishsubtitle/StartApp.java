/*
 * Starts from the launcher activity and builds each activity it starts with setup(), which
 * creates, starts and resumes it. The walk stops at MainActivity or when TestHost.idleUntil
 * reports that no new activity was started. It then waits for rows in rv_video and prints the
 * screen's class name, its toolbar title and one line per visible row.
 */
package com.belmedex.englishsubtitle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the app as Android would, under Robolectric, against the stand-in server,
 * and prints what the main screen shows. Kept out of the test run (profile "start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestHost.serve();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent names the entry activity, so the walk starts wherever the manifest
        // points.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Each started activity is brought up in turn until the main screen's list shows its rows.
        Intent next;
        while (TestHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null)) {
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // is built once.
            next = shadowOf(app).getNextStartedActivity();
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (screen instanceof MainActivity) break;
        }
        RecyclerView list = screen.findViewById(R.id.rv_video);
        TestHost.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - "
                + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + rowText(list.getChildAt(i)));
        }
    }

    /**
     * Joins the non-empty texts of all TextViews under the view, depth first, with " | ": a row
     * holding title "A" and duration "3:00" prints "A | 3:00"; parts with no text are skipped.
     */
    private static String rowText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = rowText(((ViewGroup) view).getChildAt(i));
                if (!part.isEmpty()) text.append(text.length() > 0 ? " | " : "").append(part);
            }
        }
        return text.toString();
    }
}
