/*
 * Runs a ten-question number listening quiz. After a short delay it picks one of three preset
 * orders, plays the spoken number for the current question and waits for a tap on the matching
 * number button. The shared flag clickable gates every tap handler. It is set true again only when
 * a sound's completion listener fires or the star sequence ends, so input is blocked while a
 * prompt or feedback sound plays. PlaySound keeps one MediaPlayer and releases the previous one on
 * each call. After the tenth correct answer, a dialog shows stars based on the mistake count,
 * reusing num as the star index, and its buttons restart or close the activity.
 */
package com.lorlelia.learnLetters.English;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

import java.util.ArrayList;
import java.util.Random;

public class LearnNumberTest extends AppCompatActivity {

    private final String lang = "en";
    /**
     * Gates every tap handler, including the dialog buttons. It is set false while an answer is
     * handled and set true only from a sound's completion listener or after the last star.
     */
    boolean clickable;
    private CountDownTimer timer;
    /**
     * Number of questions that had a wrong tap or a hint before the right answer. Star turns it
     * into star_num.
     */
    private int result;
    /**
     * Set to 1 once the current question has had a wrong tap or a hint, and reset to 0 by
     * CreateTest. It is added to result when the right answer comes, so each question adds at most
     * 1.
     */
    private int error;
    private Context context;
    private int[] random_arrye;
    private ViewStub viewStub;
    private MediaPlayer mediaPlayer;
    private Animation shacking;
    private ImageView star_image;
    // Number sounds 1-20, followed by correct (20), wrong (21) and star (22) sounds
    private final int sound[] = {R.raw.enum1, R.raw.enum2, R.raw.enum3,
            R.raw.enum4, R.raw.enum5, R.raw.enum6,
            R.raw.enum7, R.raw.enum8,
            R.raw.enum9, R.raw.enum10,
            R.raw.enum11, R.raw.enum12,
            R.raw.enum13, R.raw.enum14,
            R.raw.enum15, R.raw.enum16,
            R.raw.enum17, R.raw.enum18,
            R.raw.enum19, R.raw.enum20,
            R.raw.correct, R.raw.wrong,
            R.raw.woo};
    private AdView Adbanner;
    /**
     * Lets the back arrow close the activity only after TimerFinshed has set up the first
     * question.
     */
    private boolean Clickable_back;
    /**
     * Index into the chosen order during the quiz. The last correct answer resets it to 0 so that
     * Numanimation can reuse it as the star index.
     */
    private int num;
    private ImageView imgcorrect, imgwrong;
    private Animation animFadein;
    private final ArrayList<int[]> random_array;
    private int[] star_id;
    /**
     * How many stars the end dialog shows. Star sets it before Numanimation runs, and the
     * recursion stops when num reaches it.
     */
    private int star_num;
    /**
     * The first ten entries of each order are a shuffle of 1 to 10. A value v plays sound[v - 1]
     * and matches the button whose text is v.
     */
    private final int random1[] = {5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 5, 7};
    private final int random2[] = {6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 2, 8};
    private final int random3[] = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 6, 4};

    public LearnNumberTest() {
        num = 0;
        result = 0;
        error = 0;
        random_array = new ArrayList<>();
        Clickable_back = false;
        clickable = false;
        star_id = new int[]{R.id.star_1, R.id.star_2, R.id.star_3};
        star_num = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elearn_number_test);
        Adbanner = findViewById(R.id.adView);
        // Waits half a second before setting up the first question. onTick is empty, so only
        // onFinish matters.
        timer = new CountDownTimer(500, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();

    }

    /**
     * Runs once from the start timer. It loads views and animations, picks the order, plays the
     * first prompt, enables the back arrow, then swaps in a two-second timer that loads the ad.
     */
    void TimerFinshed() {
        context = this;
        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);
        animFadein = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        shacking = AnimationUtils.loadAnimation(context, R.anim.shacking);
        random_arrye = Random();
        CreateTest();
        Clickable_back = true;
        timer.cancel();
        // The field is reused for the ad timer, so onDestroy cancels whichever timer is current.
        timer = null;
        timer = new CountDownTimer(2000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }

    /**
     * Starts the current question by clearing error and playing random_arrye[num]; for example,
     * value 7 plays sound[6]. Taps unlock only when that prompt finishes. If PlaySound returns
     * null, the listener call throws and the activity closes.
     */
    void CreateTest() {
        error = 0;
        try {
            PlaySound(context, random_arrye[num] - 1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    clickable = true;
                }
            });
        } catch (NullPointerException e) {
            finish();
        }
    }

    /**
     * Hint button. It shakes the button that holds the current answer and marks the question as
     * having a mistake, so the question will add 1 to result. clickable is left unchanged, so the
     * child can still answer.
     */
    public void btnAnashed_click(View view) {
        if (clickable) {
            int b_id = 0;
            // Maps the current value 1 to 10 onto its button id; for example, value 4 shakes
            // R.id.num4.
            switch (random_arrye[num]) {
                case 1:
                    b_id = R.id.num1;
                    break;
                case 2:
                    b_id = R.id.num2;
                    break;
                case 3:
                    b_id = R.id.num3;
                    break;
                case 4:
                    b_id = R.id.num4;
                    break;
                case 5:
                    b_id = R.id.num5;
                    break;
                case 6:
                    b_id = R.id.num6;
                    break;
                case 7:
                    b_id = R.id.num7;
                    break;
                case 8:
                    b_id = R.id.num8;
                    break;
                case 9:
                    b_id = R.id.num9;
                    break;
                case 10:
                    b_id = R.id.num10;
                    break;

            }

            error = 1;
            findViewById(b_id).startAnimation(shacking);
        }
    }

    /**
     * Replays the current prompt. No completion listener is set, so clickable stays true during
     * the replay.
     */
    public void imgLetter_Click(View view) {
        if (clickable) {
            PlaySound(context, random_arrye[num] - 1);
        }
    }

    public void clickbtns(View view) {
        if (clickable) {
            // The button text must parse as an int, which is compared with the current value.
            final Button btn = (Button) view;
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
            // Blocks further taps until the feedback sound's listener decides what comes next.
            clickable = false;

            if (random_arrye[num] == Integer.parseInt(btn.getText().toString())) {
                result += error;
                imgcorrect.startAnimation(animFadein);
                try {
                    // Index 20 is the correct sound. The question advances only after it finishes.
                    PlaySound(context, 20).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // num 9 is the tenth question, so this ends the quiz. num is reset to
                            // 0 for the star sequence.
                            if (num >= 9) {
                                num = 0;
                                // The answered button is made unclickable and plays the hidde
                                // animation.
                                btn.setClickable(false);
                                btn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
                                GameFinshed();
                            } else {
                                num++;
                                btn.setClickable(false);
                                btn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
                                CreateTest();
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException e) {

                }

            } else {
                imgwrong.startAnimation(animFadein);
                // A wrong tap marks the question but stays on it. Index 21 is the wrong sound, and
                // taps return once it ends.
                error = 1;

                try {
                    PlaySound(context, 21).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            clickable = true;
                        }
                    });
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException e) {

                }
            }
        }
    }

    private void GameFinshed() {
        // Skips the dialog if the activity is already finishing. A BadTokenException from show is
        // caught here.
        if (!isFinishing()) {
            try {
                ShowDialoge();

            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    void Star() {
        if (result > 5)
            star_num = 0;
        // Worked cases: result 1 gives 3 stars, 3 gives 2, and 4 gives 1.
        if (result > 3)
            star_num = 1;
        else if (result > 2)
            star_num = 2;
        else
            star_num = 3;
    }

    /**
     * Shows star num and plays the star sound at index 22. On completion it advances num and calls
     * itself until num reaches star_num, then sets clickable so the dialog buttons respond. With
     * star_num 2, stars 0 and 1 appear one after another. This needs num to be 0 on entry, which
     * the last correct answer ensures.
     */
    public void Numanimation(final Dialog dialog) {
        star_image = dialog.findViewById(star_id[num]);
        star_image.setVisibility(View.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));
        try {
            PlaySound(context, 22).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    star_image.clearAnimation();
                    num++;
                    if (num < star_num) Numanimation(dialog);
                    else clickable = true;
                }
            });
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing sound is only paused, so onResume can continue it and its completion listener
        // can still advance the quiz. An idle player is released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            RealesSound();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes on with a sound that onPause paused, so its completion step still runs.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Frees the shared player and clears the field, so PlaySound and onResume find no player.
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void back(View view) {
        // The back arrow is ignored until TimerFinshed has run.
        if (Clickable_back)
            finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key only shows a toast; leaving goes through the back arrow instead.
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

    /**
     * The num parameter is a sound index, not the question index, and it shadows the field. The
     * previous player is released first, which also drops its completion listener, so a replay or
     * a new sound replaces anything still running. If MediaPlayer.create returns null, the
     * NullPointerException from start closes the activity and null is returned.
     */
    public MediaPlayer PlaySound(Context context, int num) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, sound[num]);
            mediaPlayer.start();

        } catch (NullPointerException e) {
            finish();

        } catch (IllegalStateException e) {

        }
        return mediaPlayer;

    }

    public void AdBanner() {
        // Loads the banner with a default request. It is called by the two-second timer after
        // setup.
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the current timer so its onFinish cannot run after destruction, then frees the
        // player and the banner.
        timer.cancel();
        RealesSound();
        Adbanner.destroy();
    }

    /**
     * Builds the end dialog; it cannot be dismissed by touching outside. Restart dismisses it and
     * opens the test again, while next also closes the activity.
     */
    private void ShowDialoge() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView btn_restart = dialog.findViewById(R.id.restart);
        ImageView btn_next = dialog.findViewById(R.id.next);
        // Star must run first because Numanimation stops at star_num. The buttons below stay inert
        // until the star sequence sets clickable.
        Star();
        Numanimation(dialog);
        btn_restart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {

                            dialog.dismiss();

                        }

                    } catch (IllegalArgumentException e) {
                        finish();

                    }
                    // Restart opens the test again, with a new order and no mistakes counted.
                    startActivity(getIntent());
                    finish();
                }
            }
        });
        // Next closes the dialog and the activity without starting another round.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {

                            dialog.dismiss();

                        }

                    } catch (IllegalArgumentException e) {
                        finish();

                    }
                    finish();
                }
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();

            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    // Picks one of the three preset question orders
    public int[] Random() {
        // Adds the three orders on each call. TimerFinshed calls it once per activity, so the list
        // then holds three entries.
        random_array.add(random1);
        random_array.add(random2);
        random_array.add(random3);
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, so each order has an equal chance.
        int select_rands = random.nextInt(3);

        return random_array.get(select_rands);
    }

}
