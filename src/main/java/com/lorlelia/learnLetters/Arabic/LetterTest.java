/*
 * Runs a listening quiz over all 28 Arabic letters. After a one-second delay the activity picks
 * one of three fixed orders, speaks the current letter and compares the tapped button's text with
 * the letters table. A correct tap paints that button and advances from the correct sound's
 * completion listener. Every second wrong tap on a question flashes the answer on a helper button
 * and speaks it again. PlaySound keeps one MediaPlayer, and the clickable flag, set true only by
 * completion listeners, gates every tap. After the last letter, num is reset and reused to reveal
 * one to three stars, based on the mistake count, in a results dialog.
 */
package com.lorlelia.learnLetters.Arabic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.lorlelia.learnLetters.R;

import java.util.ArrayList;
import java.util.Random;

public class LetterTest extends AppCompatActivity {


    private boolean Clickable_back = false;
    /**
     * click_num counts wrong taps on the current question starting from 1; reaching 3 triggers the
     * hint and resets it to 1. num is the position in the order, from 0 to 27.
     */
    private int click_num = 1, num = 0;
    private CountDownTimer timer;
    private Context context;
    private int[] random_arrye;
    private final ArrayList<int[]> random_array = new ArrayList<>();
    private ImageView imgcorrect;
    private ImageView imgwrong;
    private MediaPlayer mediaPlayer;
    private ImageView star_image;
    private ViewStub viewStub;
    /**
     * Entries 0 to 27 are the letter sounds in the same order as letters. Index 28 is the correct
     * sound, 29 the wrong sound and 30 the star sound, reached as letters_num, letters_num + 1 and
     * letters_num + 2.
     */
    private final int[] sound = {R.raw.char1_ar, R.raw.char2_ar, R.raw.char3_ar, R.raw.char4_ar, R.raw.char5_ar, R.raw.char6_ar,
            R.raw.char7_ar, R.raw.char8_ar, R.raw.char9_ar, R.raw.char10_ar, R.raw.char11_ar, R.raw.char12_ar, R.raw.char13_ar,
            R.raw.char14_ar, R.raw.char15_ar, R.raw.char16_ar, R.raw.char17_ar, R.raw.char18_ar, R.raw.char19_ar, R.raw.char20_ar,
            R.raw.char21_ar, R.raw.char22_ar, R.raw.char23_ar, R.raw.char24_ar, R.raw.char25_ar, R.raw.char26_ar, R.raw.char27_ar,
            R.raw.char28_ar, R.raw.correct, R.raw.wrong, R.raw.woo};

    /**
     * Letter number n in the orders matches entry n - 1. A tap counts as correct only if the
     * button text equals this string exactly.
     */
    private final String[] letters = {"أ", "ب", "ت", "ث", "ج", "ح", "خ", "د",
            "ذ", "ر", "ز", "س", "ش", "ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ك",
            "ل", "م", "ن", "هـ", "و", "ي"};

    private Animation animFadein;

    private boolean clickable = false;
    /**
     * letters_num is both the number of questions and the index of the first non-letter sound, so
     * it has to equal the length of letters.
     */
    private int result = 0, error = 0, letters_num = 28;
    private int[] star_id = {R.id.star_1, R.id.star_2, R.id.star_3};
    private int star_num = 3;

