/*
 * Runs a ten-question listening quiz on the numbers 1 to 10. After a one-second delay the activity
 * picks one of three fixed orders, speaks the current number and waits for the child to tap the
 * matching button. Every sound goes through PlaySound, which keeps one MediaPlayer. The quiz moves
 * forward only from completion listeners, and those listeners also set the clickable flag that
 * gates every tap. num indexes the question, then is reset and reused to count stars in the end
 * dialog. The star count depends on how many questions had a wrong tap or hint, and a banner ad is
 * requested two seconds after the quiz starts.
 */
package com.lorlelia.learnLetters.Arabic;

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


    private ImageView imgcorrect;
    private ImageView imgwrong;
    private Animation animFadein, shacking;
    private CountDownTimer timer;
    private AdView Adbanner;
    private Context context;
    private int[] random_arrye;
    private MediaPlayer mediaPlayer;
    private ImageView star_image;
    private ViewStub viewStub;
    /**
     * PlaySound indexes this table. Entries 0 to 19 are spoken numbers, so number n plays index n
     * - 1. Index 20 is the correct sound, 21 the wrong sound and 22 the star sound used by the
     * dialog.
     */
    private final int[] sound = {
            R.raw.num1, R.raw.num2, R.raw.num3, R.raw.num4, R.raw.num5, R.raw.num6, R.raw.num7, R.raw.num8,
            R.raw.num9, R.raw.num10, R.raw.num11, R.raw.num12, R.raw.num13, R.raw.num14, R.raw.num15, R.raw.num16,
            R.raw.num17, R.raw.num18, R.raw.num19, R.raw.num20, R.raw.correct, R.raw.wrong, R.raw.woo, R.raw.num_how};
    /**
     * num runs from 0 to 9 over the questions. error is 0 or 1 for the current question and is
     * added to result once, on the correct tap, so result counts the questions that had a mistake
     * or hint.
     */
    private int num = 0, result = 0, error = 0;
    private final ArrayList<int[]> random_array = new ArrayList<>();
    /**
     * Stays false until setup has run, so the on-screen back arrow does nothing during the first
     * second.
     */
    private boolean Clickable_back = false;
    /**
     * False while a feedback or question sound plays and set true by completion listeners, so taps
     * cannot overlap a sound or skip ahead.
     */
    boolean clickable = false;
    private int[] star_id = {R.id.star_1, R.id.star_2, R.id.star_3};
    private int star_num = 3;

    /**
     * Each order starts with a permutation of 1 to 10. The quiz ends when num reaches 9, so only
     * the first ten entries are asked.
     */
    private final int[] random1 = {5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 5, 7},
            random2 = {6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 2, 8},
            random3 = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 6, 4};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_number_test);
        Adbanner = findViewById(R.id.adView);
        // Setup happens only when this timer fires, so views, animations and the question order
        // are null during the first second.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();

    }


    /**
     * Prepares the views and the order, then plays the first question. The first timer is then
     * replaced with a two-second one that only loads the banner, which leaves a timer for
     * onDestroy to cancel.
     */
    void TimerFinshed() {
        context = this;
        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);

        animFadein = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        shacking = AnimationUtils.loadAnimation(this, R.anim.shacking);

        // Chosen once per activity; a restart gets a new pick because the activity is recreated.
        random_arrye = Random();

        CreateTest();


        Clickable_back = true;

        timer.cancel();
        timer = null;

        timer = new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }


    /**
     * Clears error so this question can add at most 1 to result, then speaks number
     * random_arrye[num] and reopens taps when the sound ends. If the player could not be created,
     * the chained call throws and the screen closes.
     */
    void CreateTest() {

        error = 0;

        try {
            PlaySound(context, random_arrye[num] - 1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    clickable = true;
                }
            });
        } catch (NullPointerException ignored) {
            finish();
        }

    }

    /**
     * Hint: shakes the button that shows the right answer and marks the question as missed, so it
     * costs the same as a wrong tap. The switch covers 1 to 10, which is every value the orders
     * hold.
     */
    public void btnAnashed_click(View view) {
        if (clickable) {
            Button btn = null;
            switch (random_arrye[num]) {
                case 1:
                    btn = findViewById(R.id.num1);
                    break;
                case 2:
                    btn = findViewById(R.id.num2);
                    break;
                case 3:
                    btn = findViewById(R.id.num3);
                    break;
                case 4:
                    btn = findViewById(R.id.num4);
                    break;
                case 5:
                    btn = findViewById(R.id.num5);
                    break;
                case 6:
                    btn = findViewById(R.id.num6);
                    break;
                case 7:
                    btn = findViewById(R.id.num7);
                    break;
                case 8:
                    btn = findViewById(R.id.num8);
                    break;
                case 9:
                    btn = findViewById(R.id.num9);
                    break;
                case 10:
                    btn = findViewById(R.id.num10);
                    break;
            }


            error = 1;
            btn.startAnimation(shacking);


        }


    }

    /**
     * Replays the current number. PlaySound releases the running player first, and clickable stays
     * true because no listener is attached.
     */
    public void imgLetter_Click(View view) {


        if (clickable) {


            PlaySound(context, random_arrye[num] - 1);

        }


    }


    public void clickbtns(View view) {

        if (clickable) {


            // The button's label is parsed as the number it shows and compared with the current
            // question.
            Button btn = (Button) view;
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));

            // Blocks further taps until the feedback sound ends.
            clickable = false;

            if (random_arrye[num] == Integer.parseInt(btn.getText().toString())) {


                // Example: one wrong tap and then the right one adds 1; a clean answer adds 0.
                result += error;

                imgcorrect.startAnimation(animFadein);

                try {


                    // Waits for the correct sound at index 20 to end before doing anything else.
                    // On the tenth answer (num 9) num goes back to 0 because Numanimation uses it
                    // as the star counter. Otherwise num moves on and the next question plays. In
                    // both cases the answered button is disabled and hidden, so it cannot be
                    // picked again.
                    PlaySound(context, 20).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (num >= 9) {

                                num = 0;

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


                } catch (NullPointerException ignored) {
                    finish();
                } catch (IllegalStateException ignored) {

                }


                return;
            }
            //end if

            imgwrong.startAnimation(animFadein);

            // Repeated wrong taps keep error at 1, so one question never adds more than 1.
            error = 1;


            try {


                // Plays the wrong sound at index 21 and reopens taps when it ends. num is
                // unchanged, so the same question stays open.
                PlaySound(context, 21).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {


                        clickable = true;


                    }
                });


            } catch (NullPointerException ignored) {
                finish();
            } catch (IllegalStateException ignored) {

            }


        }

    }


    /**
     * Shows the results only while the activity is not finishing, and ignores a window token that
     * is already gone.
     */
    private void GameFinshed() {


        if (!isFinishing()) {

            try {


                ShowDialoge();


            } catch (WindowManager.BadTokenException ignored) {
            }

        }


    }


    /**
     * Turns the missed-question count into 1 to 3 stars through the if/else chain. More than 3
     * misses gives 1 star, exactly 3 gives 2, and 2 or fewer gives 3; for example, result 4 gives
     * 1 star.
     */
    void Star() {


        if (result > 5) {
            star_num = 0;
        }

        if (result > 3) {
            star_num = 1;
        } else if (result > 2) {
            star_num = 2;
        } else {
            star_num = 3;
        }

    }   //End Star:Method.


    /**
     * Reveals stars one at a time. It shows star num and plays the star sound at index 22; when
     * that sound ends, it advances num and calls itself until star_num stars are visible. Only
     * then does it set clickable, which unlocks the dialog buttons. It expects num to be 0 on
     * entry; with star_num 2, stars 0 and 1 appear.
     */
    public void Numanimation(final Dialog dialog) {


        star_image = dialog.findViewById(star_id[num]);

        star_image.setVisibility(View.VISIBLE);

        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));

        try {

            PlaySound(context, 22).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    star_image.clearAnimation();

                    num++;

                    if (num < star_num) {
                        Numanimation(dialog);
                    } else {
                        clickable = true;
                    }
                }
            });


        } catch (NullPointerException ignored) {
            finish();
        } catch (IllegalStateException ignored) {

        }


    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pauses a sound that is still playing and frees any other player when the screen leaves
        // the foreground.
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
     * The null check makes repeated calls harmless, for example onPause followed by onDestroy.
     */
    public void RealesSound() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void back(View view) {
        if (Clickable_back) {
            finish();
        }
    }


    /**
     * Shows a short message instead of calling super, so the system back action never leaves the
     * quiz. Only the arrow handled by back does.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }


    /**
     * Only one player exists at a time. Releasing the previous player also drops its completion
     * listener. If create fails, start throws NullPointerException, the activity finishes and null
     * is returned. Callers that chain setOnCompletionListener then catch a second
     * NullPointerException.
     */
    public MediaPlayer PlaySound(Context C, int i) {
        //releas the Sound
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {

            mediaPlayer = MediaPlayer.create(C, sound[i]);
            mediaPlayer.start();
            return mediaPlayer;

        } catch (NullPointerException ignored) {
            finish();
        } catch (IllegalStateException ignored) {

        }

        return mediaPlayer;

    }


    public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }


    /**
     * Cancelling the timer stops a pending callback from running after destruction; the player and
     * the banner are then freed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        RealesSound();
        Adbanner.destroy();
    }

    private void ShowDialoge() {

        ImageView again, next;
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);

        // "restart" closes the dialog and opens the test again. "next" closes it and leaves the
        // activity.
        again = dialog.findViewById(R.id.restart);
        next = dialog.findViewById(R.id.next);

        // Star must run first because Numanimation reads star_num. clickable is still false at
        // this point, so both dialog buttons do nothing until the last star sound ends.
        Star();
        Numanimation(dialog);


        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ignored) {
                        finish();
                    }
                    // Restart opens the test again, with a new order and no mistakes counted.
                    startActivity(getIntent());
                    finish();
                }


            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickable) {

                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ignored) {
                        finish();
                    }
                    finish();
                }


            }
        });

        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ignored) {

            }
        }


    }

    /**
     * Adds the three orders to the list and returns one chosen uniformly by nextInt(3), which can
     * only return an index from 0 to 2.
     */
    public int[] Random() {

        random_array.add(random1);
        random_array.add(random2);
        random_array.add(random3);

        Random rnd = new Random();
        int i = rnd.nextInt(3);

        return random_array.get(i);

    }


}
