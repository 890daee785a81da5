/*
 * Drives six quiz screens, English and Arabic letter, number and counting quizzes, through
 * Robolectric and checks the sounds they play, which buttons stay in play, the stars they award
 * and the closing dialog. The helpers asked, answerBySound and countRounds play a whole quiz the
 * way a child would, and most tests run them once per language by index into parallel arrays of
 * sound names, counts and screens. Sound names carry a "#" that is replaced by a 1-based value to
 * get the resource to look for.
 */
package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizTest extends AppTest {
    /**
     * The screens are picked by index in the tests, so each screens array must line up with its
     * sounds and counts arrays.
     */
    private static final Class<? extends Activity> EN_LETTERS = com.lorlelia.learnLetters.English.LetterTest.class;
    private static final Class<? extends Activity> AR_LETTERS = com.lorlelia.learnLetters.Arabic.LetterTest.class;
    private static final Class<? extends Activity> EN_NUMBERS = com.lorlelia.learnLetters.English.LearnNumberTest.class;
    private static final Class<? extends Activity> AR_NUMBERS = com.lorlelia.learnLetters.Arabic.LearnNumberTest.class;
    private static final Class<? extends Activity> EN_COUNT = com.lorlelia.learnLetters.English.LearnNumberCount.class;
    private static final Class<? extends Activity> AR_COUNT = com.lorlelia.learnLetters.Arabic.LearnNumberCount.class;

    /** The value (1-based) of the last question sound among these sounds, 0 when none. */
    private static int asked(List<Integer> sounds, String sound, int count) {
        // Every match overwrites the last, so the latest question sound heard wins: if the sounds
        // resolve to value 3 and then 7, the result is 7.
        int asked = 0;
        for (int played : sounds) {
            for (int value = 1; value <= count; value++) {
                // For example, "char#_en" with value 5 looks up "char5_en", and each value is
                // tried against each played sound.
                if (played == raw(sound.replace("#", "" + value))) {
                    asked = value;
                }
            }
        }
        return asked;
    }

    /**
     * Answers every question that a quiz asks by sound on button num<value>; the first misses
     * questions are first missed, with a wrong button or with the hint. Returns the stars won.
     */
    private static int answerBySound(Activity quiz, String sound, int count, int misses, boolean hint) {
        // The result is thrown away, so only sounds heard from here on are checked.
        heard();
        idle(1010);
        for (int question = 0; question < count; question++) {
            idle(300);
            // A question is found only if its sound was heard since the last heard() call, so the
            // idle before it must let the prompt play.
            int asked = asked(heard(), sound, count);
            assertTrue(asked > 0);
            if (question < misses) {
                if (hint) {
                    tap(quiz, "Hint");
                } else {
                    // Taps the next value, wrapping at the end: with count 26, asked 3 taps num4
                    // and asked 26 taps num1; it differs from the asked value whenever count is
                    // above 1.
                    tap(quiz, id("num" + (asked % count + 1)));
                    idle(300);
                    // The wrong tap must give exactly one "wrong" sound and no replay of the
                    // question.
                    assertEquals(Collections.singletonList(raw("wrong")), heard());
                }
            }
            Button right = quiz.findViewById(id("num" + asked));
            right.performClick();
            assertEquals(raw("correct"), (int) heard().get(0));
            idle(300);
            // An answered button no longer takes clicks, so it cannot be answered twice.
            assertFalse("an answered button is out of play", right.isClickable());
        }
        // Once every question is answered, no question sound may follow.
        assertEquals("no question left", 0, asked(heard(), sound, count));
        return stars();
    }

    @Test
    public void letterTestAsksEveryLetterOnceThenShowsThreeStarsAndNextCloses() {
        String[] sounds = {"char#_en", "char#_ar"};
        int[] counts = {26, 28};
        Class<?>[] screens = {EN_LETTERS, AR_LETTERS};
        for (int s = 0; s < 2; s++) {
            Activity quiz = start(screens[s].asSubclass(Activity.class));
            // Checked before any idle, so the replay button must start hidden.
            assertEquals(View.GONE, quiz.findViewById(R.id.sound).getVisibility());
            // With no misses every quiz must award three stars.
            assertEquals(3, answerBySound(quiz, sounds[s], counts[s], 0, false));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.next).performClick();
            assertTrue(quiz.isFinishing());
        }
    }

    @Test
    public void letterTestSaysWrongAndAfterTwoMissesTheHelperShowsAndSaysTheLetter() {
        String[] sounds = {"char#_en", "char#_ar"};
        Class<?>[] screens = {EN_LETTERS, AR_LETTERS};
        for (int s = 0; s < 2; s++) {
            Activity quiz = start(screens[s].asSubclass(Activity.class));
            // Waits past the first prompt, by which time the replay button is visible.
            idle(1310);
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.sound).getVisibility());
            int asked = asked(heard(), sounds[s], 26);
            tap(quiz, R.id.sound);
            assertEquals(Collections.singletonList(raw(sounds[s].replace("#", "" + asked))), heard());
            idle(300);
            Button wrong = quiz.findViewById(id("num" + (asked % 26 + 1)));
            wrong.performClick();
            // The second tap comes without waiting, while the "wrong" sound still plays.
            wrong.performClick();
            // Only one "wrong" is heard, so a tap during a sound is ignored and does not count as
            // a miss.
            assertEquals("taps wait for the sound", Collections.singletonList(raw("wrong")), heard());
            idle(300);
            // This tap counts as the second miss.
            wrong.performClick();
            idle(300);
            // After the second miss the quiz says the asked letter right after "wrong".
            assertEquals(List.of(raw("wrong"), raw(sounds[s].replace("#", "" + asked))), heard());
            Button right = quiz.findViewById(id("num" + asked));
            // The helper shows the same text as the right button, and the right button stays
            // clickable so the question can still be answered.
            assertEquals(right.getText(), ((Button) quiz.findViewById(R.id.helper)).getText());
            assertTrue(right.isClickable());
        }
    }

    @Test
    public void quizzesWithMissesEarnFewerStarsAndRestartOpensThemAgain() {
        String[] sounds = {"char#_en", "char#_ar", "enum#", "num#"};
        int[] counts = {26, 28, 10, 10};
        Class<?>[] screens = {EN_LETTERS, AR_LETTERS, EN_NUMBERS, AR_NUMBERS};
        for (int s = 0; s < 4; s++) {
            Activity quiz = start(screens[s].asSubclass(Activity.class));
            // Four misses out of the questions must bring the result down to one star in all four
            // quizzes.
            assertEquals(1, answerBySound(quiz, sounds[s], counts[s], 4, false));
            restartReopens(quiz);
        }
    }

    @Test
    public void aPauseDuringASoundCarriesOnAfterResume() {
        String[] sounds = {"char#_en", "char#_ar", "enum#", "num#"};
        int[] counts = {26, 28, 10, 10};
        Class<?>[] screens = {EN_LETTERS, AR_LETTERS, EN_NUMBERS, AR_NUMBERS, EN_COUNT, AR_COUNT};
        // The sounds and counts arrays hold only four entries, so the counting screens at index 4
        // and 5 take the other branch and never index them.
        for (int s = 0; s < 6; s++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screens[s].asSubclass(Activity.class)).setup();
            // The prompt sounds are kept before the pause, since the question is read from them
            // after resuming.
            List<Integer> prompt = untilASound();
            controller.pause();
            idle(300);
            controller.resume();
            idle(2000);
            Activity quiz = controller.get();
            // Drops the sounds heard while resuming, so the check below sees the answer's sound
            // first.
            heard();
            if (s < 4) {
                tap(quiz, id("num" + asked(prompt, sounds[s], counts[s])));
            } else {
                // On a counting screen the answer is the number of visible num views out of ten.
                int count = 0;
                for (int i = 1; i <= 10; i++) {
                    count += quiz.findViewById(id("num" + i)).getVisibility() == View.VISIBLE ? 1 : 0;
                }
                for (int i = 1; i <= 3; i++) {
                    Button answer = quiz.findViewById(id("button" + i));
                    if (Integer.parseInt(answer.getText().toString()) == count) {
                        answer.performClick();
                    }
                }
            }
            // The screen's name labels a failure, so it shows which of the six screens broke.
            assertEquals(screens[s].getName(), raw("correct"), (int) heard().get(0));
            // Each screen is taken down before the next one is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void numberTestAsksTenNumbersThenShowsThreeStarsAndNextCloses() {
        String[] sounds = {"enum#", "num#"};
        Class<?>[] screens = {EN_NUMBERS, AR_NUMBERS};
        for (int s = 0; s < 2; s++) {
            Activity quiz = start(screens[s].asSubclass(Activity.class));
            assertEquals(3, answerBySound(quiz, sounds[s], 10, 0, false));
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            assertTrue(quiz.isFinishing());
        }
    }

    @Test
    public void numberTestHintShakesTheRightButtonAndCountsAsAMiss() {
        String[] sounds = {"enum#", "num#"};
        Class<?>[] screens = {EN_NUMBERS, AR_NUMBERS};
        for (int s = 0; s < 2; s++) {
            Activity quiz = start(screens[s].asSubclass(Activity.class));
            idle(1310);
            int asked = asked(heard(), sounds[s], 10);
            // "Listen" replays only the current question sound.
            tap(quiz, "Listen");
            assertEquals(Collections.singletonList(raw(sounds[s].replace("#", "" + asked))), heard());
            idle(300);
            tap(quiz, "Hint");
            // The hint animates the right button and no other of the ten.
            for (int value = 1; value <= 10; value++) {
                assertEquals(value == asked, quiz.findViewById(id("num" + value)).getAnimation() != null);
            }
            // A fresh quiz is started, and using the hint on four questions costs the same as four
            // wrong taps: one star.
            assertEquals(1, answerBySound(start(screens[s].asSubclass(Activity.class)), sounds[s], 10, 4, true));
        }
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares constant states rather than Drawable objects, since getDrawable builds a new
        // Drawable on each call.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    /**
     * Plays the ten counting rounds: the first wrongs rounds start with a wrong answer and the
     * first aloud rounds with counting aloud. Returns the stars won.
     */
    private static int countRounds(Activity quiz, String sound, int wrongs, int aloud) {
        heard();
        // Drops earlier sounds, then waits before the first round starts.
        idle(510);
        for (int round = 0; round < 10; round++) {
            idle(2000);
            List<Integer> heard = heard();
            // Each round plays "num_how" then one "woo" per item shown, so the count is the number
            // of sounds minus one: with 7 items, 8 sounds give 7.
            int count = heard.size() - 1;
            List<Integer> expected = new ArrayList<>(Collections.singletonList(raw("num_how")));
            expected.addAll(times(count, raw("woo")));
            assertEquals(expected, heard);
            for (int i = 1; i <= 10; i++) {
                // Exactly the first count num views are visible, num1 up to num<count>.
                assertEquals(i <= count, quiz.findViewById(id("num" + i)).getVisibility() == View.VISIBLE);
            }
            if (round < aloud) {
                tap(quiz, "Count aloud");
                idle(2000);
                expected.clear();
                // Counting aloud says each number from 1 up to the count, in order.
                for (int i = 1; i <= count; i++) {
                    expected.add(raw(sound.replace("#", "" + i)));
                }
                assertEquals(expected, heard());
            }
            Button right = null;
            Button wrong = null;
            // The right button is the one showing the count; any other button becomes the wrong
            // one, the last if two are wrong.
            for (int i = 1; i <= 3; i++) {
                Button answer = quiz.findViewById(id("button" + i));
                if (Integer.parseInt(answer.getText().toString()) == count) {
                    right = answer;
                } else {
                    wrong = answer;
                }
            }
            // Fails here when none of the three answers shows the count, before the right button
            // is needed.
            assertNotNull("the count is among the answers", right);
            if (round < wrongs) {
                wrong.performClick();
                idle(300);
                assertEquals(Collections.singletonList(raw("wrong")), heard());
            }
            // Each round has its own box, numbered from 1, and it must turn to the done picture
            // only on the right answer.
            ImageView mark = quiz.findViewById(id("marking_box_" + (round + 1)));
            assertFalse(shows(mark, R.drawable.marking_box_done));
            right.performClick();
            assertTrue(shows(mark, R.drawable.marking_box_done));
            assertEquals(raw("correct"), (int) heard().get(0));
        }
        return stars();
    }

    @Test
    public void countingRevealsACountAndTenRightAnswersEndWithThreeStars() {
        Activity english = start(EN_COUNT);
        // No wrong answers and no counting aloud must give three stars, and Next must close the
        // screen.
        assertEquals(3, countRounds(english, "enum#", 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        assertTrue(english.isFinishing());
        assertEquals(3, countRounds(start(AR_COUNT), "num#", 0, 0));
    }

    @Test
    public void countingAloudAndWrongAnswersCostStarsAndRestartOpensItAgain() {
        Activity english = start(EN_COUNT);
        // Two wrong answers and four rounds counted aloud leave one star.
        assertEquals(1, countRounds(english, "enum#", 2, 4));
        restartReopens(english);
        Activity arabic = start(AR_COUNT);
        // Three wrong answers with no counting aloud leave two stars.
        assertEquals(2, countRounds(arabic, "num#", 3, 0));
        restartReopens(arabic);
    }
}
