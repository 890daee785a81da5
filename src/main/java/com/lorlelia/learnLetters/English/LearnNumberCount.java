/*
 * A ten-round counting quiz. Each round reveals a number of counting items one by one, each with a
 * sound, and then the child taps the one of three buttons that shows the count. Half a second
 * after onCreate, TimerFinshed binds the views, picks one of three fixed sequences and starts the
 * first round through CreateTest. Sounds are chained through PlaySound, which returns its player
 * so callers can attach completion listeners that run the next step. Clickable blocks input while
 * a chain plays. Rounds with a wrong tap or a replay raise result, which sets how many stars the
 * end dialog shows.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

import java.util.ArrayList;
import java.util.Random;

public class LearnNumberCount extends AppCompatActivity {

    /**
     * Random() fills this list with the three fixed sequences, and one of them becomes
     * random_arrye for the whole game.
     */
    private final ArrayList<int[]>  random_array = new ArrayList<>();
    private int[] random_arrye;
    /**
     * The count asked in the current round. CreateTest copies it from the sequence, clickbtns
     * compares taps with it, and Numanimation reveals this many items.
     */
    int poscnt =1;
    /**
     * Index into count_id of the next item to reveal. When counting aloud it also selects
     * sound[num].
     */
    private int num = 0;
    /**
     * Clickable is true only after a sound chain ends, and it gates the answers, the replay and
     * the dialog buttons. Clickable_back turns true once the first round is set up.
     */
    private boolean Clickable = false ,Clickable_back = false;
    private ImageView imgcorrect,imgwrong,star_image;
    private Button count_image;
    private Button btn_1,btn_2,btn_3;
    private Animation animFadein,shacking,counting;
    private CountDownTimer timer;
    private AdView Adbanner;
    private MediaPlayer mediaPlayer;
    private Context context;
    private final String lang = "en";
    private ViewStub viewStub;
    private int star_num= 3;
    private final int[] count_id = {R.id.num1,R.id.num2,R.id.num3,R.id.num4,R.id.num5,R.id.num6,R.id.num7,R.id.num8,R.id.num9,R.id.num10};
    private final int[] marking = {R.id.marking_box_1, R.id.marking_box_2, R.id.marking_box_3,R.id.marking_box_4, R.id.marking_box_5, R.id.marking_box_6,
            R.id.marking_box_7, R.id.marking_box_8,R.id.marking_box_9, R.id.marking_box_10};

    private final int[] star_id ={R.id.star_1 ,R.id.star_2 ,R.id.star_3} ;

    /**
     * Round index 0-9 into the chosen sequence and into marking. After the last round it is reset
     * and reused as the index of the star being shown.
     */
    private int arrye_num = 0;
    /**
     * Number of rounds with at least one mistake or replay, because error is at most 1 per round.
     */
    private int result = 0;
    private int error = 0;
    private int sound_num =22;

    /**
     * The first ten entries of each sequence hold 1 to 10 once each and are the answers of rounds
     * 0-9. SetButtonsData also reads arrye_num+1 and arrye_num+2, up to index 11 in round 9, which
     * is why there are two extra entries. Because the first ten form a permutation, the three
     * buttons always show different numbers.
     */
    private final int[] random1 = {5,3,6, 4, 2, 7, 1, 8, 9, 10 ,5,7};
    private final int[] random2 = {6,2, 7, 4, 5, 8, 3, 1, 10, 9 ,2,8};
    private final int[] random3 = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2 ,6,4};

    /**
     * A value v is shown as written[v-1].
     */
    private final String[] written = {"1", "2", "3", "4", "5","6", "7","8", "9", "10"};

    private final int[] sound = {
            R.raw.enum1  ,R.raw.enum2  ,R.raw.enum3 , R.raw.enum4 , R.raw.enum5,R.raw.enum6, R.raw.enum7, R.raw.enum8, R.raw.enum9  ,  // 0-8
            R.raw.enum10 ,R.raw.enum11 ,R.raw.enum12, R.raw.enum13, R.raw.enum14,R.raw.enum15, R.raw.enum16, R.raw.enum17, R.raw.enum18 , R.raw.enum19,//9-18
            R.raw.enum20, R.raw.correct, R.raw.wrong, R.raw.woo, R.raw.num_how};  // 19-23


