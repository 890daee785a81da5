package com.lorlelia.learnLetters.English;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.FlipButtonData;
import com.lorlelia.learnLetters.R;

import java.util.ArrayList;
import java.util.Random;

public class MemoryGame1 extends AppCompatActivity {

    //Handans banber ad box
    private AdView Adbanner;

    // Timer Object
    private CountDownTimer timer;
    //variables
    private Context context;
    private MediaPlayer mediaPlayer;
    private RelativeLayout helper;
    private ImageView image;
    private ViewStub viewStub;
    private Button exite;
    private ArrayList list_tag;
    private int num;                  //for calcilates the taghed num as a index
    private int done = 0;
    private int click_num = 0;
    private int my_stars = 3;
    private final int pluse = 1;
    private ImageView star_image;

    //all pectures
    private final int[] memory_image = {R.drawable.ana1, R.drawable.ana2, R.drawable.ana3, R.drawable.ana4,
            R.drawable.ana5, R.drawable.ana6, R.drawable.ana7, R.drawable.ana8, R.drawable.ana9,
            R.drawable.ana10, R.drawable.ana11, R.drawable.ana12, R.drawable.ana13, R.drawable.ana14,

            R.drawable.fr1, R.drawable.fr2, R.drawable.fr3, R.drawable.fr4,
            R.drawable.fr5, R.drawable.fr6, R.drawable.fr7, R.drawable.fr8, R.drawable.fr9,
            R.drawable.fr10, R.drawable.fr11, R.drawable.fr12, R.drawable.fr13};

    //all sound of the letters
    private final int[] sound = {R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4,
            R.raw.d5, R.raw.d6, R.raw.d7, R.raw.d8, R.raw.d9, R.raw.d10, R.raw.d11, R.raw.d12,
            R.raw.d13, R.raw.d14,

            R.raw.fe1, R.raw.fe2, R.raw.fe3, R.raw.fe4,
            R.raw.fe5, R.raw.fe6, R.raw.fe7, R.raw.fe8, R.raw.fe9, R.raw.fe10, R.raw.fe11,
            R.raw.fe12, R.raw.fe13, R.raw.woo};


    //Array contains the image indexes that have not been chosen yet
    private ArrayList<Integer> arrayList = new ArrayList<>();
    //this is array for chosed image
    private int[] chosed_image = new int[6];

    //array for clicked images ,For compration
    private ArrayList<FlipButtonData> clicking;
    //number of box
    private int box_num = 4;

    // flags for back and click
    private boolean Clickable_back = false, clickable = false;

    //for stares
    private int stare_1, stare_2, stare_3;

    //IDS For image the game
    private final int[] ids = {R.id.flip_box_1, R.id.flip_box_2,
            R.id.flip_box_3, R.id.flip_box_4, R.id.flip_box_5,
            R.id.flip_box_6, R.id.flip_box_7, R.id.flip_box_8,
            R.id.flip_box_9, R.id.flip_box_10, R.id.flip_box_11,
            R.id.flip_box_12};


