/*
 * Robolectric tests for the four tracing screens: English and Arabic, letters and numbers. Each
 * row of SCREENS gives the screen class, the pattern of its sound names, the pattern of its
 * outline drawables and its item count, where # is replaced by the 1-based item number. A test
 * opens a screen and finds the drawing surface beside the next button. It renders that surface to
 * a bitmap and compares single pixels with the outline image and the chosen paint colours, while
 * sounds are checked through heard().
 */
package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Native graphics makes view.draw and BitmapFactory produce real pixels, which every pixel
 * comparison below depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends AppTest {
    private static final Object[][] SCREENS = {
            {com.lorlelia.learnLetters.English.DrawingLetters.class, "char#_en", "eld_#", 26},
            {com.lorlelia.learnLetters.English.DrawingNumbers.class, "enum#", "end_#", 10},
            {com.lorlelia.learnLetters.Arabic.DrawingNumbers.class, "num#", "nd_#", 10},
            {com.lorlelia.learnLetters.Arabic.DrawingLetters.class, "char#_ar", "ld_#", 28}};

    /**
     * Drops any sound created during setup, then lets 600 ms pass; the tracing test expects
     * exactly the first item's sound to have played by the end of that wait.
     */
    private static Activity open(Object[] screen) {
        Activity activity = start(((Class<?>) screen[0]).asSubclass(Activity.class));
        heard();
        idle(600);
        return activity;
    }

    /** The drawing surface that took the place of drawingViewId. */
    private static View surface(Activity activity) {
        // The surface is taken as the first child of the next button's parent, so this relies on
        // the layout order, and the class-name check fails the test if another view is there.
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.nextId).getParent();
        View surface = parent.getChildAt(0);
        assertTrue(surface.getClass().getSimpleName().equals("DrawingView"));
        return surface;
    }

    /**
     * Renders the whole view into a fresh ARGB bitmap and reads one pixel; coordinates are
     * truncated to int and must lie inside the view, or getPixel throws.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    /** The colour at the middle of an outline image. */
    private static int outline(Object[] screen, int item) {
        // For example, pattern "ld_#" and item 3 give "ld_3"; the image is decoded at its own size
        // and its centre pixel is returned.
        String name = ((String) screen[2]).replace("#", "" + item);
        Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.lorlelia.learnLetters"));
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * One horizontal drag from a quarter to three quarters of the width at height y. For width 400
     * it sends down at 100, moves at 100, 110 … 300, and up at 300, all with the same down time.
     */
    private static void stroke(View surface, float y) {
        long down = SystemClock.uptimeMillis();
        float width = surface.getWidth();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width / 4, y, 0));
        for (float x = width / 4; x <= width * 3 / 4; x += 10) {
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, width * 3 / 4, y, 0));
    }

    @Test
    public void tracingShowsTheFirstOutlineAndDrawsInTheChosenColourUntilPlayClears() {
        // The four arrays are parallel: button id, paint colour resource and the toast text
        // expected after that button is tapped.
        int[] colours = {R.id.red, R.id.green, R.id.blue, R.id.black};
        int[] paints = {R.color.red, R.color.green, R.color.blue, R.color.black};
        String[] hints = {"أحمر", "أخضر", "أزرق", "أسود"};
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            assertEquals(Collections.singletonList(raw(((String) screen[1]).replace("#", "1"))), heard());
            View surface = surface(activity);
            float middle = surface.getWidth() / 2f;
            // Each colour gets its own row at 20, 40, 60 or 80 % of the height, so a later stroke
            // never covers an earlier one at the middle column.
            float[] rows = {surface.getHeight() * .2f, surface.getHeight() * .4f, surface.getHeight() * .6f, surface.getHeight() * .8f};
            assertEquals(outline(screen, 1), pixel(surface, middle, surface.getHeight() / 2f));
            for (int c = 0; c < colours.length; c++) {
                tap(activity, colours[c]);
                assertEquals(hints[c], ShadowToast.getTextOfLatestToast());
                stroke(surface, rows[c]);
            }
            for (int c = 0; c < colours.length; c++) {
                assertEquals(activity.getColor(paints[c]), pixel(surface, middle, rows[c]));
            }
            // Play must clear the strokes: after 100 ms the centre shows the first outline again
            // and the black row no longer holds black.
            tap(activity, R.id.playId);
            idle(100);
            assertEquals(outline(screen, 1), pixel(surface(activity), middle, surface.getHeight() / 2f));
            assertNotEquals(activity.getColor(R.color.black), pixel(surface(activity), middle, rows[3]));
        }
    }

    @Test
    public void nextAndPreviousStepThroughTheItemsAndTheEndsAreDimmed() {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            // The count doubles as the 1-based number of the last item.
            int last = (Integer) screen[3];
            View next = activity.findViewById(R.id.nextId);
            View previous = activity.findViewById(R.id.prevId);
            assertFalse(previous.isClickable());
            assertEquals(0.5f, previous.getAlpha(), 0);
            // Clears the first item's sound so that each loop step sees only the sound of the item
            // it moved to.
            heard();
            for (int item = 2; item <= last; item++) {
                next.performClick();
                idle(100);
                assertEquals(Collections.singletonList(raw(((String) screen[1]).replace("#", "" + item))), heard());
                View surface = surface(activity);
                assertEquals(outline(screen, item), pixel(surface, surface.getWidth() / 2f, surface.getHeight() / 2f));
            }
            assertFalse(next.isClickable());
            assertEquals(0.5f, next.getAlpha(), 0);
            // At the last item, next is dimmed and a forced click must play nothing; previous then
            // goes back to the item before the last and re-enables both buttons.
            next.performClick();
            assertTrue("no item past the last", heard().isEmpty());
            previous.performClick();
            idle(100);
            assertEquals(Collections.singletonList(raw(((String) screen[1]).replace("#", "" + (last - 1)))), heard());
            assertTrue(next.isClickable() && previous.isClickable());
        }
    }
}
