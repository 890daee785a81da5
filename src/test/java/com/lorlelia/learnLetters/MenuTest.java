/*
 * Robolectric tests for the two section menus, English and Arabic MainActivity2, and for the rate
 * prompt. A menu ignores taps for its first second. After that, each of the nine tiles img1..img9
 * leads to one level, at first through Rate and straight away once the flag is set. After opening
 * a screen, the menu stays locked until it is paused and resumed. Started activities are read
 * through next(), and the rating flag is written straight to the shared preferences.
 */
package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MenuTest extends AppTest {
    /**
     * Tile order: img1 opens LEVELS[0] and so on up to img9, in the same package for each section.
     */
    private static final String[] LEVELS = {"Letters", "Numbers", "LearnNumber", "LetterTest", "LearnNumberTest",
            "LearnNumberCount", "DrawingLetters", "DrawingNumbers", "MemoryGame1"};
    private static final String[] SECTIONS = {"English", "Arabic"};

    private static ActivityController<? extends Activity> menu(String section) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName("com.lorlelia.learnLetters." + section + ".MainActivity2").asSubclass(Activity.class)).setup();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call is null unless
     * another start happened in between.
     */
    private static String opened(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * commit writes synchronously, so the flag is stored before a menu built afterwards reads it.
     */
    private static void rated(boolean rated) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Rate", Context.MODE_PRIVATE).edit().putBoolean("rate", rated).commit();
    }

    @Test
    public void eachLauncherOpensItsMenuWithNineTilesAfterTheDelay() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lorlelia.learnLetters");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly two launcher entries are expected, one menu per section.
        assertEquals(2, launchers.size());
        for (ResolveInfo launcher : launchers) {
            Activity menu = Robolectric.buildActivity(forName(launcher.activityInfo.name)).setup().get();
            tap(menu, R.id.img1);
            // A tap during the first second must start nothing.
            assertNull("a tap before the delay does nothing", opened(menu));
            idle(1000);
            for (int i = 1; i <= 9; i++) {
                Button tile = menu.findViewById(id("img" + i));
                assertTrue(tile.isShown() && tile.getText().length() > 0);
            }
            tap(menu, R.id.img1);
            assertEquals(Rate.class.getName(), opened(menu));
        }
    }

    /**
     * Wraps the checked exception in an AssertionError, so a missing class fails the test without
     * a throws clause.
     */
    private static Class<? extends Activity> forName(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void untilRatedEachTileOpensTheRatePromptThenItsScreen() throws Exception {
        for (String section : SECTIONS) {
            ActivityController<? extends Activity> controller = menu(section);
            idle(1000);
            for (int i = 1; i <= 9; i++) {
                tap(controller.get(), id("img" + i));
                assertEquals(Rate.class.getName(), opened(controller.get()));
                // Pausing and resuming stands for coming back from Rate; the chosen level must
                // open then.
                controller.pause().resume();
                assertEquals("com.lorlelia.learnLetters." + section + "." + LEVELS[i - 1], opened(controller.get()));
                tap(controller.get(), id("img" + i));
                // A second tap before the menu is left and resumed again must open nothing.
                assertNull("locked until the screen is left", opened(controller.get()));
                controller.pause().resume();
            }
        }
    }

    @Test
    public void theMenuUnlocksAgainOnReturnFromEachScreenItOpensByName() throws Exception {
        // Names of public methods taking a View, used as they stand; getMethod throws
        // NoSuchMethodException if one is missing, and each is called with a null view.
        String[] handlers = {"Letters", "Numbers", "caluclte", "LetterTest", "NumbersTest", "caluclteTest", "WritLetters", "WritNumbers"};
        for (String section : SECTIONS) {
            ActivityController<? extends Activity> controller = menu(section);
            idle(1000);
            for (String handler : handlers) {
                controller.get().getClass().getMethod(handler, View.class).invoke(controller.get(), (View) null);
                assertNotNull(handler, opened(controller.get()));
                controller.pause().resume();
            }
            // img1 still leads to Rate, which shows that the last return unlocked the menu.
            tap(controller.get(), R.id.img1);
            assertEquals(Rate.class.getName(), opened(controller.get()));
        }
    }

    @Test
    public void onceRatedATileOpensItsScreenStraightAwayOncePerTap() throws Exception {
        rated(true);
        for (String section : SECTIONS) {
            ActivityController<? extends Activity> controller = menu(section);
            idle(1000);
            // img9 is tapped first and locks the menu, so the quick img1 tap is ignored, and only
            // MemoryGame1 is started.
            tap(controller.get(), R.id.img9);
            tap(controller.get(), R.id.img1);
            assertEquals("com.lorlelia.learnLetters." + section + ".MemoryGame1", opened(controller.get()));
            assertNull(opened(controller.get()));
            controller.pause().resume();
            tap(controller.get(), R.id.img2);
            assertEquals("com.lorlelia.learnLetters." + section + ".Numbers", opened(controller.get()));
        }
    }

    @Test
    public void gameOpensTheStorePageInTheMarketElseOnTheWeb() throws Exception {
        String[] labels = {"More games", "ألعاب أخرى"};
        for (int s = 0; s < 2; s++) {
            Activity menu = menu(SECTIONS[s]).get();
            idle(1000);
            tap(menu, labels[s]);
            // With unresolved activities allowed, the market intent is started as it is.
            assertEquals("market://details?id=com.example.animals_qater", next(menu).getDataString());
            // From here, startActivity throws ActivityNotFoundException for any intent no activity
            // resolves, so the unregistered market link fails and the registered web link is used
            // instead.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.animals_qater"));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
            tap(menu, labels[s]);
            assertEquals(web.getData(), next(menu).getData());
            assertFalse(menu.isFinishing());
            // Turned back off so the next section starts again with the market link.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void backArrowClosesTheMenuAfterTheDelayAndSystemBackOnlyHints() throws Exception {
        for (String section : SECTIONS) {
            Activity menu = menu(section).get();
            // The arrow is tapped before the delay and must not close the menu.
            tap(menu, "←");
            assertFalse(menu.isFinishing());
            idle(1000);
            // System back must only show the hint toast; the arrow is the way out.
            menu.onBackPressed();
            assertFalse(menu.isFinishing());
            assertEquals("اضغط السهم في الاعلى للرجوع", ShadowToast.getTextOfLatestToast());
            tap(menu, "←");
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void rateNowSavesTheFlagAndOpensTheStorePageLaterLeavesItUnset() {
        Context app = RuntimeEnvironment.getApplication();
        Rate later = start(Rate.class);
        // Later must finish without starting anything and without writing the rate key at all.
        tap(later, "Later");
        assertTrue(later.isFinishing());
        assertNull(next(later));
        assertFalse(app.getSharedPreferences("Rate", Context.MODE_PRIVATE).contains("rate"));
        Rate rate = start(Rate.class);
        // Rate now must save the flag and open the market page for this app's own package.
        tap(rate, "Rate now");
        assertTrue(rate.isFinishing());
        assertEquals("market://details?id=com.lorlelia.learnLetters", next(rate).getDataString());
        assertTrue(app.getSharedPreferences("Rate", Context.MODE_PRIVATE).getBoolean("rate", false));
    }
}
