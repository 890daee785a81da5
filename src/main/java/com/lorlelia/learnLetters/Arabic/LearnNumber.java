/*
 * Runs a counting screen for the numbers 1 to 10: it shows the numeral for poscnt, plays its
 * sound, then reveals that many counting views one by one. Each one zooms in and plays sound index
 * 20. After a 500 ms delay TimerFinshed shows the first numeral and starts the sequence, and a
 * second 2000 ms timer loads the banner ad. PlaySound1 starts each round, and its completion
 * listener hands over to Numanimation, which calls itself from its own completion listener until
 * num reaches poscnt. finshed gates navigation and back, while Clickable gates replay until a
 * round has completed.
 */
package com.lorlelia.learnLetters.Arabic;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

public class LearnNumber extends AppCompatActivity {

    private Button count_image, btn;
    private ViewStub viewStub;
    private MediaPlayer mediaPlayer;
    private Context context;
    CountDownTimer timer;
    private AdView Adbanner;
    /**
     * Number being taught, 1 to 10; written and the first ten sound entries are read at poscnt -
     * 1.
     */
    int poscnt = 1;
    /**
     * Count of views already revealed in the current round; it is reset to 0 before each round.
     */
    private int num = 0;
    private Animation counting;
    /**
     * False while a round is playing; it becomes true only after the last counting view has been
     * shown.
     */
    private boolean Clickable = false;
    private final String[] written = {"١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠"};

    /**
     * Index 0 to 19 are number sounds by poscnt - 1, and index 20 is the sound played for each
     * counting view.
     */
    private final int[] sound = {
            R.raw.num1,
            R.raw.num2,
            R.raw.num3,
            R.raw.num4,
            R.raw.num5,
            R.raw.num6,
            R.raw.num7,
            R.raw.num8,
            R.raw.num9,
            R.raw.num10,
            R.raw.num11,
            R.raw.num12,
            R.raw.num13,
            R.raw.num14,
            R.raw.num15,
            R.raw.num16,
            R.raw.num17,
            R.raw.num18,
            R.raw.num19,
            R.raw.num20,
            R.raw.woo
    };

    /**
     * The ten counting views, revealed in array order, so poscnt 4 shows the first four.
     */
    private final int[] count_id = {
            R.id.num1,
            R.id.num2,
            R.id.num3,
            R.id.num4,
            R.id.num5,
            R.id.num6,
            R.id.num7,
            R.id.num8,
            R.id.num9,
            R.id.num10
    };
    /**
     * Set once the first numeral is shown, and never cleared; until then navigation, back and
     * onRestart do nothing.
     */
    private boolean finshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_number);
        Adbanner = findViewById(R.id.adView);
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
     * Runs once from the first timer: loads the zoom animation shared by all counting views, shows
     * the numeral for 1 at size 100 and starts the first round.
     */
    void TimerFinshed() {
        context = this;
        counting = AnimationUtils.loadAnimation(this, R.anim.counts_zoom);
        btn = findViewById(R.id.imgletter);
        btn.setText(written[0]);
        btn.setTextSize(100f);
        finshed = true;
        PlaySound1();
        // Cancels the spent setup timer before the field is reused for the ad timer, so onDestroy
        // cancels the ad timer.
        timer.cancel();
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
     * Reveals count_id[num] with the zoom and plays sound 20; when that sound completes it
     * advances num. For poscnt 3 it shows views at num 0, 1 and 2, then num becomes 3 and
     * Clickable is set.
     */
    public void Numanimation() {
        count_image = findViewById(count_id[num]);
        count_image.setVisibility(Button.VISIBLE);

        count_image.startAnimation(counting);
        try {
            PlaySound(context, 20).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops the zoom on the view just shown before moving to the next one.
                    count_image.clearAnimation();
                    num++;
                    if (num < poscnt) {
                        Numanimation();
                    } else {
                        Clickable = true;

                    }
                }
            });
        } catch (NullPointerException e) {
            finish();
        }
    }


    /**
     * Hides all ten counting views so a new round starts from an empty row.
     */
    public void NumberInvisible() {

        findViewById(count_id[0]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[1]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[2]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[3]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[4]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[5]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[6]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[7]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[8]).setVisibility(Button.INVISIBLE);
        findViewById(count_id[9]).setVisibility(Button.INVISIBLE);
    }

    /**
     * Starts a round from num 0: it stops any running zoom, updates the arrows, hides every
     * counting view, then plays the number's sound and chains into Numanimation once that sound
     * ends.
     */
    void PlaySound1() {
        num = 0;
        if (count_image == null)
            count_image = findViewById(count_id[0]);

        count_image.clearAnimation();
        setnavigation();
        NumberInvisible();
        try {
            PlaySound(context, poscnt - 1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Numanimation();
                }
            });
        } catch (NullPointerException e) {
            finish();
        }
    }

    /**
     * btnLeft moves up and btnRight moves down; each one is dimmed and disabled at its end (left
     * at 10 or more, right at 1). This method also clears Clickable at the start of each round.
     */
    void setnavigation() {
        Button right, left;
        right = findViewById(R.id.btnRight);
        left = findViewById(R.id.btnLeft);

        Clickable = false;
        if (poscnt == 1) {
            right.setAlpha(0.5f);
            left.setAlpha(1f);
            right.setClickable(false);
            left.setClickable(true);
        } else if (poscnt >= 10) {
            right.setAlpha(1f);
            left.setAlpha(0.5f);
            right.setClickable(true);
            left.setClickable(false);
        } else {
            right.setAlpha(1f);
            left.setAlpha(1f);
            right.setClickable(true);
            left.setClickable(true);
        }
    }

    /**
     * Moves to the next number; past 10 it wraps to 1, so written and sound stay in range.
     */
    public void btnClickL(View b) {
        if (finshed) {
            num = 0;
            b.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
            poscnt++;
            if (poscnt > 10)
                poscnt = 1;
            btn.setText(written[poscnt - 1]);
            PlaySound1();
        }
    }

    /**
     * Moves to the previous number; below 1 it wraps to 10.
     */
    public void btnClickR(View b) {
        if (finshed) {
            num = 0;
            b.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
            poscnt--;
            if (poscnt < 1)
                poscnt = 10;
            btn.setText(written[poscnt - 1]);
            PlaySound1();
        }
    }

    /**
     * Replays the current number only after a full round has finished; clearing Clickable here
     * blocks a second tap from starting a duplicate chain.
     */
    public void click_repeat(View r) {
        if (Clickable == true) {
            r.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
            num = 0;
            Clickable = false;
            PlaySound1();
        }
    }

    /**
     * Exit through the on-screen arrow, only after setup has shown the first numeral.
     */
    public void back(View view) {
        if (finshed == true)
            finish();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this,"اضغط السهم في الاعلى للرجوع",Toast.LENGTH_SHORT).show();
    }

    /**
     * Replays the current number on return, since onStop released the player. Before the first
     * number is shown there is nothing to replay.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (finshed)
            PlaySound1();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the player whenever the screen is hidden; onRestart starts a new round when it
        // returns.
        RealesSound();
    }

    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns null if create fails, after closing the screen; the chained setOnCompletionListener
     * calls then throw, and their callers catch that.
     */
    public MediaPlayer PlaySound(Context context, int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, sound[pos]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {

        }
        return mediaPlayer;
    }

    public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ad timer assigned in TimerFinshed, or the setup timer if the screen closes
        // before that.
        timer.cancel();
        Adbanner.destroy();
    }


}
