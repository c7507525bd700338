package com.brinedor.game.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Touches reach the spinner through the running MainActivity; the wheel is 300x300, its hub 90x90.
 * The app's classes are instrumented so that their System.currentTimeMillis() follows Robolectric's
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brinedor.game.spinner")
public class FingerSpinnerViewTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FingerSpinnerView view;
    private long downTime;

    @Before
    public void setUp() {
        controller = MainActivityTest.start();
        // Frames wait for their vsync instead of moving the clock on while the spinner ticks.
        ShadowChoreographer.setPaused(true);
        activity = controller.get();
        view = activity.findViewById(R.id.spinner_view);
    }

    private void touch(int action, double x, double y) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // downTime is kept from ACTION_DOWN, so every event of one gesture shares it.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // x and y are inside the view. Its screen position is added because the event goes to the
        // activity, not to the view.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, (float) (xy[0] + x), (float) (xy[1] + y), 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }

    /** Runs the main looper tick by tick for the given time. */
    private void idle(long millis) {
        // This goes in 20 ms steps, so time rounds up: idle(150) runs 160 ms.
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Moves the clock without running the main looper, as time passes during a gesture. */
    private static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
    }

    /** Sweeps 90 degrees across the top of the wheel; returns the fling's speed in deg/ms. */
    private double fling() {
        // Worked numbers: the wheel centre is (150,150). (44,44) and (256,44) lie 90 degrees
        // apart. Four moves of 53 px and the release each cost a 10 ms step, so 90 / 50 ms = 1.8
        // deg/ms.
        touch(MotionEvent.ACTION_DOWN, 44, 44);
        for (int x = 97; x <= 256; x += 53) {
            step();
            touch(MotionEvent.ACTION_MOVE, x, 44);
        }
        step();
        touch(MotionEvent.ACTION_UP, 256, 44);
        return 90.0 / (SystemClock.uptimeMillis() - downTime);
    }

    private String speedText() {
        return ((TextView) activity.findViewById(R.id.txt_speed)).getText().toString();
    }

    @Test
    public void dragTurnsWheelWhichSpinsOnAndStops() {
        // Once round the wheel at 10 degrees in 10 ms; a release where the drag began is no fling.
        touch(MotionEvent.ACTION_DOWN, 150, 20);
        // There are 36 moves on a circle of radius 130, starting at the top. Each moves 10 degrees
        // in 10 ms, which is 1 deg/ms.
        for (int degree = 10; degree <= 360; degree += 10) {
            step();
            double angle = Math.toRadians(degree - 90);
            touch(MotionEvent.ACTION_MOVE, 150 + 130 * Math.cos(angle), 150 + 130 * Math.sin(angle));
        }
        assertEquals(360, view.currentRotate, 1);
        touch(MotionEvent.ACTION_UP, 150, 20);

        assertEquals(1, view.speed, 0.01);
        idle(1000);
        // More than 1000 degrees means the wheel turned over 640 more after the release.
        assertTrue(view.speed > 0 && view.currentRotate > 1000);
        idle(60_000);
        assertEquals(0, view.speed, 0);
        assertEquals("0 rpm", speedText());
    }

    @Test
    public void flingSpeedDecaysWithReleasedFriction() {
        double flung = fling();
        assertEquals(flung, view.speed, 0.01);

        idle(10_000);
        // aMin takes about 0.4 deg/ms off in 10 s, aMax five times that.
        assertTrue(view.speed > flung - 0.8);
        // rpm = deg/ms * 1000 * 60 / 360, cut to an int. For example, 1.8 deg/ms gives 300 rpm.
        assertEquals((int) (view.speed * 1000 * 60 / 360) + " rpm", speedText());
    }

    @Test
    public void fingerHeldOnWheelBrakes() {
        fling();
        // (150,20) is on the ring, outside the 90x90 hub, so this holds the wheel rather than the
        // hub.
        touch(MotionEvent.ACTION_DOWN, 150, 20);
        idle(150);

        // Capped at 0.5 deg/ms; a tick's jitter may add a little.
        assertTrue(view.speed < 0.55);
    }

    @Test
    public void hubDragMovesViewAndVibratesWhileFast() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        fling();
        // (150,150) is the hub centre.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The view follows the finger's offset from the down point: (30,20).
        touch(MotionEvent.ACTION_MOVE, 180, 170);
        assertEquals(30, view.getTranslationX(), 0);
        assertEquals(20, view.getTranslationY(), 0);

        idle(40_000);
        assertTrue(view.speed < 1);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void hubReleaseLeavesSpin() {
        fling();
        double speed = view.speed;
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertEquals(speed, view.speed, 0);

        // A quick drag of the hub, which the gesture detector takes for a fling.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        step();
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        step();
        touch(MotionEvent.ACTION_UP, 250, 150);
        assertEquals(speed, view.speed, 0);
    }

    @Test
    public void fastSpinPlaysSoundUntilScreenIsLeft() {
        // The field is private and read by name, so renaming it breaks this test.
        SoundPool soundPool = ReflectionHelpers.getField(view, "soundPool");
        fling();
        idle(200);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.spin));

        // Pausing runs onPause, which stops the spinner.
        controller.pause();
        double rotation = view.currentRotate;
        idle(1000);
        assertEquals(0, view.speed, 0);
        assertEquals(rotation, view.currentRotate, 0);
    }
}