    //IDS For stars the game
    private final int[] star_id = {R.id.star_1, R.id.star_2, R.id.star_3};
    //variable for stars dialoge boxs.......
    private int num1 = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.memory_game_level_1);
        //Casting Ad view
        Adbanner = findViewById(R.id.adView);


        //this timer delays the setup by 500 MS
        timer = new CountDownTimer(500, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                TimerFinshed();
            }
        }.start();
    }

    //*********************************************Ini Casting and make Copules
    void TimerFinshed() {
        context = this;
        helper = findViewById(R.id.helper);
        image = findViewById(R.id.image);
        exite = findViewById(R.id.exite);
        clicking = new ArrayList<FlipButtonData>();

        //click counts at which the stares are lost
        stare_1 = 13;
        stare_2 = 17;
        stare_3 = 21;

        // Tags must be set before clickable becomes true, because Clicking reads the tag of the
        // tapped box.
        MakeCopules();
        //flag for click
        clickable = true;
        //Flag for back
        Clickable_back = true;
        //for destory timer
        timer.cancel();
        timer = null;
        //Add banber Method
        timer = new CountDownTimer(2000, 1) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        }.start();

    }

    //****************************************************CLICKING FOR EVENT
    public void Clicking(View view) {
        if (clickable) {
                // Cleared here and set back to true only when a flip animation ends, so taps made
                // during a flip are ignored.
                clickable = false;
            //tag of the clicked box
            num = (Integer) view.getTag();
            //this for element that greater then 200 Tagged 201,202,,,203,204
            if (num > 200) {
                //for make index
                num -= 201;
                ChickChosedTag(view, num);
            } else {
                //make index
                num -= 101;
                ChickChosedTag(view, num);
            }
        }
    }

    /**
     * Keeps at most two face-up boxes in clicking. Tapping a face-up box turns it back and removes
     * it. A third box turns the other two face down and starts a new pair.
     */
    void ChickChosedTag(View view, int num) {
        int viewID = view.getId();
        final int Size_of_clicking = clicking.size();
        //for first TIME
        if (Size_of_clicking == 0) {
            clicking.add(new FlipButtonData(viewID, num));
            //map change
            Flip(view,memory_image[chosed_image[num]]);
            //Click number
            click_num++;

        } else if (Size_of_clicking == 1) {
            //cliked
            if (viewID == clicking.get(0).id) {
                clicking.remove(0);
                Flip(view,R.drawable.bake_tair1);
                // Returns before HiddenStars, so the click counter and stars only change for
                // counted clicks.
                return;
            } else {
                clicking.add(new FlipButtonData(viewID, num));
                click_num++;
                //tags
                if (clicking.get(0).tag == clicking.get(1).tag) {
                    //map change
                    Flip(view,memory_image[chosed_image[num]],num);
                }else{
                    //map change
                    Flip(view,memory_image[chosed_image[num]]);
                }
            }
        } else if (Size_of_clicking == 2) {

            //clicked image
            ImageView image1 = findViewById(clicking.get(0).id);
            ImageView image2 = findViewById(clicking.get(1).id);

            if (viewID == clicking.get(0).id) {
                clicking.remove(0);
                Flip(view,R.drawable.bake_tair1);
                return;
            } else if (viewID == clicking.get(1).id) {
                clicking.remove(1);
               Flip(view, R.drawable.bake_tair1);
                return;
            } else {
                //for Change two image to back clear the array
                //map change
                Flip(image1,R.drawable.bake_tair1);
                Flip(image2,R.drawable.bake_tair1);
                // Clears the list before adding the new box, so it again holds one entry.
                clicking.removeAll(clicking);
                clicking.add(new FlipButtonData(viewID,num));
                Flip(view,memory_image[chosed_image[num]]);
                click_num++;

            }
        }//@ END EVENT

            HiddenStars();
    }


    //**************************************Helper
    private void Helper(int num) {
        // Blocks taps on boxes while the helper is shown. Exite sets clickable back to true.
        clickable = false;
        exite.setClickable(true);
        helper.setVisibility(View.VISIBLE);
        image.setBackgroundResource(memory_image[chosed_image[num]]);
        //Animation for the help Exite button
        helper.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appeare));
        //Paly sound
        PlaySound(context, chosed_image[num]);

    } // END HElPER

