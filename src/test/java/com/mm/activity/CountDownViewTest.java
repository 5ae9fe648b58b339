/*
 * Robolectric tests of CountDownView's drawing and timing. A recording Canvas captures the last
 * arc and text that onDraw draws, together with their paint, so styling from attributes and the
 * displayed count can be checked without pixels. The test then drives the countdown by advancing
 * the main looper's clock and counts calls to the end listener.
 */
package com.mm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import com.minimirror.single.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    /** Keeps what onDraw draws: the arc's sweep and paint, the text and its paint. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Each field keeps only the values from the most recent call. A draw that calls drawArc or
         * drawText more than once leaves just the last one.
         */
        float sweep;
        int arcColor;
        float strokeWidth;
        String text;
        int textColor;
        float textSize;

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            sweep = sweepAngle;
            arcColor = paint.getColor();
            strokeWidth = paint.getStrokeWidth();
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
            textColor = paint.getColor();
            textSize = paint.getTextSize();
        }
    }

    /**
     * draw() runs onDraw against a fresh recorder, so each check sees only the drawing from that
     * pass.
     */
    private static RecordingCanvas draw(CountDownView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void attributesStyleTheRingAndTheCountdownEndsAtZero() {
        // Every styling attribute is set. The 30px size and 12.5 stroke are checked as exact pixel
        // values further down.
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countdownTime, "10")
                .addAttribute(R.attr.textColor, "#ff00ff00")
                .addAttribute(R.attr.textSize, "30px")
                .addAttribute(R.attr.arcColor, "#ffff0000")
                .addAttribute(R.attr.strokeWidth, "12.5")
                .build());
        // A view that was never laid out has zero size. Giving it 200×200 lets onDraw compute a
        // real arc and text position.
        view.layout(0, 0, 200, 200);
        RecordingCanvas canvas = draw(view);
        assertEquals(0xffff0000, canvas.arcColor);
        assertEquals(12.5f, canvas.strokeWidth, 0);
        // Before the countdown starts, the ring is a full circle drawn as a -360 degree sweep, and
        // the text shows the whole time of 10.
        assertEquals(-360, canvas.sweep, 0);
        assertEquals("10", canvas.text);
        assertEquals(0xff00ff00, canvas.textColor);
        assertEquals(30, canvas.textSize, 0);

        final int[] ends = {0};
        view.setAddCountDownListener(new CountDownView.CountDownFinishListener() {
            @Override
            public void onCountDownEnd() {
                ends[0]++;
            }
        });
        // The displayed number follows the sweep. Half a turn, 180 of 360 degrees, of a 10-second
        // countdown shows "5".
        view.sweepAngle = 180;
        assertEquals("5", draw(view).text);
        view.startCountdown();
        // A running countdown turns off clicking, which stops it from being started twice.
        assertFalse(view.isClickable());
        assertEquals(0, ends[0]);
        // Moves the main looper's clock ahead 10 seconds and runs every timer step due in that
        // time. The count reaches 0 and the listener fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("0", draw(view).text);
        assertEquals(1, ends[0]);
        assertTrue(view.isClickable());
    }

    @Test
    public void withoutAttributesTheDefaultsApply() {
        // With no attribute set, the view falls back to 60 seconds, a stroke of 40 and the app's
        // accent colour.
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 200);
        RecordingCanvas canvas = draw(view);
        assertEquals("60", canvas.text);
        assertEquals(40, canvas.strokeWidth, 0);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorAccent), canvas.arcColor);
    }
}
