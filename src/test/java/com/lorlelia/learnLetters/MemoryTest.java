/*
 * Robolectric tests for both memory levels in English and Arabic. Cards are views flip_box_1..N
 * whose Integer tag encodes pair and side, and pairs() reads those tags. flip taps a card and
 * waits 450 ms, and back() compares a card's picture with the card back. A match opens the helper
 * panel, which match() checks and closes; after the last pair, the end dialog shows stars that
 * depend on the click count.
 */
package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MemoryTest extends AppTest {
    /**
     * Levels are told apart by reference (level == LEVEL_1), which sets 8 cards for level one and
     * 12 for level two.
     */
    private static final Class<?>[] LEVEL_1 = {com.lorlelia.learnLetters.English.MemoryGame1.class, com.lorlelia.learnLetters.Arabic.MemoryGame1.class};
    private static final Class<?>[] LEVEL_2 = {com.lorlelia.learnLetters.English.MemoryGame2.class, com.lorlelia.learnLetters.Arabic.MemoryGame2.class};

    /** The game's cards, grouped by pair: cards[pair][0] and cards[pair][1]. */
    private static ImageView[][] pairs(Activity game, int cards) {
        ImageView[][] pairs = new ImageView[cards / 2][2];
        for (int i = 1; i <= cards; i++) {
            ImageView card = game.findViewById(id("flip_box_" + i));
            int tag = (Integer) card.getTag();
            // The tag is side × 100 + pair number; for example, tag 203 is stored at pairs[2][1].
            // A tag outside 1..cards/2 or sides 1..2 throws ArrayIndexOutOfBoundsException, and a
            // tag that is not an Integer throws ClassCastException.
            pairs[tag % 100 - 1][tag / 100 - 1] = card;
        }
        return pairs;
    }

    private static Activity open(Class<?> level) {
        Activity game = start(level.asSubclass(Activity.class));
        idle(510);
        return game;
    }

    private static void flip(ImageView card) {
        card.performClick();
        // The wait of 450 ms lets the card's flip finish before its picture is read.
        idle(450);
    }

    private static Drawable.ConstantState face(ImageView card) {
        return card.getDrawable().getConstantState();
    }

    private static boolean back(ImageView card) {
        // Drawables loaded from the same resource share one ConstantState, so reference equality
        // tells whether the card shows the back picture bake_tair1.
        return face(card) == card.getContext().getDrawable(R.drawable.bake_tair1).getConstantState();
    }

    private static String clicks(Activity game) {
        return ((TextView) game.findViewById(R.id.click_num)).getText().toString();
    }

    /** Opens both cards of a pair, checks the helper with its picture and sound, and exits it. */
    private static void match(Activity game, ImageView[] pair) {
        heard();
        flip(pair[0]);
        flip(pair[1]);
        View helper = game.findViewById(R.id.helper);
        assertEquals(View.VISIBLE, helper.getVisibility());
        assertEquals(face(pair[0]), face(pair[1]));
        List<Integer> said = heard();
        // A match plays exactly one sound, and the Sound and Name buttons must each replay that
        // same sound.
        assertEquals(1, said.size());
        tap(game, "Sound");
        tap(game, "Name");
        assertEquals(List.of(said.get(0), said.get(0)), heard());
        tap(game, R.id.exite);
        assertEquals(View.GONE, helper.getVisibility());
        // Matched cards stay open and can no longer be tapped.
        assertFalse(pair[0].isClickable() || pair[1].isClickable());
    }

    @Test
    public void cardsFlipToTheirPicturesAndBackWithoutCountingAnOpenCard() {
        for (Class<?>[] level : new Class<?>[][]{LEVEL_1, LEVEL_2}) {
            for (Class<?> screen : level) {
                Activity game = open(screen);
                ImageView[][] pairs = pairs(game, level == LEVEL_1 ? 8 : 12);
                // Click count trace: the first open costs 1, closing it is free, reopening it
                // costs 2, a second card costs 3, and a third card turns both mismatched cards
                // back and costs 4.
                flip(pairs[0][0]);
                assertFalse(back(pairs[0][0]));
                assertEquals("1", clicks(game));
                flip(pairs[0][0]);
                assertTrue(back(pairs[0][0]));
                assertEquals("turning an open card back is free", "1", clicks(game));
                flip(pairs[0][0]);
                flip(pairs[1][0]);
                assertNotEquals(face(pairs[0][0]), face(pairs[1][0]));
                assertEquals(View.GONE, game.findViewById(R.id.helper).getVisibility());
                flip(pairs[2][0]);
                assertTrue(back(pairs[0][0]) && back(pairs[1][0]));
                assertFalse(back(pairs[2][0]));
                assertEquals("4", clicks(game));
                flip(pairs[2][1]);
                assertEquals("a match opens the helper", View.VISIBLE, game.findViewById(R.id.helper).getVisibility());
            }
        }
    }

    /**
     * Wastes clicks on a pair of cards that do not match, then matches every pair. Returns the
     * stars of the end dialog and checks the stars of the board against the thresholds.
     */
    private static int play(Activity game, int cards, int wasted, int[] thresholds) {
        ImageView[][] pairs = pairs(game, cards);
        // Each round costs two clicks: two cards are opened without a match, and turning each of
        // them back is free.
        for (int i = 0; i < wasted; i++) {
            flip(pairs[0][0]);
            flip(pairs[1][0]);
            flip(pairs[0][0]);
            flip(pairs[1][0]);
        }
        assertEquals("" + 2 * wasted, clicks(game));
        for (ImageView[] pair : pairs) {
            match(game, pair);
        }
        // For example, level one with 3 wasted rounds gives 6 + 8 = 14 clicks: star 1 needs fewer
        // than 13 and is hidden, while stars 2 and 3 need fewer than 17 and 21 and stay visible,
        // so 2 stars.
        int clicks = 2 * wasted + cards;
        assertEquals("" + clicks, clicks(game));
        for (int star = 1; star <= 3; star++) {
            assertEquals(clicks < thresholds[star - 1], game.findViewById(id("star_" + star)).getVisibility() == View.VISIBLE);
        }
        return stars();
    }

    @Test
    public void matchingEveryPairEndsWithTheStarsLeftAndLevelOneLeadsToLevelTwo() {
        for (Class<?> screen : LEVEL_1) {
            Activity game = open(screen);
            assertEquals(3, play(game, 8, 0, new int[]{13, 17, 21}));
            // Next in the end dialog must open the level-two class, whose name differs only in its
            // 1 becoming 2, and close this game.
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            assertEquals(screen.getName().replace("1", "2"), next(game).getComponent().getClassName());
            assertTrue(game.isFinishing());
        }
        for (Class<?> screen : LEVEL_2) {
            assertEquals(3, play(open(screen), 12, 0, new int[]{19, 23, 27}));
        }
    }

    @Test
    public void starsGoAtTheClickThresholdsAndRestartOpensTheGameAgain() {
        for (Class<?> screen : LEVEL_1) {
            assertEquals(2, play(open(screen), 8, 3, new int[]{13, 17, 21}));
            assertEquals(1, play(open(screen), 8, 5, new int[]{13, 17, 21}));
            Activity game = open(screen);
            // Seven rounds give 14 + 8 = 22 clicks, which is not below any threshold, so no star
            // is left.
            assertEquals("no star is shown when all are lost", 0, play(game, 8, 7, new int[]{13, 17, 21}));
            restartReopens(game);
        }
        for (Class<?> screen : LEVEL_2) {
            assertEquals(2, play(open(screen), 12, 4, new int[]{19, 23, 27}));
            Activity game = open(screen);
            // Level two with 8 rounds gives 16 + 12 = 28 clicks, at or above all of 19, 23 and 27.
            assertEquals(0, play(game, 12, 8, new int[]{19, 23, 27}));
            restartReopens(game);
        }
    }

    @Test
    public void aPauseDuringTheStarsCarriesOnAfterResume() {
        for (Class<?>[] level : new Class<?>[][]{LEVEL_1, LEVEL_2}) {
            for (Class<?> screen : level) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
                idle(510);
                for (ImageView[] pair : pairs(controller.get(), level == LEVEL_1 ? 8 : 12)) {
                    match(controller.get(), pair);
                }
                // Pausing for 300 ms while the star sounds play must not stop the dialog: after
                // resume, all three stars still show.
                controller.pause();
                idle(300);
                controller.resume();
                assertEquals(3, stars());
            }
        }
    }
}
