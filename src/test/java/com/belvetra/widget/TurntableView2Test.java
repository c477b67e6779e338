/*
 * Tests TurntableView2's measured size and how setTargetWithAnim, animateTo and the locked flag
 * set the target angle. It also tests how each draw call moves the angle toward that target. Each
 * gauge goes into a fresh activity with wrap-content size. The main looper is idled so layout and
 * posted work run first. Tests read and write the angle and locked fields directly.
 */
package com.belvetra.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TurntableView2Test {

    /**
     * Off-screen 200 x 200 canvas that draw calls render into; only the angle the draw leaves
     * behind is checked.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

    private TurntableView2 place(boolean locked) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TurntableView2 gauge = new TurntableView2(activity);
        // Set before the gauge is attached, so it enters the window already in the chosen mode.
        gauge.locked = locked;
        activity.setContentView(gauge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs the layout pass so that getWidth and getHeight hold real values afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return gauge;
    }

    /**
     * Draws frames until the needle stands still. Robolectric's drawing time stands still, so each
     * frame is the view's first-frame bootstrap: one 17 ms step.
     */
    private void drawUntilStill(TurntableView2 gauge) {
        float before;
        // Exact float comparison: the loop ends only once a draw leaves the angle unchanged, so
        // the needle must land exactly on its target.
        do {
            before = gauge.angle;
            gauge.draw(canvas);
        } while (gauge.angle != before);
    }

    @Test
    public void takesTheDialsSizeAndShrinksToFit() {
        TurntableView2 gauge = place(false);
        // With wrap-content in a window larger than the dial, the gauge reports its natural 200 x
        // 200 size.
        assertEquals(200, gauge.getWidth());
        assertEquals(200, gauge.getHeight());

        // Under at-most 100 wide and 300 tall, the gauge stays square at the smaller bound, 100 x
        // 100.
        gauge.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(100, gauge.getMeasuredWidth());
        assertEquals(100, gauge.getMeasuredHeight());
    }

    @Test
    public void needleStepsToTheValueAndStopsAtTheEnd() {
        TurntableView2 gauge = place(false);
        gauge.setTargetWithAnim(60);
        // The target is an angle, not the value: 60 maps to -60.
        assertEquals(-60, gauge.getTarget(), 0);
        gauge.draw(canvas);
        // One 17 ms frame unlocked: 240 degrees a second.
        assertEquals(-240 * 17 / 1000f, gauge.angle, 0.001);
        drawUntilStill(gauge);
        assertEquals(-60, gauge.angle, 0);

        // A value far past the scale is held at the top of the range, so the needle settles at
        // 120.
        gauge.setTargetWithAnim(1000);
        drawUntilStill(gauge);
        assertEquals(120, gauge.angle, 0);

        // A move of less than 60 units makes each of the 60 steps smaller than one unit.
        gauge.animateTo(30);
        // animateTo advances through the looper rather than through draws, so idling 2 s lets all
        // 60 steps run; the tolerance covers rounding in the fractional steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-90, gauge.getTarget(), 0.001);

        // Once locked, setTargetWithAnim leaves the target at -90.
        gauge.locked = true;
        gauge.setTargetWithAnim(60);
        assertEquals(-90, gauge.getTarget(), 0.001);
    }

    @Test
    public void lockedGaugeSweepsSlowlyToItsMaximum() {
        TurntableView2 gauge = place(true);
        // No value is passed: idling alone lets the locked gauge set its target to the maximum,
        // 120.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(120, gauge.getTarget(), 0);
        gauge.draw(canvas);
        // One 17 ms frame locked: the full 240 degrees take 8 s.
        assertEquals(240 * 17 / 8000f, gauge.angle, 0.001);
        drawUntilStill(gauge);
        assertEquals(120, gauge.angle, 0);
    }
}