//******************Random AND MAKE IMAGE COPULES

    private int Random(int size) {
        // nextInt gives a value from 0 to size - 1, which is always a valid index into a list of
        // that size.
        Integer r = new Random().nextInt(size);
        return (r > size) ? size : r;

    }

    /**
     * Picks four distinct images by removing each chosen index from arrayList, then gives the
     * eight boxes the eight tags in random order, so each image sits on exactly two boxes.
     */
    private void MakeCopules() {
        int size, i;
        list_tag = new ArrayList<Integer>();
        size = memory_image.length;
        for (i = 0; i < size; i++) {
            arrayList.add(i);
        }
        //Chose 4 Random Image from  map Array Image
        //number one
        int R1 = Random(arrayList.size());
        chosed_image[0] = arrayList.get(R1);
        arrayList.remove(R1);

        //number two
        int R2 = Random(arrayList.size());
        chosed_image[1] = arrayList.get(R2);
        arrayList.remove(R2);
        //number three
        int R3 = Random(arrayList.size());
        chosed_image[2] = arrayList.get(R3);
        arrayList.remove(R3);
        //number four
        int R4 = Random(arrayList.size());
        chosed_image[3] = arrayList.get(R4);
        arrayList.remove(R4);

        //make two copule
        list_tag.add(101);
        list_tag.add(102);
        list_tag.add(103);
        list_tag.add(104);

        // Each 20x tag pairs with the 10x tag that has the same last digit.
        list_tag.add(201);
        list_tag.add(202);
        list_tag.add(203);
        list_tag.add(204);

        // size shrinks together with list_tag so every draw stays in range and no tag is used
        // twice.
        size = list_tag.size();
        //Assign the tag to image invew
        for (int j = 0; j < 8; j++) {
            //Get a random remaining tag
            int r = Random(size);
            findViewById(ids[j]).setTag(list_tag.get(r));
            list_tag.remove(r);
            size--;
        }
    } // END CHOSE IMAGE


// Checks whether all pairs have been matched
private boolean IsGameFinshed() {
    //box_num =number of box
    if (box_num - done == 0) {
        return true;
    }
    return false;
}

    //***********************************************************************for game finshed

    //Method that shows the finish dialog
    private void GameFinshed() {
        if (!isFinishing()) {
            try {
                ShowDialoge();
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

//********************************************************Animation For Numbers

    //Method For diven existed stars
    public void Numanimation(final Dialog dialog) {
        // Shows the stars one at a time. The next star starts when the sound of the previous one
        // finishes, up to my_stars, and the dialog buttons work only after the last star.
        star_image = dialog.findViewById(star_id[num1]);
        star_image.setVisibility(View.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));

        // PlaySound Completion Listnear
        try {
            // Index 27 is the last entry of sound, after the 27 letter sounds that line up with
            // memory_image.
            PlaySound(context, 27).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // method of Media Player
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop the star animation after the sound finished
                    star_image.clearAnimation();

                    num1++;
                    if (num1 < my_stars) {
                        Numanimation(dialog);
                    }
                    else {
                        clickable = true;
                    }
                }
            });
        } catch (NullPointerException ex) {
            // PlaySound can return null when the player could not be created, and then this call
            // throws.
            finish();
        } catch (IllegalStateException e) {

        }
    }


