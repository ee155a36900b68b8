/*
 * Robolectric tests follow the splash screen's timed steps. The rotation wrapper appears after a
 * first delay, the next button after a second, the loading view is then gone, and tapping next
 * starts the start screen. The splash waits on its own thread, so the tests sleep in real time and
 * then idle the main looper to run the UI updates it posted. A second test destroys the splash
 * during the wait and checks that no uncaught exception reaches the default handler.
 */
package com.talronia.edittextonimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talronia.edittextonimage.ui.Activity.SplashActivity;
import com.talronia.edittextonimage.ui.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsNextThenOpensStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View wrapper = splash.findViewById(R.id.splash_ll_rotation_wrapper);
        View next = splash.findViewById(R.id.btn_next);
        // Right after setup the wrapper is hidden, but not gone.
        assertEquals(View.INVISIBLE, wrapper.getVisibility());

        // 3500 ms of real time passes the first delay. Idling then applies the visibility change
        // that the background thread posted to the main looper.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Another 3000 ms, 6500 ms in total, passes the second delay, after which the next button
        // shows.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_splash).getVisibility());

        next.performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGoneBeforeItsDelaysEndLeavesNoCrash() throws Exception {
        // A thread-safe list, because the handler can run on the splash's background thread while
        // the test thread reads the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught errors from any thread are collected here instead of ending the test run, so
        // the assertion can report them.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // Rotating the device destroys the splash while its thread sleeps.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
            // Waiting past the first delay lets the background thread reach the point where it
            // would touch the destroyed activity; idling runs whatever it posted.
            Thread.sleep(3500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restores the previous handler so later tests in the same JVM are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
