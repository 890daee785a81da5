/*
 * Runs a 26-question letter listening quiz. After a one-second delay it picks one of three preset
 * orders, plays a letter sound and waits for a tap on the button whose text is that letter.
 * clickable gates every handler and is set true only by sound completion listeners or the end of
 * the star sequence. On every second wrong tap for a question, the helper button shows the answer
 * and the letter is replayed. After the last letter, a dialog shows stars based on the mistake
 * total, reusing num as the star index, while PlaySound keeps one shared MediaPlayer.
 */
package com.lorlelia.learnLetters.English;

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
    private final String lang = "en";
    private int[] random_arrye;
    private final ArrayList<int[]> random_array = new ArrayList<>();

    // Letter sounds A-Z, followed by correct, wrong and star sounds
    private final int sound[] = {R.raw.char1_en, R.raw.char2_en, R.raw.char3_en, R.raw.char4_en, R.raw.char5_en, R.raw.char6_en, R.raw.char7_en, R.raw.char8_en, R.raw.char9_en, R.raw.char10_en, R.raw.char11_en, R.raw.char12_en, R.raw.char13_en, R.raw.char14_en, R.raw.char15_en, R.raw.char16_en, R.raw.char17_en, R.raw.char18_en, R.raw.char19_en, R.raw.char20_en, R.raw.char21_en, R.raw.char22_en, R.raw.char23_en, R.raw.char24_en, R.raw.char25_en, R.raw.char26_en
            , R.raw.correct, R.raw.wrong, R.raw.woo};
    /**
     * Button texts are compared against letters[v - 1] for an order value v.
     */
    private final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private boolean clickable = false;
    private CountDownTimer timer;
    private ViewStub viewStub;
    /**
     * Counts wrong taps on the current question, starting at 1. It is reset by CreateTest and
     * after the help is shown.
     */
    private int click_num;
    private int num;
    /**
     * Total of taps made after a question's first mistake. Star turns it into star_num.
     */
    private int result;
    /**
     * Set to 1 after a wrong tap on the current question, and reset to 0 by CreateTest.
     */
    private int error;
    /**
     * Number of letters. It is also the sound index of the correct sound (26), with wrong at 27
     * and star at 28.
     */
    private int letters_num;
    private Context context;
    private MediaPlayer mediaPlayer;
    private boolean Clickable_back;
    private int[] star_id;
    private ImageView star_image;
    private int star_num;
    /**
     * The first 26 entries of each order are a shuffle of 1 to 26. The values 1–10, 11–20 and
     * 21–26 each stay in their own block, so earlier letters are asked first.
     */
    private final int random1[] = {5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 15, 13, 16, 14, 12, 17, 11, 18, 19, 20, 25, 22, 24, 26, 23, 21, 27, 28};
    private final int random2[] = {6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 16, 12, 17, 14, 15, 18, 13, 11, 20, 19, 21, 25, 26, 23, 24, 22, 28, 27};
    private final int random3[] = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 13, 14, 11, 17, 20, 18, 19, 16, 15, 12, 22, 25, 24, 26, 23, 21, 28, 27};


    private ImageView imgcorrect, imgwrong;
    private Animation animFadein;

    public LetterTest() {
        click_num = 1;
        num = 0;
        clickable = false;
        result = 0;
        error = 0;
        letters_num = 26;
        Clickable_back = false;
        star_id = new int[]{R.id.star_1, R.id.star_2, R.id.star_3};
        star_num = 3;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_letters);
        // Waits one second before the first question. onTick is empty, so only onFinish matters.
        timer = new CountDownTimer(1000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();

    }

    /**
     * Runs once after the delay. It shows the replay button, picks the order, loads views, plays
     * the first letter and enables the back arrow.
     */
    void TimerFinshed() {
        context = this;
        Button btnletters = findViewById(R.id.sound);
        btnletters.setVisibility(View.VISIBLE);
        random_arrye = Random();
        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);
        animFadein = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        CreateTest();
        Clickable_back = true;
        timer.cancel();
        // The field is reused for a second timer, so onDestroy cancels whichever timer is current.
        timer = null;
        timer = new CountDownTimer(4000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * Resets the wrong tap count and the mistake flag, then plays letter random_arrye[num]; for
     * example, value 3 plays sound[2]. Taps unlock when the sound ends.
     */
    void CreateTest() {
        click_num = 1;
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
     * Replays the current letter without a listener, so clickable stays true.
     */
    public void Sound(View view) {
        if (clickable) {
            PlaySound(context, random_arrye[num] - 1);
        }
    }

    public void clickbtns(View view) {
        final Button btn = (Button) view;
        if (clickable) {
            // error is added on every tap once the question has a mistake, not only on the right
            // one. For example, wrong, wrong, right adds 0, 1 and 1, so result grows by 2.
            result += error;
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
            clickable = false;

            // Compares the button text with the letter for the current value; value 1 expects "A".
            if (btn.getText().toString().equals(letters[random_arrye[num] - 1])) {
                // The right button is marked red with white text and made unclickable. Each letter
                // appears once in the first 26 entries of an order.
                btn.setBackgroundResource(R.drawable.red);
                btn.setTextColor(Color.WHITE);
                btn.setClickable(false);

                imgcorrect.startAnimation(animFadein);

                try {
                    PlaySound(context, letters_num).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            num++;
                            // After the 26th letter, num is reset to 0 for the star sequence and
                            // the dialog opens.
                            if (num >= letters_num) {
                                num = 0;
                                GameFinshed();
                            } else
                                CreateTest();
                        }
                    });
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException e) {
                }

            } else {

                error = 1;
                imgwrong.startAnimation(animFadein);
                try {

                    // letters_num + 1 is the wrong sound. Taps return only once it ends.
                    PlaySound(context, letters_num + 1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            clickable = true;
                            // Starting from 1, the second wrong tap on a question takes this to 3.
                            click_num++;
                            // After two wrong answers, show and replay the correct letter
                            if (click_num > 2) {
                                // Reset so the help appears again after two more wrong taps.
                                // clickable is already true, so the replay below does not block
                                // answering.
                                click_num = 1;
                                Button btnletters = findViewById(R.id.helper);
                                btnletters.setText(letters[random_arrye[num] - 1]);
                                btnletters.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.long_alpha));
                                PlaySound(context, random_arrye[num] - 1);

                            }
                        }
                    });
                } catch (NullPointerException e1) {
                    finish();
                } catch (IllegalStateException e1) {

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
        // Worked cases: result 2 gives 3 stars, 3 gives 2, and 5 gives 1.
        if (result > 3)
            star_num = 1;
        else if (result > 2)
            star_num = 2;
        else
            star_num = 3;
    }

    /**
     * Shows star num and plays the star sound (letters_num + 2). On completion it advances num and
     * recurses until num reaches star_num, then sets clickable for the dialog buttons. This relies
     * on num having been reset to 0 after the last letter.
     */
    public void Numanimation(final Dialog dialog) {
        star_image = dialog.findViewById(star_id[num]);
        star_image.setVisibility(View.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));
        try {
            PlaySound(context, letters_num + 2).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
        // A playing sound is only paused, so onResume can continue it and its listener still
        // advances the quiz. An idle player is released.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the current timer, then frees the shared player.
        timer.cancel();
        RealesSound();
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
     * The num parameter is a sound index and shadows the field. Releasing the previous player also
     * drops its completion listener, so a replay cuts off any running sound. If MediaPlayer.create
     * returns null, the NullPointerException from start closes the activity and null is returned.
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

    /**
     * Restart dismisses the dialog and opens the test again; next dismisses it and finishes. Both
     * wait for the star sequence to set clickable.
     */
    private void ShowDialoge() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView btn_restart = dialog.findViewById(R.id.restart);
        ImageView btn_next = dialog.findViewById(R.id.next);
        // Star must run before Numanimation, whose recursion stops at star_num.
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
