/*
 * Shows a grid of twenty number buttons and plays a recorded clip for whichever one is tapped,
 * closing the screen only through an on-screen back control. A tap on a number goes through
 * clickbtns, which colours the button on its first tap and maps its id to a number from 1 to 20;
 * PlaySound then turns that number into an index into the sound table. A single MediaPlayer field
 * is shared by PlaySound, RealesSound and onPause, so at most one clip is held at a time. A
 * half-second timer started in onCreate sets the flag that back checks, and the system back key
 * only shows a toast.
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

public class Numbers extends AppCompatActivity {


    /**
     * The one player currently held, or null after a release; every new clip releases the previous
     * one first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set to the activity itself in onCreate and passed to PlaySound from clickbtns.
     */
    private Context context;
    private CountDownTimer timer;
    private ViewStub viewStub;
    /**
     * Index i holds the clip for number i + 1, so the table must keep exactly twenty entries in
     * order for the num1 to num20 mapping to stay correct.
     */
    private final int[] sound = {
R.raw.enum1,R.raw.enum2,R.raw.enum3,R.raw.enum4,R.raw.enum5,R.raw.enum6,R.raw.enum7,
            R.raw.enum8,R.raw.enum9,R.raw.enum10,R.raw.enum11,R.raw.enum12,R.raw.enum13,R.raw.enum14,R.raw.enum15,R.raw.enum16,R.raw.enum17,R.raw.enum18,R.raw.enum19,R.raw.enum20

    };

   /**
    * Stays false until the timer in onCreate finishes; back reads it.
    */
   private boolean clicable=false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context=this;
        setContentView(R.layout.english_number);

        // back button only works once this short delay has passed
        this.timer=new CountDownTimer(500, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                TimerFinshed();
            }
        }.start();

    }

    void TimerFinshed(){
        clicable=true;
    }


    /**
     * The view must be a Button, or the cast throws ClassCastException. A null tag marks a button
     * that has not been tapped yet, so it is coloured and tagged once, and later taps only replay
     * the sound. The colours cycle red, green, blue, black, purple, brown, pink, light green,
     * light blue, so num10 and num19 start again at red. For example, tapping num5 turns it
     * purple, sets number to 5, and PlaySound gets index 4, which is R.raw.enum5.
     */
    public void clickbtns(View view) {
        int number = view.getId();
        Button b= (Button) view;

        switch (number) {
            case R.id.num1:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.red);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);

                }
                number=1;
                break;
            case R.id.num2:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.green);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);

                }
                number=2;
                break;
            case R.id.num3:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.blue);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }


                number=3;
                break;
            case R.id.num4:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.black);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }

                number=4;
                break;
            case R.id.num5:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.purple);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=5;
                break;
            case R.id.num6:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.brown);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=6;
                break;
            case R.id.num7:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.pink);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=7;
                break;
            case R.id.num8:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.light_green);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=8;
                break;
            case R.id.num9:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.light_blue);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=9;
                break;
            case R.id.num10:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.red);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=10;
                break;
            case R.id.num11:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.green);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=11;
                break;
            case R.id.num12:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.blue);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=12;
                break;
            case R.id.num13:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.black);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=13;
                break;
            case R.id.num14:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.purple);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }

                number=14;
                break;
            case R.id.num15:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.brown);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=15;
                break;
            case R.id.num16:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.pink);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=16;
                break;
            case R.id.num17:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.light_green);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=17;
                break;
            case R.id.num18:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.light_blue);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=18;
                break;
            case R.id.num19:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.red);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=19;
                break;
            case R.id.num20:
                if (b.getTag()==null) {
                    b.setBackgroundResource(R.drawable.green);
                    b.setTextColor(Color.WHITE);
                    b.setTag(true);
                }
                number=20;
                break;
            default:
                // any other view plays the first number's sound
                number=1;
                break;

        }

        // Subtracts one because the sound table is zero-based while the numbers run from 1 to 20.
        PlaySound(context, number-1);
    }

    @Override
    protected void onPause() {

        // Releases the player before the superclass pause so no clip keeps playing or holds its
        // resources while the screen is hidden.
        RealesSound();
        super.onPause();

    }

    /**
     * Safe to call more than once: the null check and the reset to null make a second call do
     * nothing.
     */
    public void RealesSound(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }

    }
    /**
     * Releases any earlier player, so a new tap cuts off a clip that is still playing.
     * MediaPlayer.create returns null when the clip cannot be prepared; start then throws
     * NullPointerException, which closes the activity. An IllegalStateException is ignored, and
     * the method returns whatever player it holds, which may be null.
     */
    public MediaPlayer PlaySound(Context context,int i){

        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        try {
            mediaPlayer= MediaPlayer.create(context,sound[i]);
            mediaPlayer.start();
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException illegalStateException){

        }
        return mediaPlayer;
    }


    /**
     * Closes the activity only once the 500 ms timer has finished; taps before then do nothing.
     */
    public void back(View view) {
        if (clicable)
            finish();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }
}