    /**
     * Each order is a permutation of 1 to 28 that shuffles only within the blocks 1 to 10, 11 to
     * 20 and 21 to 28.
     */
    private final int[] random1 = {5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 15, 13, 16, 14, 12, 17, 11, 18, 19, 20, 25, 22, 24, 26, 23, 21, 27, 28},
            random2 = {6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 16, 12, 17, 14, 15, 18, 13, 11, 20, 19, 21, 25, 26, 23, 24, 22, 28, 27},
            random3 = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 13, 14, 11, 17, 20, 18, 19, 16, 15, 12, 22, 25, 24, 26, 23, 21, 28, 27};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arabic_letters);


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
     * Shows the replay button only now, once the context and the order exist. The first timer is
     * then replaced by a four-second one whose callbacks are empty, which keeps a timer for
     * onDestroy to cancel.
     */
    void TimerFinshed() {

        context = this;


        Button sound = findViewById(R.id.sound);

        sound.setVisibility(View.VISIBLE);


        random_arrye = Random();

        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);

        animFadein = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        CreateTest();


        Clickable_back = true;

        timer.cancel();
        timer = null;

        timer = new CountDownTimer(4000, 1) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {


            }
        };
        timer.start();
    }


    /**
     * Starts the question fresh, with no wrong taps and no mistake, then speaks the letter and
     * reopens taps when the sound ends.
     */
    void CreateTest() {

        click_num = 1;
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
     * Replays the current letter without attaching a listener; clickable stays true.
     */
    public void Sound(View view) {
        if (clickable) {
            PlaySound(context, random_arrye[num] - 1);
        }
    }


    public void clickbtns(final View view) {

        final Button btn = (Button) view;


        if (clickable) {

            // Runs on every tap before the answer check, so each tap after a question's first
            // mistake adds 1. Example: wrong, wrong, then right adds 0 + 1 + 1 = 2.
            result += error;


            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));

            clickable = false;

            if (btn.getText().toString().equals(letters[random_arrye[num] - 1])) {

                // Marks the found letter and disables its button so it cannot be chosen again.
                btn.setBackgroundResource(R.drawable.red);
                btn.setTextColor(Color.WHITE);
                btn.setClickable(false);


                imgcorrect.startAnimation(animFadein);


                try {

                    // When the correct sound ends, num advances. After the 28th letter num goes
                    // back to 0 for the star count; otherwise the next letter plays.
                    PlaySound(context, letters_num).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            num++;


                            if (num >= letters_num) {

                                num = 0;

                                GameFinshed();
                            } else {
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

            error = 1;


            imgwrong.startAnimation(animFadein);


            try {


                // When the wrong sound ends, taps reopen and click_num grows. The first wrong tap
                // makes it 2; the second makes it 3, which shows the letter on the helper button,
                // speaks it and starts the count over.
                PlaySound(context, letters_num + 1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        clickable = true;
                        click_num++;

                        if (click_num > 2) {

                            click_num = 1;

                            Button btn = findViewById(R.id.helper);


                            btn.setText(letters[random_arrye[num] - 1]);

                            btn.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.long_alpha));

                            PlaySound(context, random_arrye[num] - 1);


                        }
                    }
                });


            } catch (NullPointerException ignored) {
                finish();
            } catch (IllegalStateException ignored) {

            }

        }

    }


    private void GameFinshed() {


        if (!isFinishing()) {

            try {


                ShowDialoge();


            } catch (WindowManager.BadTokenException ignored) {
            }

        }


    }


    /**
     * Here result counts extra taps rather than questions. For example, three taps made after
     * mistakes give exactly 3, which is 2 stars, and more than 3 gives 1 star.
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
     * Same star reveal as the number quiz, using the star sound at letters_num + 2. clickable
     * becomes true only after the last star's sound ends.
     */
    public void Numanimation(final Dialog dialog) {


        star_image = dialog.findViewById(star_id[num]);

        star_image.setVisibility(View.VISIBLE);

        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));


        try {


            PlaySound(context, letters_num + 2).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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


    /**
     * A playing sound is paused rather than released because its completion listener drives the
     * quiz. Releasing it would leave clickable false with nothing to set it again.
     */
    @Override
    protected void onPause() {

        super.onPause();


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
     * Stops the pending timer callback and frees the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        RealesSound();
    }


    public void RealesSound() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Does nothing until setup has run.
     */
    public void back(View view) {
        if (Clickable_back) {
            finish();
        }
    }


    /**
     * The toast replaces the default back action, so leaving goes through the arrow only.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }


    /**
     * Releases any previous player, together with its listener, before creating the next one. If
     * creation fails, the activity finishes and null comes back, and callers catch the resulting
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


    private void ShowDialoge() {

        ImageView again, next;
        // Touching outside does not close the dialog. "restart" dismisses it and opens the test
        // again, while "next" also finishes the activity.
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);

        again = dialog.findViewById(R.id.restart);
        next = dialog.findViewById(R.id.next);

        // Star sets star_num before Numanimation reads it; the dialog buttons stay inactive until
        // the last star sound ends.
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
     * Returns one of the three orders picked by nextInt(3).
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