//========================================================AtART==================================================================
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_number_count);
        Adbanner = findViewById(R.id.adView);
    // Runs TimerFinshed once after 500 ms; the ticks do nothing.
    timer = new CountDownTimer(500, 1) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            TimerFinshed();

        }
    }.start();
}

    void TimerFinshed(){
        context = this;
        counting = AnimationUtils.loadAnimation(this, R.anim.counts_zoom);
        count_image =  findViewById(count_id[num]);
        btn_1 = findViewById(R.id.button1);
        btn_2 = findViewById(R.id.button2);
        btn_3 = findViewById(R.id.button3);
        btn_1.setTextSize(50);
        btn_2.setTextSize(50);
        btn_3.setTextSize(50);
        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);
        animFadein = AnimationUtils.loadAnimation(context,R.anim.zoom_in);
        shacking = AnimationUtils.loadAnimation(context,R.anim.shacking);
        // The sequence is picked once per activity instance, so a restart may draw a different
        // one.
        random_arrye = Random();
        CreateTest();
        Clickable_back = true;
        // The first timer has already fired. The field is then reused for the ad timer, which
        // onDestroy cancels.
        timer.cancel();
        timer = null;



        //===========ADock loade the ad
        timer = new CountDownTimer(2000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                AdBanner();

            }
        }.start();
    }

    void CreateTest(){
        int x = random_arrye[arrye_num];
        // A new round starts with no mistake, so result only grows if this round goes wrong.
        error = 0;
        poscnt = x;
        SetButtonsData(x);
        // The prompt and the reveal play before the answers accept taps.
        PlaySound1();
    }

    public void clickbtns(View view) {

        if (Clickable){
            Button buttons = (Button) view;
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_alpha));
            // Button texts always come from written, so parseInt receives a digit string.
            if (poscnt == Integer.parseInt(buttons.getText().toString())) {
                ImageView imgmark =  findViewById(marking[arrye_num]);
                imgmark.setImageResource(R.drawable.marking_box_done);
                // This adds 0 or 1, so a round counts once however many wrong taps it had.
                result = result+error;
                Clickable = false;
                imgcorrect.startAnimation(animFadein);
                try {
                    // The next round starts only when the correct sound finishes. If PlaySound
                    // returned null, the exception raised here closes the activity.
                    PlaySound(context ,20).setOnCompletionListener(mp -> {
                        // Index 9 is the tenth round. arrye_num is reset to 0 because the star
                        // animation counts stars with it.
                        if (arrye_num >= 9) {
                            arrye_num = 0;
                            GameFinshed();
                        } else {
                            arrye_num++;
                            CreateTest();
                        }
                    });
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ignored) {
                }

            }else {
                // Only flags the round. The answer stays the same and input reopens after the
                // wrong sound, so the child can try again.
                error = 1;
                imgwrong.startAnimation(animFadein);
                Clickable = false;
                try {
                    PlaySound(context, 21).setOnCompletionListener(mp -> Clickable = true);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * The answer's button depends on x. For 1-4 it is the middle button, for 5-7 the right one,
     * and for 8-10 the left one. The other two buttons show the next two values in the sequence.
     * Example with random1 in round 0: x = 5, so the buttons read "6", "3", "5".
     */
    void SetButtonsData(int x){
        if (x < 5){ // 1,2,3,4,+ the other two
            btn_1.setText(written[(random_arrye[arrye_num+1]-1)]);
            btn_2.setText(written[(poscnt - 1)]);
            btn_3.setText(written[(random_arrye[arrye_num+2]-1)]);
        }else if (x < 8){ // 5,6,7, +other two
            btn_1.setText(written[(random_arrye[arrye_num+2]-1)]);
            btn_2.setText(written[random_arrye[(arrye_num+1)]-1]);
            btn_3.setText(written[(poscnt - 1)]);
        }else if (x <=10){ // 8,9,10, + the other two
            btn_1.setText(written[(poscnt - 1)]);
            btn_2.setText(written[(random_arrye[arrye_num+1]-1)]);
            btn_3.setText(written[(random_arrye[arrye_num+2]-1)]);
        }

    }

    /**
     * Reveals one item per sound and recurses from the completion listener. For example, with
     * poscnt = 3 the items at indexes 0, 1 and 2 appear in turn, and then taps are enabled.
     */
    public void Numanimation(boolean numbirc){
        count_image = findViewById(count_id[num]);
        count_image.setVisibility(LinearLayout.VISIBLE);
        count_image.startAnimation(counting);
        sound_num = 22;
        if (numbirc) {
            // When counting aloud, each item plays sound[num]; otherwise every item plays sound
            // 22.
            sound_num = num;
        }
        try{
            PlaySound(context,sound_num).setOnCompletionListener(mp -> {
                count_image.clearAnimation();
                num++;
                if (num<poscnt){
                    Numanimation(numbirc);
                }else {
                    Clickable = true;
                }
            });
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ignored) {
            
        }

    }

    /**
     * Items revealed in the previous round would otherwise stay visible, because Numanimation only
     * ever shows items.
     */
    public void NumberInvisible(){
        Button numA;
        numA = findViewById(count_id[0]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[1]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[2]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[3]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[4]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[5]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[6]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[7]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[8]);numA.setVisibility(LinearLayout.INVISIBLE);
        numA = findViewById(count_id[9]);numA.setVisibility(LinearLayout.INVISIBLE);
    }

    void PlaySound1(){
        num = 0;
        // Stops a zoom left on the last item revealed before the row is hidden.
        count_image.clearAnimation();
        NumberInvisible();
        try {
            // The prompt is sound 23, and when it ends the items are revealed without spoken
            // numbers.
            PlaySound(context, 23).setOnCompletionListener(mp -> Numanimation(false));
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ignored) {
        }
    }

    private void GameFinshed(){
        if (!isFinishing()){
            try{
                ShowDialoge();
            }catch (WindowManager.BadTokenException ignored){

            }
        }

    }
    /**
     * The final star count depends only on the second check. A result of 0-2 gives 3 stars, 3
     * gives 2, and anything above 3 gives 1; for example, mistakes in four rounds give one star.
     */
    void Star(){
        if (result > 5){
            star_num = 0;
        }
        if (result > 3){
            star_num = 1;
        }else if (result > 2){
            star_num = 2;
        }else  {
            star_num = 3;
        }
    }

    /**
     * Shows star_id[arrye_num] and recurses until arrye_num reaches star_num, so at least one star
     * appears. At most three ids are used, which matches star_id. Clickable has stayed false since
     * the last correct answer, so the dialog buttons wait until the stars finish.
     */
    public void Numanimation(Dialog dialog){
        star_image =  dialog.findViewById(star_id[arrye_num]);
        star_image.setVisibility(LinearLayout.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context,R.anim.stare));
        try{
            PlaySound(context, 22).setOnCompletionListener(mp -> {
                star_image.clearAnimation();
                arrye_num++;
                if (arrye_num < star_num){
                    Numanimation(dialog);
                } else {
                    Clickable = true;
                }
            });
        } catch (NullPointerException e) {
        finish();
    } catch (IllegalStateException ignored) {
        }
    }

    private void ShowDialoge() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        // The dialog can only be left through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        ImageView res_button = dialog.findViewById(R.id.restart);
        ImageView next_button = dialog.findViewById(R.id.next);
        // star_num must be set before the star animation reads it.
        Star();
        Numanimation(dialog);
        res_button.setOnClickListener(view -> {
            if (Clickable){
                try {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                } catch(IllegalArgumentException e){
                    finish();
                }
                // Restart opens the game again, from the first round and with no mistakes.
                startActivity(getIntent());
                finish();
            }
        });

        next_button.setOnClickListener(view -> {
            if (Clickable){
                try {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                } catch(IllegalArgumentException e){
                    finish();
                }
                // Next closes the quiz. Restart opens it again instead.
                finish();
            }
        });
        // The dialog is not shown while the activity is closing, and a failed window attach is
        // ignored.
        if (!isFinishing()) {
            try{
                dialog.show();
            }catch (WindowManager.BadTokenException ignored){

            }
        }
    }



    public void back(View view) {
        // Leaving through this button is blocked until the first round is set up.
        if (Clickable_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
            // The system back key only shows a short message, so the screen is left through
            // back().
            Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player and interrupted any sound chain, so the current round is
        // rebuilt and its prompt replayed. Before the first round is set up there is none.
        if (Clickable_back) {
            CreateTest();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping releases the player. Its completion listener then never fires, which halts any
        // running chain.
        RealesSound();
    }

    public void RealesSound(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases the previous player so only one plays at a time, then creates, starts and returns
     * the new one for the caller's listener. If creation fails, MediaPlayer.create returns null
     * and start throws NullPointerException, which closes the activity, and the null result
     * reaches the caller.
     */
    public MediaPlayer PlaySound(Context context , int x){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try
        {
            mediaPlayer = MediaPlayer.create(context, sound[x]);
            mediaPlayer.start();
        }
        catch (NullPointerException e)
        {
            finish();
        }
        catch (IllegalStateException ignored)
        {
        }
        return mediaPlayer;
    }

    /**
     * Replays the count with spoken numbers, starting again from item 0. Setting error to 1 counts
     * this round as a mistake.
     */
    public void imgLetter_Click(View view) {
        if (Clickable) {
            num = 0;
            Clickable = false;
            Numanimation(true);
            error = 1;

        }


    }

    public void AdBanner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ad timer if it has not fired yet.
        timer.cancel();
        Adbanner.destroy();
    }

    /**
     * Picks each of the three sequences with equal chance. Every call appends three entries, but
     * indices 0-2 stay the same three arrays.
     */
    public int[] Random(){
    random_array.add(random1);
    random_array.add(random2);
    random_array.add(random3);
    Random random = new Random();
    int number;
        number = random.nextInt(3);
        return  random_array.get(number);
    }

}
