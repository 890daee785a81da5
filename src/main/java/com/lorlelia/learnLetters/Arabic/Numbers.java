/*
 * Shows twenty number buttons. Tapping one plays that number's recording, and the first tap on a
 * button also gives it a colored background with white text. A 500 ms countdown started in
 * onCreate sets a flag, and only the on-screen back handler checks it; the system back key just
 * shows a toast. One MediaPlayer field is shared by every tap: each call to PlaySound releases the
 * previous player before creating the next, and onPause releases it too.
 */
package com.lorlelia.learnLetters.Arabic;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlelia.learnLetters.R;

public class Numbers extends AppCompatActivity {
    /**
     * Holds the activity itself, set in onCreate, and is passed to PlaySound as the context for
     * creating players.
     */
    private Context context;
    /**
     * Holds the 500 ms startup countdown; only its finish callback does any work.
     */
    private CountDownTimer timer;
    private ViewStub viewStub;

    /**
     * At most one player exists at a time; the field is null whenever none is playing or it has
     * been released.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Stays false until the startup countdown ends. Only back(View) reads it, so taps on the
     * number buttons are not delayed by it.
     */
    private boolean clicable = false;
    /**
     * Index i holds the recording for number i + 1. The 20 entries match buttons num1 to num20, so
     * valid indexes run from 0 to 19.
     */
    private final int[] sound = new int[]{R.raw.num1, R.raw.num2, R.raw.num3, R.raw.num4, R.raw.num5,
            R.raw.num6, R.raw.num7, R.raw.num8, R.raw.num9, R.raw.num10, R.raw.num11, R.raw.num12, R.raw.num13,
            R.raw.num14, R.raw.num15, R.raw.num16, R.raw.num17, R.raw.num18, R.raw.num19, R.raw.num20,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.arabic_number);
        // Buttons only react after a short delay
        timer = new CountDownTimer(500, 1) {

            // The 1 ms tick interval has no visible effect because onTick is empty; only the 500
            // ms finish matters.
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                TimerFinshed();
            }
        }.start();
    }

    void TimerFinshed() {
        clicable = true;
    }

    /**
     * Maps the tapped view's id to a number from 1 to 20 and plays the recording at index id - 1.
     * If the id matches no case, id keeps its initial 1 and the first recording plays. For
     * example, tapping num12 sets id to 12 and plays sound[11].
     */
    public void clickbtns(View v) {
        Button button;
        int id = 1;
        switch (v.getId()) {
            case R.id.num1:
                id = 1;
                button = (Button) v;
                // A null tag means the button has not been colored yet. Setting the tag to true
                // makes the coloring happen once, and later taps only replay the sound.
                // Backgrounds cycle through nine drawables in a fixed order, so num10 and num19
                // get red again, like num1.
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num2:
                id = 2;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num3:
                id = 3;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num4:
                id = 4;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num5:
                id = 5;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num6:
                id = 6;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num7:
                id = 7;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num8:
                id = 8;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num9:
                id = 9;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num10:
                id = 10;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num11:
                id = 11;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num12:
                id = 12;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num13:
                id = 13;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num14:
                id = 14;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num15:
                id = 15;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;

            case R.id.num16:
                id = 16;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num17:
                id = 17;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num18:
                id = 18;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num19:
                id = 19;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num20:
                id = 20;
                button = (Button) v;
                if (button.getTag() == null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
        }
        // Converts the 1-based button number to the 0-based index into sound.
        PlaySound(context, id - 1);
    }

    /**
     * Releasing before super stops audio once the activity leaves the foreground; the next tap
     * creates a fresh player.
     */
    protected void onPause() {
        RealesSound();
        super.onPause();
    }

    /**
     * Sets the field to null after release so later calls here or in PlaySound never touch a
     * released player.
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MediaPlayer PlaySound(Context context, int soundIndex) {

        // Releasing first makes a new tap cut off the previous recording instead of playing over
        // it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {

            // MediaPlayer.create returns null when the resource cannot be prepared, so start then
            // throws NullPointerException and the activity finishes. An IllegalStateException from
            // start is caught with no action, and the method still returns the assigned player.
            mediaPlayer = MediaPlayer.create(context, sound[soundIndex]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {

        }

        // clickbtns ignores this return value.
        return mediaPlayer;

    }


    /**
     * Ignored during the first 500 ms, until the countdown sets clicable.
     */
    public void back(View v) {
        if (clicable == true) {
            finish();
        }
    }


    /**
     * Does not call super, so the system back key never closes the screen; it only shows a short
     * toast, and back(View) is the way out.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

}
