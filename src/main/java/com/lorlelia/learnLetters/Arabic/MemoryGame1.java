/*
 * Runs a memory card game in which four picture pairs are dealt face down onto eight tiles and the
 * player turns them over to find matches. After a short delay, setup picks four distinct pictures,
 * shuffles the pair tags onto the tiles and later loads a banner ad. Each accepted tap goes
 * through Clicking and ChickChosedTag, which track up to two face-up tiles and turn them with a
 * two-stage scale animation. A matched pair opens an overlay with its picture and sound, and
 * closing it removes the pair and counts it toward the four needed. Taps raise a counter that
 * takes away stars at set totals, and the end dialog animates the stars that remain. The shared
 * clickable flag locks input while a flip, overlay or star animation is running.
 */
package com.lorlelia.learnLetters.Arabic;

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

    /**
     * Number of pairs closed through Exite; the game ends when it reaches box_num.
     */
    private int done=0;
    /**
     * Counts tile turns that reveal a face; HiddenStars compares it with the star thresholds.
     */
    private int click_num=0;
    private final int pluse=1;
    /**
     * Stars still held, from 3 down to 0; also the number of stars the end dialog animates.
     */
    private int my_stars=3;
    /**
     * Picture pool of 27 drawables; MakeCopules picks four distinct indices from it.
     */
    private final int[] memory_image ={R.drawable.ana1, R.drawable.ana2, R.drawable.ana3, R.drawable.ana4,
            R.drawable.ana5, R.drawable.ana6, R.drawable.ana7, R.drawable.ana8, R.drawable.ana9,
            R.drawable.ana10, R.drawable.ana11, R.drawable.ana12, R.drawable.ana13, R.drawable.ana14,
            R.drawable.fr1, R.drawable.fr2, R.drawable.fr3,R.drawable.fr4, R.drawable.fr5, R.drawable.fr6, R.drawable.fr7,
            R.drawable.fr8, R.drawable.fr9, R.drawable.fr10, R.drawable.fr11, R.drawable.fr12, R.drawable.fr13,
            };
    /**
     * Sounds line up by index with memory_image, so a chosen picture index also selects its sound;
     * the extra last entry, index 27, is only played by the star animation.
     */
    private final int[] sound ={
            R.raw.an1, R.raw.an2, R.raw.an3, R.raw.an4, R.raw.an5, R.raw.an6, R.raw.an7, R.raw.an8, R.raw.an9,
            R.raw.an10, R.raw.an11, R.raw.an12, R.raw.an13, R.raw.an14, R.raw.f1, R.raw.f2, R.raw.f3, R.raw.f4, R.raw.f5,
            R.raw.f6, R.raw.f7, R.raw.f8, R.raw.f9, R.raw.f10, R.raw.f11, R.raw.f12, R.raw.f13, R.raw.woo};

    private MediaPlayer mediaPlayer;
    private ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * Only slots 0 to 3 are filled, one picture index per pair number.
     */
    private int[] chosed_image = new int[6];
    private ViewStub viewStub;
    private Context context;
    private RelativeLayout helper;
    private ImageView image;
    private CountDownTimer timer;
    private Button exite;
    /**
     * Number of pairs on the board; eight tiles hold two tags each for four pair numbers.
     */
    private int box_num =4;
    /**
     * Pair number 0 to 3 of the last tapped tile; Sound and Name replay the picture sound for it.
     */
    private int num;
    /**
     * Tiles currently face up, at most two, in the order they were turned.
     */
    private ArrayList<FlipButtonData> clicking;
    /**
     * Stays false until setup finishes, so the on-screen back arrow does nothing during the first
     * half second.
     */
    private boolean Clickable_back =false;
    /**
     * Input lock: cleared when a tap is accepted and set again when a flip ends, when Exite runs
     * or when the star animation finishes.
     */
    private boolean clickable =false;
    private ArrayList list_tag;
    private AdView Adbanner;

    //buttons
    private final int[] ids={R.id.flip_box_1,R.id.flip_box_2,R.id.flip_box_3,R.id.flip_box_4,
            R.id.flip_box_5,R.id.flip_box_6,R.id.flip_box_7,R.id.flip_box_8,R.id.flip_box_9,R.id.flip_box_10,
            R.id.flip_box_11,R.id.flip_box_12};

    /**
     * Click totals at which the first, second and third star are taken away.
     */
    private int stare_1, stare_2, stare_3;
    private final int[] star_id = {R.id.star_1, R.id.star_2, R.id.star_3};
    private ImageView star_image;
    /**
     * Index of the star the end dialog is currently animating.
     */
    private int num1=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory_game_level_1);

        Adbanner = findViewById(R.id.adView);



        // Setup waits half a second after the layout is set before the board is dealt.
        timer =new CountDownTimer(500, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();
    }
    void TimerFinshed(){

        // Setup runs here and not in onCreate, so context and the views are only available after
        // the first timer has finished.
        context=this;

        helper=findViewById(R.id.helper);
        image=findViewById(R.id.image);
        exite=findViewById(R.id.exite);

        clicking =new ArrayList<>();

        stare_1=13;stare_2=17;stare_3=21;

        // Dealing happens before input is enabled, so no tile can be tapped without a tag.
        MakeCopules();
        clickable =true;
        Clickable_back=true;
        timer.cancel();
        timer=null;
        // The banner loads two seconds after the board is dealt, using the same timer field so
        // onDestroy cancels whichever timer is current.
        timer=new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }

    /**
     * Entry point for every tile tap; the clickable check drops taps while a flip or overlay is
     * active.
     */
    public void Clicking(View view) {

        if (clickable){
        clickable =false;

            num= (int) view.getTag();
            // Both tags of a pair map to the same pair number, for example 203 becomes 2 and 103
            // becomes 2.
            if (num>200){
                num-=201;
                ChickChosedTag(view,num);
            }else {
                num-=101;
                ChickChosedTag(view,num);
            }
        }
    }

    /**
     * Picks an action by how many tiles are already face up; tapping a face-up tile turns it back
     * without counting a click.
     */
    void ChickChosedTag(View view,int num){
        int id=view.getId();
        switch (clicking.size()){

            case 0:
                clicking.add(new FlipButtonData(id,num));
                Flip(view, memory_image[chosed_image[num]]);
                click_num+=pluse;
                break;

            case 1:
                // Same tile tapped again: it is turned back and dropped, and returning skips the
                // star check because the count did not change.
                if (id==clicking.get(0).id){
                    clicking.remove(0);
                    Flip(view,R.drawable.bake_tair1);
                    return;
                }else {
                    clicking.add(new FlipButtonData(id,num));
                    click_num+=pluse;
                    // Equal pair numbers mean a match; the three-argument Flip opens the overlay
                    // instead of unlocking input, so the board stays locked until Exite.
                    if (clicking.get(0).tag==clicking.get(1).tag){

                        Flip(view, memory_image[chosed_image[num]],num);
                    }else Flip(view, memory_image[chosed_image[num]]);
                }
                break;

            // Only reached with two unmatched tiles up, since a match keeps input locked until
            // Exite clears the list.
            case 2:
                ImageView im1 = findViewById(clicking.get(0).id);
                ImageView im2 = findViewById(clicking.get(1).id);

                if (id==clicking.get(0).id){
                    clicking.remove(0);
                    Flip(view,R.drawable.bake_tair1);
                    return;
                }else if (id==clicking.get(1).id){
                    clicking.remove(1);
                    Flip(view,R.drawable.bake_tair1);
                    return;
                }else {
                Flip(im1,R.drawable.bake_tair1);
                Flip(im2,R.drawable.bake_tair1);
                clicking.removeAll(clicking);
                clicking.add(new FlipButtonData(id,num));
                Flip(view, memory_image[chosed_image[num]]);
                click_num+=pluse;
                }
                break;
        }

        HiddenStars();

    }

    /**
     * Shows the matched picture full size and plays its sound; input stays locked and the exit
     * control is enabled for closing the overlay.
     */
    private void Helper(int num){
        clickable =false;
        exite.setClickable(true);
        helper.setVisibility(View.VISIBLE);
        image.setBackgroundResource(memory_image[chosed_image[num]]);
        helper.startAnimation(AnimationUtils.loadAnimation(context,R.anim.appeare));
        PlaySound(context,chosed_image[num]);
    }
    /**
     * Returns a value from 0 up to num minus 1; num must be positive, which holds for every call
     * in MakeCopules.
     */
    private int Random(int num){
        Integer x=new Random().nextInt(num);
        if (x>num){
            x=num;
        }return x;
    }

    /**
     * Fills the pool with 0 to 26, removes four random entries by index so the pictures never
     * repeat, then hands the eight tags out in random order.
     */
    private void MakeCopules(){
                list_tag=new ArrayList<>();
        int x,y=0;
        for (int i=0; i<memory_image.length; i++){
            arrayList.add(i);
        }

        x=Random(arrayList.size());
        chosed_image[0]= arrayList.get(x);
        arrayList.remove(x);

        x=Random(arrayList.size());
        chosed_image[1]= arrayList.get(x);
        arrayList.remove(x);

        x=Random(arrayList.size());
        chosed_image[2]= arrayList.get(x);
        arrayList.remove(x);

        x=Random(arrayList.size());
        chosed_image[3]= arrayList.get(x);
        arrayList.remove(x);

        list_tag.add(101);
        list_tag.add(102);
        list_tag.add(103);
        list_tag.add(104);
        list_tag.add(201);
        list_tag.add(202);
        list_tag.add(203);
        list_tag.add(204);

        // Shrinks the bound with the list: with eight tags left, a draw of 5 puts the sixth tag on
        // ids[0] and leaves seven tags for the next tile.
        x=list_tag.size();
        for (int i=0;i<8;i++){
        y=Random(x);
        ImageView im =findViewById(ids[i]);
        im.setTag(list_tag.get(y));
        list_tag.remove(y);
        x--;
        }
    }

    /**
     * True once all four pairs have been closed.
     */
    private boolean IsGameFinshed(){

        return box_num - done == 0;
    }
    /**
     * Skips the dialog while the activity is closing, and ignores a failure to attach its window.
     */
    private void GameFinshed(){
        if (!isFinishing()){
            try {
                ShowDialoge();
            }catch (WindowManager.BadTokenException e){
                //to handel bad token
            }
        }
    }


    /**
     * Shows one star, plays the star sound and, when that sound completes, moves on to the next
     * star until my_stars have been shown, then unlocks the dialog buttons.
     */
    public void Numanimation(final Dialog dialog){
        star_image = dialog.findViewById(star_id[num1]);
        star_image.setVisibility(View.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));

        try {
            // If the player cannot be created, PlaySound returns null and the listener call
            // throws, which closes the screen.
            MediaPlayer mp = PlaySound(context,27);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    star_image.clearAnimation();
                    num1++;
                    if (num1 < my_stars) {
                        Numanimation(dialog);
                    } else {clickable = true;}
                }
            });
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){

        }

    }

    /**
     * Builds the end dialog, which cannot be closed by touching outside; its buttons wait on
     * clickable until the star animation is done.
     */
    private void ShowDialoge(){
        final Dialog dialog = new Dialog(this,R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView restart=dialog.findViewById(R.id.restart);
        ImageView next=dialog.findViewById(R.id.next);

        //call animation
        // With every star lost there is none to show, and the buttons work at once.
        clickable = my_stars == 0;
        if (my_stars > 0) {
            Numanimation(dialog);
        }

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
  if (clickable){
      try {
          if (!isFinishing()) {
              dialog.dismiss();
          }}catch (IllegalArgumentException e){
          finish();
      }
      // Restart opens the game again, with a new board.
      startActivity(getIntent());
      finish();
  }

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
if (clickable){
          try {
              if (!isFinishing()) {
                  dialog.dismiss();
              }}catch (IllegalArgumentException e){
              finish();
          }
          // Moves on to the second level and closes this one.
          startActivity(new Intent(context, MemoryGame2.class));
          finish();
}

            }
        });

        if (!isFinishing()){
            try {
                dialog.show();
            }catch (WindowManager.BadTokenException e){
                //to handel bad token
            }
        }
    }


    /**
     * Updates the counter text and takes away a star when the count hits a threshold; equality
     * checks fire once each, so 17 clicks leave one star.
     */
    void HiddenStars(){
        TextView TV = findViewById(R.id.click_num);
        TV.setText("" + click_num);
        if (click_num == stare_1){
           Button b =findViewById(R.id.star_1);
           b.setVisibility(View.INVISIBLE);
           my_stars--;
       }
        if (click_num == stare_2){
            Button b =findViewById(R.id.star_2);
            b.setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_3){
            Button b =findViewById(R.id.star_3);
            b.setVisibility(View.INVISIBLE);
            my_stars--;
        }

    }
    /**
     * Plays a view animation on a tile; Exite uses it to fade a matched pair.
     */
    private void BisceNoRepeat(final View view, int id){
        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    /**
     * Shrinks the tile to zero width, swaps its image at the midpoint, then grows it back in 200
     * ms per half, unlocking input at the end.
     */
    private void Flip(final View view,final int im){

        final ObjectAnimator first = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        first.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        first.setDuration(200);
        oa2.setDuration(200);
        first.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView)view).setImageResource(im);
                oa2.start();
            }
        });
        first.start();

        // Adding this listener after first.start() works because oa2 only starts from first's end
        // callback.
        oa2.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable =true;
            }
        });
    }
    /**
     * Same flip as above, but its end opens the overlay for the matched pair instead of unlocking
     * input.
     */
    private void Flip(final View view,final int im,final int chosed_num){
        final ObjectAnimator first = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        first.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        first.setDuration(200);
        oa2.setDuration(200);
        first.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView)view).setImageResource(im);
                oa2.start();
            }
        });
        first.start();

        oa2.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Helper(chosed_num);
            }
        });
    }

    /**
     * Closes the overlay, disables and fades the two matched tiles, clears the face-up list and
     * counts the pair, ending the game on the fourth.
     */
    public void Exite(View view) {
        view.setClickable(false);
        helper.setVisibility(View.GONE);
        try {
            ImageView im1 = findViewById(clicking.get(0).id);
            ImageView im2 = findViewById(clicking.get(1).id);
            im1.setClickable(false);
            im2.setClickable(false);
            BisceNoRepeat(im1,R.anim.alpha);
            BisceNoRepeat(im2,R.anim.alpha);
        }catch (IndexOutOfBoundsException e){
            finish();
        }

        clicking.removeAll(clicking);
        done++;
        clickable =true;

        if (IsGameFinshed()){
            GameFinshed();
        }
    }

    public void Sound(View view) {
        PlaySound(context,chosed_image[num]);
    }

    public void Name(View view) {
        PlaySound(context,chosed_image[num]);
    }

    //Stop sound when the activity is paused
    @Override
    protected void onPause() {
        // Pausing here stops a sound that is still playing when the screen is left, so that the
        // stars go on after onResume; any other player is released.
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

    /**
     * Frees the current player and clears the field so later calls see none.
     */
    public void RealesSound(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer =null;
        }
    }

    //Play Sound
    public MediaPlayer PlaySound(Context context, int num){

        // Only one player exists at a time; a sound still playing is stopped and freed before the
        // new one starts.
        if (mediaPlayer !=null){
            mediaPlayer.release();
            mediaPlayer =null;
        }
        try {
            mediaPlayer= MediaPlayer.create(context,sound[num]);
            mediaPlayer.start();
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){

        }
            return mediaPlayer;

    }

    public void AdBanner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }
    //AdBanner plz rember to destroy the adv
    @Override
    protected void onDestroy() {
        // Stops a pending timer, the sound and the banner when the screen goes away.
        super.onDestroy();
        timer.cancel();
        RealesSound();
        Adbanner.destroy();
    }


    public void back(View view) {
        if (Clickable_back){
        finish();
        }
    }

    /**
     * Shows a toast and does not call super, so the system back action never leaves the game;
     * leaving goes through back.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }
}
