/*
 * Shows a grid of letter buttons and plays a recorded clip for whichever letter is tapped.
 * onCreate starts a one-second CountDownTimer whose finish sets the clicable flag, and that flag
 * gates the on-screen back handler. clickbtns maps the tapped button id to a 1-based letter
 * number, recolours the button on its first tap, and passes letter-1 to PlaySound. A single
 * MediaPlayer field is shared by PlaySound and RealesSound: it is released before each new clip
 * and again in onPause.
 */
package com.lorlelia.learnLetters.English;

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

/**
 * Activity whose button handlers are bound by method name: clickbtns for the letters, back for the
 * arrow, and Sound.
 */
public class Letters extends AppCompatActivity {
    /**
     * One-shot startup timer; TimerFinshed cancels it and sets it to null once it fires.
     */
    private CountDownTimer timer;
    /**
     * Set to this activity in onCreate and passed to PlaySound as the context for creating
     * players.
     */
    private Context context;
    /**
     * At most one player exists at a time: PlaySound releases the old one before creating the
     * next, and RealesSound frees it on pause.
     */
    private MediaPlayer mediaPlayer;
    private ViewStub viewStub;
    /**
     * Stays false for the first second after onCreate, so back(View) is ignored until TimerFinshed
     * sets it.
     */
    private boolean clicable =false;
    /**
     * Clips in letter order, indexed by letter-1, so the 26 entries cover indices 0 to 25; for
     * example, tapping num3 gives letter 3 and plays sound[2].
     */
    private final int[] sound = {
            R.raw.char1_en,
            R.raw.char2_en,
            R.raw.char3_en,
            R.raw.char4_en,
            R.raw.char5_en,
            R.raw.char6_en,
            R.raw.char7_en,
            R.raw.char8_en,
            R.raw.char9_en,
            R.raw.char10_en,
            R.raw.char11_en,
            R.raw.char12_en,
            R.raw.char13_en,
            R.raw.char14_en,
            R.raw.char15_en,
            R.raw.char16_en,
            R.raw.char17_en,
            R.raw.char18_en,
            R.raw.char19_en,
            R.raw.char20_en,
            R.raw.char21_en,
            R.raw.char22_en,
            R.raw.char23_en,
            R.raw.char24_en,
            R.raw.char25_en,
            R.raw.char26_en, };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.english_letters);
        // Runs 1000 ms with a 1 ms tick interval; onTick is empty, so only onFinish matters, and
        // it enables the back arrow after one second.
        timer = new CountDownTimer(1000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                TimerFinshed();

            }
        }.start();
    }


    /**
     * Called from the timer's onFinish: it enables the back handler, then cancels and drops the
     * timer so it is not reused.
     */
    void TimerFinshed() {
        clicable=true;
        timer.cancel();
        timer = null;
    }

    /**
     * Both branches of each case end in a single PlaySound call. The view is cast to Button, so
     * any non-Button view wired to this handler throws ClassCastException before the switch runs.
     */
    public void clickbtns(View view) {
        // Unknown ids fall back to the first letter
        int letter = 1;
        Button button = (Button) view;
        switch (view.getId()) {
            case R.id.num1:
                letter=1;
                // A null tag means this button has not been tapped yet, and setting the tag to
                // true limits the recolouring to the first tap. Later taps only replay the clip.
                if(button.getTag()==null){
                    // Backgrounds cycle through nine drawables in a fixed order (red, green, blue,
                    // black, purple, brown, pink, light_green, light_blue). The cycle restarts at
                    // num10, num19 and num28, and white text is set alongside each one.
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num2:
                letter=2;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num3:
                letter=3;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num4:
                letter=4;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num5:
                letter=5;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num6:
                letter=6;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num7:
                letter=7;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num8:
                letter=8;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num9:
                letter=9;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num10:
                letter=10;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num11:
                letter=11;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num12:
                letter=12;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num13:
                letter=13;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num14:
                letter=14;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num15:
                letter=15;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num16:
                letter=16;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num17:
                letter=17;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num18:
                letter=18;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num19:
                letter=19;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num20:
                letter=20;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num21:
                letter=21;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num22:
                letter=22;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num23:
                letter=23;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num24:
                letter=24;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num25:
                letter=25;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }                break;
            case R.id.num26:
                letter=26;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num27:
                letter=27;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
            case R.id.num28:
                letter=28;
                if(button.getTag()==null){
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }
                break;
        }
        // Converts the 1-based letter to a 0-based array index. A NullPointerException that
        // escapes PlaySound closes the activity, while an IllegalStateException is swallowed, so
        // the tap simply plays nothing.
        try {
            PlaySound(context, letter-1);
        }
        catch (NullPointerException e){
            finish();
        }
        catch (IllegalStateException e2){

        }

    }


    /**
     * The clip is released before super.onPause, so no sound keeps playing after the activity
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        RealesSound();
        super.onPause();
    }

    /**
     * Can be called repeatedly: the null check and the reset to null make a second call a no-op.
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releasing the previous player first means a rapid second tap cuts off the running clip
     * rather than overlapping it. MediaPlayer.create returns null when it cannot prepare the
     * resource; start() then throws NullPointerException, which is caught here and finishes the
     * activity.
     */
    public MediaPlayer PlaySound(Context context, int file) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, sound[file]);
            mediaPlayer.start();
        }
        catch (NullPointerException e){
            finish();
        }
        catch (IllegalStateException e){

        }
        // Returns the field, which is null after a failed create.
        return mediaPlayer;
    }

    /**
     * Handler for the on-screen back arrow; it closes the activity only after the startup second
     * has passed.
     */
    public void back(View view) {
        if(clicable)
            finish();
    }

    /**
     * super is not called, so the system back key never closes this screen; it only shows a short
     * toast, and the arrow is the sole way out.
     */
    @Override
    public void onBackPressed()  {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

    public void Sound(View view) {
    }
}
