/*
 * Shows a grid of 28 letter buttons that each play their own recorded sound. clickbtns receives
 * the tapped button, colours it on its first tap and maps its id to a number from 1 to 28. It
 * passes that number minus one to PlaySound, which indexes the sound table. PlaySound keeps at
 * most one MediaPlayer alive by releasing the previous one first, and onPause releases it again. A
 * one-second countdown started in onCreate unlocks the on-screen back arrow, while the system back
 * key only shows a toast.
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

public class Letters extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate and passed to MediaPlayer.create, so it is null until
     * onCreate runs.
     */
    private Context context;
    /**
     * The player for the sound now playing. It is null before the first tap, after the release in
     * onPause, and when a sound fails to create.
     */
    private MediaPlayer mediaPlayer;
    private ViewStub viewStub;
    /**
     * Stays false for about the first second after onCreate, and while it is false the back method
     * ignores taps. Only TimerFinshed sets it to true.
     */
    private boolean clicable = false;
    /**
     * Holds the startup countdown until it finishes. TimerFinshed then cancels it and drops the
     * reference.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;

        setContentView(R.layout.arabic_letters);



        // A 1000 ms countdown with a 1 ms tick interval. onTick does nothing, so only onFinish
        // matters, and it runs about one second after the screen is created.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {

                TimerFinshed();
            }

        }.start();

    }
    /**
     * Sound resources in button order: index 0 belongs to num1 and index 27 to num28. clickbtns
     * must therefore produce a value from 1 to 28 and subtract one. Adding a letter needs both a
     * new entry here and a new case in clickbtns.
     */
    final private int sound[]={R.raw.char1_ar,R.raw.char2_ar,R.raw.char3_ar,
            R.raw.char4_ar,R.raw.char5_ar,R.raw.char6_ar,R.raw.char7_ar,
            R.raw.char8_ar,R.raw.char9_ar,R.raw.char10_ar, R.raw.char11_ar,
            R.raw.char12_ar,R.raw.char13_ar,R.raw.char14_ar,R.raw.char15_ar,
            R.raw.char16_ar,R.raw.char17_ar,R.raw.char18_ar,R.raw.char19_ar,
            R.raw.char20_ar,R.raw.char21_ar,R.raw.char22_ar,R.raw.char23_ar,
            R.raw.char24_ar, R.raw.char25_ar,R.raw.char26_ar,R.raw.char27_ar,
            R.raw.char28_ar };


    /**
     * Runs once, from the countdown's onFinish. It enables the back arrow and releases the timer,
     * which is never restarted in this activity.
     */
    void TimerFinshed(){
        clicable=true;

        timer.cancel();
        timer=null;

    }


    /**
     * Shared click handler for all letter buttons. The view must be a Button, or the cast below
     * throws ClassCastException.
     */
    public void clickbtns(View view) {

        // val ends up as the 1-based letter number. It starts at 0, but every switch branch,
        // including default, overwrites it.
        int id,val=0;

        id=view.getId();
        Button button=(Button)view;
        switch (id){

            case R.id.num1:

                // The tag works as an already-coloured flag. It is null on the first tap, so the
                // colour and white text are applied once and later taps only replay the sound.
                // Colours repeat in a cycle of nine (red, green, blue, black, purple, brown, pink,
                // light green, light blue), so num10, num19 and num28 are red again.
                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=1;
                break;
            case R.id.num2:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=2;
                break;
            case R.id.num3:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=3;
                break;
            case R.id.num4:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=4;
                break;
            case R.id.num5:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=5;
                break;
            case R.id.num6:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=6;
                break;
            case R.id.num7:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=7;
                break;
            case R.id.num8:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=8;
                break;
            case R.id.num9:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=9;
                break;
            case R.id.num10:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=10;
                break;
            case R.id.num11:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=11;
                break;
            case R.id.num12:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=12;
                break;
            case R.id.num13:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=13;
                break;
            case R.id.num14:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=14;
                break;
            case R.id.num15:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=15;
                break;
            case R.id.num16:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=16;
                break;
            case R.id.num17:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=17;
                break;
            case R.id.num18:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=18;
                // The num19 case starts on this same line, right after num18's break. It follows
                // the same pattern, with red opening the third colour cycle.
                break;  case R.id.num19:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=19;
                break;
            case R.id.num20:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=20;
                break;
            case R.id.num21:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=21;
                break;
            case R.id.num22:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.black);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=22;
                break;
            case R.id.num23:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.purple);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=23;
                break;
            case R.id.num24:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.brown);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=24;
                break;
            case R.id.num25:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.pink);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=25;
                break;
            case R.id.num26:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_green);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=26;
                break;
            case R.id.num27:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.light_blue);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=27;
                break;
            case R.id.num28:

                if(button.getTag()==null) {
                    button.setBackgroundResource(R.drawable.red);
                    button.setTextColor(Color.WHITE);
                    button.setTag(true);
                }

                val=28;
                break;
            // An id not listed above leaves the button's background, text colour and tag untouched
            // and maps to index 0.
            default:
                // unknown buttons play the first letter
                val=1;
                break;

        }
        // Worked example: tapping num12 gives val 12, so PlaySound gets position 11 and plays
        // char12_ar, the twelfth entry of sound. Here a NullPointerException closes the activity
        // and an IllegalStateException is ignored, the same handling PlaySound applies inside.
        try {
            PlaySound(context, val - 1);
        }

        catch (NullPointerException ex){
            finish();
        }
        catch (IllegalStateException e) {

        }
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause stops any playing letter when the screen leaves the
        // foreground. The next tap creates a fresh player.
        RealesSound();


        super.onPause();
    }

    /**
     * Frees the current player and nulls the field, so a second call finds null and does nothing.
     */
    public void RealesSound(){

        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }}

    public MediaPlayer PlaySound(Context context, int pos){

        // Releases the player from the previous tap first, so tapping quickly cuts off the old
        // sound instead of layering several at once.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }


        try {
            // MediaPlayer.create returns a prepared player or null. On null, start throws
            // NullPointerException, which the catch below turns into closing the activity.
            mediaPlayer= MediaPlayer.create(context,sound[pos]);
            mediaPlayer.start();
        }

        catch (NullPointerException ex){
            finish();
        }
        catch (IllegalStateException e) {

        }


        // Returns the new player, or null when creation failed. The field keeps the same reference
        // so RealesSound or the next tap can release it.
        return mediaPlayer;

    }


    /**
     * Handler for the on-screen back arrow. Taps during the first second are ignored because
     * clicable is still false.
     */
    public void back(View view) {
        if(clicable)
        finish();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key never leaves this screen; only
        // a short Arabic toast appears and the user must use the arrow.
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }





}
