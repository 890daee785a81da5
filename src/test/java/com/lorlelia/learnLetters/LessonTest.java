/*
 * Robolectric tests for the lesson screens: the letter and number grids, the LearnNumber counting
 * screens, and what screens do when a sound cannot be played. Sounds are compared by raw resource
 * id through heard(), and counters are counted by the visibility of views num1..num10.
 */
package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LessonTest extends AppTest {

    /** Taps every button num1..numN: each is coloured once, on its first tap, and says its own sound. */
    private static void tapsPlayTheirSounds(Class<? extends Activity> screen, String sound, int count) {
        Activity activity = start(screen);
        for (int i = 1; i <= count; i++) {
            Button button = activity.findViewById(id("num" + i));
            button.performClick();
            // The first tap must turn the text white and give the button a plain ColorDrawable
            // background.
            assertEquals(Color.WHITE, button.getCurrentTextColor());
            assertTrue(button.getBackground() instanceof ColorDrawable);
            Drawable coloured = button.getBackground();
            // The second tap must leave the very same Drawable object in place, which proves the
            // colour is chosen only once.
            button.performClick();
            assertSame(coloured, button.getBackground());
            // Two taps mean two plays of the same sound; for example, English letter 3 gives
            // [char3_en, char3_en].
            assertEquals(screen + " num" + i, times(2, raw(sound.replace("#", "" + i))), heard());
        }
    }

    @Test
    public void lettersColourOnceAndSayTheirLetter() {
        tapsPlayTheirSounds(com.lorlelia.learnLetters.English.Letters.class, "char#_en", 26);
        tapsPlayTheirSounds(com.lorlelia.learnLetters.Arabic.Letters.class, "char#_ar", 28);
    }

    @Test
    public void numbersColourOnceAndSayTheirNumber() {
        // Both number grids have twenty buttons, num1..num20.
        tapsPlayTheirSounds(com.lorlelia.learnLetters.English.Numbers.class, "enum#", 20);
        tapsPlayTheirSounds(com.lorlelia.learnLetters.Arabic.Numbers.class, "num#", 20);
    }

    @Test
    public void aSoundThatCannotBePlayedClosesTheScreen() {
        // With no media info for any source, every sound fails to load, and each screen is
        // expected to finish itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        Activity letters = start(com.lorlelia.learnLetters.English.Letters.class);
        tap(letters, R.id.num1);
        assertTrue(letters.isFinishing());
        // Letters fails only when tapped, but these screens are expected to finish within 1010 ms
        // of starting, with no tap at all.
        for (Class<? extends Activity> screen : List.of(com.lorlelia.learnLetters.English.LearnNumber.class,
                com.lorlelia.learnLetters.Arabic.LearnNumber.class, com.lorlelia.learnLetters.English.LetterTest.class,
                com.lorlelia.learnLetters.Arabic.LetterTest.class, com.lorlelia.learnLetters.English.LearnNumberTest.class,
                com.lorlelia.learnLetters.Arabic.LearnNumberTest.class)) {
            Activity activity = start(screen);
            idle(1010);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    /**
     * Ids num1..num10 are looked up by name at runtime, so a missing id gives 0 and findViewById
     * returns null.
     */
    private static int shownCounters(Activity activity) {
        int shown = 0;
        for (int i = 1; i <= 10; i++) {
            shown += activity.findViewById(id("num" + i)).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** The number's sound, then a sound for each counter as it shows, all of them at the end. */
    private static void countsTo(Activity activity, int number, String sound) {
        // 2000 ms must cover the number's sound and one 100 ms sound per counter, which is at
        // least 1100 ms of playback for ten.
        idle(2000);
        // For example, number 3 with "enum#" expects [enum3, woo, woo, woo].
        List<Integer> expected = new ArrayList<>(Collections.singletonList(raw(sound.replace("#", "" + number))));
        expected.addAll(times(number, raw("woo")));
        assertEquals(expected, heard());
        assertEquals(number, shownCounters(activity));
    }

    private static void learnNumberCounts(Class<? extends Activity> screen, String sound, String[] written) {
        Activity activity = start(screen);
        idle(510);
        Button number = activity.findViewById(R.id.imgletter);
        // Next is the view btnLeft and previous is btnRight, in both languages.
        View next = activity.findViewById(R.id.btnLeft);
        View previous = activity.findViewById(R.id.btnRight);
        assertEquals(written[0], number.getText().toString());
        assertFalse(previous.isClickable());
        assertEquals(0.5f, previous.getAlpha(), 0);
        // Repeat replays the current number, so two taps both count to 1.
        tap(activity, "Repeat");
        countsTo(activity, 1, sound);
        tap(activity, "Repeat");
        countsTo(activity, 1, sound);
        for (int n = 2; n <= 10; n++) {
            next.performClick();
            assertEquals(written[n - 1], number.getText().toString());
            countsTo(activity, n, sound);
        }
        // At 10, next is dimmed while previous stays usable.
        assertFalse(next.isClickable());
        assertEquals(0.5f, next.getAlpha(), 0);
        assertTrue(previous.isClickable());
        previous.performClick();
        assertEquals(written[8], number.getText().toString());
        countsTo(activity, 9, sound);
        // performClick calls the listener even when the view is not clickable, so these two taps
        // reach 10 and then wrap around to 1.
        next.performClick();
        next.performClick();
        assertEquals("past 10 comes 1", written[0], number.getText().toString());
        // The sounds of the wrap are dropped unchecked, so only the count after previous is
        // compared.
        heard();
        previous.performClick();
        assertEquals("before 1 comes 10", written[9], number.getText().toString());
        countsTo(activity, 10, sound);
    }

    @Test
    public void learnNumberGoesOnAfterAReturnBeforeTheFirstNumberAndAPauseWhileCounting() {
        for (Class<? extends Activity> screen : List.of(com.lorlelia.learnLetters.English.LearnNumber.class,
                com.lorlelia.learnLetters.Arabic.LearnNumber.class)) {
            // The full pause, stop, restart, start and resume cycle runs before any number is
            // said, like leaving and returning straight away; the screen must stay open.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.pause().stop().restart().start().resume();
            assertFalse(controller.get().isFinishing());
            untilASound();
            // A pause and resume during counting must not stop the count: one counter is still
            // shown at the end.
            controller.pause().resume();
            idle(2000);
            assertEquals(1, shownCounters(controller.get()));
            heard();
            tap(controller.get(), "Repeat");
            idle(2000);
            // Repeat after the count gives two sounds: the number and one counter sound.
            assertEquals("repeat works once counting is done", 2, heard().size());
        }
    }

    @Test
    public void learnNumberSaysEachNumberAndRevealsThatManyCounters() {
        learnNumberCounts(com.lorlelia.learnLetters.English.LearnNumber.class, "enum#",
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
        learnNumberCounts(com.lorlelia.learnLetters.Arabic.LearnNumber.class, "num#",
                new String[]{"١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠"});
    }
}
