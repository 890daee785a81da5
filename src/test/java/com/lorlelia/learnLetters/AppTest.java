package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the device's part for the screens' tests: every sound lasts 100 ms, and time passes on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final int SOUND_MS = 100;

    /**
     * Static and shared by every test, so it is emptied before each one.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        players.clear();
        // Every source reports a length of 100 ms, so waits built on sound completion are
        // predictable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        // Each player created is recorded in creation order for heard().
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Moves the main looper's clock on by ms and runs whatever falls due.
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void tap(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** The view showing this text, searched from root. */
    protected static View withText(View root, String text) {
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view matches. tap(activity, text) then fails with a NullPointerException.
        return null;
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static int id(String name) {
        // getIdentifier gives 0 for an unknown name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.lorlelia.learnLetters");
    }

    protected static int raw(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.lorlelia.learnLetters");
    }

    /** The sounds that the screen has played since the last call, in order. */
    protected static List<Integer> heard() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // There is one entry per created player. A screen that reuses one player for two
            // sounds is heard once.
            sounds.add(player.getSourceResId());
        }
        players.clear();
        return sounds;
    }

    /** The same sound n times. */
    protected static List<Integer> times(int n, int sound) {
        return Collections.nCopies(n, sound);
    }

    /** Lets time pass until a sound starts, and returns the sounds heard. */
    protected static List<Integer> untilASound() {
        List<Integer> sounds = heard();
        // Never returns if no sound ever starts.
        while (sounds.isEmpty()) {
            idle(10);
            sounds = heard();
        }
        return sounds;
    }

    /** Restart in the end dialog opens the same screen afresh in place of this one. */
    protected static void restartReopens(Activity screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.restart).performClick();
        assertEquals(screen.getClass().getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Stars shown by the end dialog once its star sounds have played. */
    protected static int stars() {
        // One second lets the end dialog's star sounds play out before the stars are counted.
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int stars = 0;
        for (int i = 1; i <= 3; i++) {
            stars += dialog.findViewById(id("star_" + i)).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return stars;
    }
}