// ******************************************SHOW MY DIALOGE
    private void ShowDialoge() {
        final Dialog dialog = new Dialog(MemoryGame1.this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        //Object from Dialoge
        ImageView restart, next;

        //casting from dialoge xml
        restart = dialog.findViewById(R.id.restart);
        next = dialog.findViewById(R.id.next);

        //start the stars animation
        // With every star lost there is none to show, and the buttons work at once.
        clickable = my_stars == 0;
        if (my_stars > 0) {
            Numanimation(dialog);
        }


        //OnClick To next
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ex) {
                        finish();

                    }
                    startActivity(new Intent(context, MemoryGame2.class));
                    finish();

                }
            }
        });


        //for restart OnClick Event
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickable) {

                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ex) {
                        finish();

                    }
                    // Restart opens the game again, with a new board.
                    startActivity(getIntent());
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

    //**************************************** HIDDEN STERS
    void HiddenStars() {
        // Updates the shown click count and hides one star each time the count reaches a
        // threshold, so my_stars goes from 3 down to 0.
        TextView click_num_view = findViewById(R.id.click_num);
        click_num_view.setText("" + click_num);
        if (click_num == stare_1) {
            Button b = findViewById(R.id.star_1);
            b.setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_2) {
            Button b = findViewById(R.id.star_2);
            b.setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_3) {
            Button b = findViewById(R.id.star_3);
            b.setVisibility(View.INVISIBLE);
            my_stars--;
        }
    }

    //*******************************************FOR ANIMATION FOR BISCIT
    private void BisceNoRepeat(View view, int id) {
        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    //******************************** flipping IMAGE
    private void Flip(final View view,final int id) {
        // The box shrinks to zero width, the image is swapped while it is invisible, and then it
        // grows back, 200 ms each way.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.setDuration(200);
        oa2.setDuration(200);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView) view).setImageResource(id);
                oa2.start();
            }
        });
        oa1.start();
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Tapping becomes possible again only when the second half of the flip has
                // finished.
                clickable= true;
            }
        });
    }

    //******************************** flipping IMAGE
    private void Flip(final View view,final int id,final int num) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.setDuration(200);
        oa2.setDuration(200);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView) view).setImageResource(id);
                oa2.start();
            }
        });
        oa1.start();
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a matched flip, tapping stays blocked and the helper opens instead.
                Helper(num);
            }
        });
    }


//****************************************************EXITE HELPER

    public void Exite(View view) {
        // Stops the exit button so a second tap cannot count the same pair twice.
        view.setClickable(false);
        helper.setVisibility(View.GONE);

        try {
            // Expects the two matched boxes in clicking. They are made unclickable and faded out
            // so they drop out of play.
            ImageView image1 = findViewById(clicking.get(0).id);
            ImageView image2 = findViewById(clicking.get(1).id);
            image1.setClickable(false);
            image2.setClickable(false);
            BisceNoRepeat(image1, R.anim.alpha);
            BisceNoRepeat(image2, R.anim.alpha);
        } catch (IndexOutOfBoundsException e) {
            // Ends the activity if clicking holds fewer than two boxes.
            finish();
        }
        //finshed matching clear the clicked list
        clicking.removeAll(clicking);
        //one more copule matched
        done++;
        clickable = true;
        if (IsGameFinshed()) {
            GameFinshed();
        }

    }

    //**********************************************Sound helpr
    public void Sound(View view) {
        // num holds the index of the last tapped box, which is the matched image shown in the
        // helper.
        PlaySound(context, chosed_image[num]);

    }

    //***********************************************Name HElp
    public void Name(View view) {
        PlaySound(context, chosed_image[num]);

    }


    @Override
    protected void onPause() {
        // Pauses a sound that is still playing, so that the stars go on after onResume, and frees
        // any other player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            RealesSound();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes on with a sound that onPause paused, so its completion step still runs.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    //*********************************STOP SOUND & RELES
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //method for playing the sounds
    public MediaPlayer PlaySound(Context c, int song) {
        // Only one player exists at a time, and any earlier sound is stopped and released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // song is an index into sound, either an image index from chosed_image or 27.
            mediaPlayer = MediaPlayer.create(c, sound[song]);
            mediaPlayer.start();
        } catch (NullPointerException ex) {
            //if nullpointer exception appreas
            finish();

        } catch (IllegalStateException e) {

        }
        return mediaPlayer;


    }


    //******************************************Add Banner METHOD
    public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
       Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        RealesSound();
        // AdBanner runs from a timer, but Adbanner is assigned in onCreate, so it is set here.
        Adbanner.destroy();
    }

    //******************************************FOR BACK EVENT
    public void back(View view) {
        //after laading
        if (Clickable_back) {
            finish();
        }

    }

    //Toast for the back  button"
    @Override
    public void onBackPressed() {
        // The system back key only shows a hint, and the on-screen back control is the way to
        // leave.
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }


}
