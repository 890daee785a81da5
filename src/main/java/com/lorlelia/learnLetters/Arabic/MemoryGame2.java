/*
 * Runs one round of a card-matching memory game in which twelve face-down boxes hold six pairs
 * drawn at random from 27 letter images, each image having a matching sound at the same index.
 * Taps go through Clicking and ChickChosedTag, which keep up to two face-up cards in clicking and
 * turn them with Flip. A matched pair opens the helper panel, and Exite retires the pair and
 * counts it in done. Each counted flip raises click_num, HiddenStars takes stars away at set
 * counts, and once every pair is retired the end dialog plays the remaining stars one by one
 * through MediaPlayer completions. The shared clickable flag is cleared by each accepted tap and
 * set again when a flip ends, by Exite or after the last star, so taps wait while these run.
 */
package com.lorlelia.learnLetters.Arabic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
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

public class MemoryGame2 extends AppCompatActivity {
    private Context context;
    private ImageView image, star_image;
    private Button exite;
    /**
     * num holds the pair index 0..5 of the last accepted tap, which Sound and Name read;
     * stare_1..stare_3 are set in TimerFinshed.
     */
    private int num, stare_1, stare_2, stare_3;
    /**
     * Face-up cards that are not yet retired, at most two; each entry keeps the box view id and
     * its pair index.
     */
    private ArrayList<FlipButtonData> clicking;
    private RelativeLayout helper;
    private ArrayList list_tag;
    private MediaPlayer mediaPlayer;
    /**
     * Pairs retired by Exite; the game ends when this equals box_num.
     */
    private int done = 0;
    /**
     * Flips that count against the stars; tapping a face-up card to turn it back does not add to
     * it.
     */
    private int click_num = 0;
    /**
     * Stars left, lowered by HiddenStars and shown one by one in the end dialog.
     */
    private int my_stars = 3;
    private final int pluse = 5;
    /**
     * Card faces; index i here goes with sound[i], so one value in chosed_image selects both the
     * picture and its clip.
     */
    private final int[] memory_image = {
            R.drawable.ana1,
            R.drawable.ana2,
            R.drawable.ana3,
            R.drawable.ana4,

            R.drawable.ana5,
            R.drawable.ana6,
            R.drawable.ana7,
            R.drawable.ana8,

            R.drawable.ana9,
            R.drawable.ana10,
            R.drawable.ana11,
            R.drawable.ana12,

            R.drawable.ana13,
            R.drawable.ana14,


            R.drawable.fr1,
            R.drawable.fr2,
            R.drawable.fr3,
            R.drawable.fr4,

            R.drawable.fr5,
            R.drawable.fr6,
            R.drawable.fr7,
            R.drawable.fr8,

            R.drawable.fr9,
            R.drawable.fr10,
            R.drawable.fr11,
            R.drawable.fr12,

            R.drawable.fr13
    };
    /**
     * One clip per card face in the same order, plus a last entry at index 27, R.raw.woo, which
     * Numanimation plays for each star.
     */
    private final int[] sound = {
            R.raw.an1,
            R.raw.an2,
            R.raw.an3,
            R.raw.an4,

            R.raw.an5,
            R.raw.an6,
            R.raw.an7,
            R.raw.an8,

            R.raw.an9,
            R.raw.an10,
            R.raw.an11,
            R.raw.an12,

            R.raw.an13,
            R.raw.an14,

            R.raw.f1,
            R.raw.f2,
            R.raw.f3,
            R.raw.f4,

            R.raw.f5,
            R.raw.f6,
            R.raw.f7,
            R.raw.f8,

            R.raw.f9,
            R.raw.f10,
            R.raw.f11,
            R.raw.f12,

            R.raw.f13,

            R.raw.woo
    };
    /**
     * Pool of image indices still free to draw, filled in MakeCopules.
     */
    private ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * Image index for each pair index 0..5.
     */
    private int[] chosed_image = new int[6];
    private ViewStub viewStub;
    private int box_num = 4;
    private boolean Clickable_back = false;
    private AdView Adbanner;
    /**
     * Gate for board taps and for the end dialog buttons.
     */
    private boolean clickable = false;
    private CountDownTimer timer;
    /**
     * The twelve boxes, each given one tag in MakeCopules.
     */
    private final int[] ids = {R.id.flip_box_1, R.id.flip_box_2, R.id.flip_box_3, R.id.flip_box_4, R.id.flip_box_5, R.id.flip_box_6,
            R.id.flip_box_7, R.id.flip_box_8, R.id.flip_box_9, R.id.flip_box_10, R.id.flip_box_11, R.id.flip_box_12};
    private final int[] star_id = {R.id.star_1, R.id.star_2, R.id.star_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory_game_level_2);
        Adbanner = findViewById(R.id.adView);
        // Setup waits half a second before TimerFinshed builds the board.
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

    /**
     * Builds the board, opens the board and the back arrow to taps, and loads the banner after a
     * further two seconds.
     */
    void TimerFinshed() {
        context = this;
        helper = findViewById(R.id.helper);
        image = findViewById(R.id.image);
        exite = findViewById(R.id.exite);
        clicking = new ArrayList<FlipButtonData>();
        // click counts at which a star is lost
        stare_1 = 19;
        stare_2 = 23;
        stare_3 = 27;
        MakeCopules();
        clickable = true;
        Clickable_back = true;
        // The first timer has already finished here; the field is reused for the ad delay, which
        // onDestroy cancels.
        timer.cancel();
        timer = null;
        timer = new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        }.start();
    }


    /**
     * Click handler of every box; only one tap is taken at a time, and later taps are ignored
     * until clickable is set again.
     */
    public void Clicking(View view) {
        if (clickable) {
            clickable = false;
            // the two cards of a pair carry tags 1xx and 2xx
            num = (int) view.getTag();
            // Both tag ranges map to the same pair index, for example 204 - 201 = 3 and 104 - 101
            // = 3.
            if (num > 200) {
                num -= 201;
                ChickChosedTag(view, num);
            } else {
                num -= 101;
                ChickChosedTag(view, num);
            }
        }
    }

    /**
     * Handles the tap according to how many cards are face up: none, one, or two that did not
     * match.
     */
    void ChickChosedTag(View view, int position) {
        int clicked_item = view.getId();
        switch (clicking.size()) {
            case 0:
                clicking.add(new FlipButtonData(clicked_item, position));
                Flip(view, memory_image[chosed_image[position]]);
                click_num++;
                break;
            case 1:
                // Tapping the one face-up card turns it back without counting a click and without
                // the star check.
                if (clicked_item == clicking.get(0).id) {
                    clicking.remove(0);
                    Flip(view, R.drawable.bake_tair1);
                    return;
                } else {
                    clicking.add(new FlipButtonData(clicked_item, position));
                    click_num++;
                    // Equal pair indices mean a match; that flip ends by opening the helper
                    // instead of re-enabling taps, so the pair stays in clicking until Exite.
                    if (clicking.get(0).tag == clicking.get(1).tag) {
                        Flip(view, memory_image[chosed_image[position]], position);
                    } else {
                        Flip(view, memory_image[chosed_image[position]]);
                    }
                }
                break;
            // Two cards are left face up only after a mismatch, because a match keeps taps blocked
            // until Exite empties the list.
            case 2:
                ImageView view_1 = findViewById(clicking.get(0).id);
                ImageView view_2 = findViewById(clicking.get(1).id);
                if (clicked_item == clicking.get(0).id) {
                    clicking.remove(0);
                    Flip(view, R.drawable.bake_tair1);
                    return;
                } else if (clicked_item == clicking.get(1).id) {
                    clicking.remove(1);
                    Flip(view, R.drawable.bake_tair1);
                    return;
                } else {
                    // A third card turns both mismatched cards down and becomes the first of a new
                    // try; the three flips run together, and the first to end sets clickable.
                    Flip(view_1, R.drawable.bake_tair1);
                    Flip(view_2, R.drawable.bake_tair1);
                    clicking.removeAll(clicking);
                    clicking.add(new FlipButtonData(clicked_item, position));
                    Flip(view, memory_image[chosed_image[position]]);
                    click_num++;
                }
                break;
        }
        // Reached only after a counted flip, so each new click_num value is checked once.
        HiddenStars();
    }

    /**
     * Shows the matched image large and plays its sound, keeping board taps off until the exit
     * button calls Exite.
     */
    private void Helper(int num) {
        clickable = false;
        exite.setClickable(true);
        helper.setVisibility(View.VISIBLE);
        image.setBackgroundResource(memory_image[chosed_image[num]]);
        helper.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appeare));
        PlaySound(context, chosed_image[num]);
    }

    /**
     * Returns a value from 0 to number - 1; Random.nextInt throws when number is not positive.
     */
    private int Random(int number) {
        Integer rnd = new Random().nextInt(number);
        if (rnd > number)
            rnd = number;
        return rnd;
    }

    /**
     * Draws six different image indices and deals the twelve tags 101..106 and 201..206 onto the
     * boxes, so each pair index lands on exactly two boxes.
     */
    private void MakeCopules() {
        list_tag = new ArrayList<>();
        int number = 0;
        //  0   1   2   3
        for (int i = 0; i < memory_image.length; i++) {
            arrayList.add(i);
        }
        // Removing each drawn index from the pool keeps the six faces distinct: the first draw
        // chooses among 27 indices, the next among 26, and so on.
        number = Random(arrayList.size());
        chosed_image[0] = arrayList.get(number);
        arrayList.remove(number);
        number = Random(arrayList.size());
        chosed_image[1] = arrayList.get(number);
        arrayList.remove(number);
        number = Random(arrayList.size());
        chosed_image[2] = arrayList.get(number);
        arrayList.remove(number);
        number = Random(arrayList.size());
        chosed_image[3] = arrayList.get(number);
        arrayList.remove(number);
        list_tag.add(101);
        list_tag.add(102);
        list_tag.add(103);
        list_tag.add(104);
        list_tag.add(201);
        list_tag.add(202);
        list_tag.add(203);
        list_tag.add(204);
        number = Random(arrayList.size());
        chosed_image[4] = arrayList.get(number);
        arrayList.remove(number);
        number = Random(arrayList.size());
        chosed_image[5] = arrayList.get(number);
        arrayList.remove(number);
        list_tag.add(105);
        list_tag.add(106);
        list_tag.add(205);
        list_tag.add(206);
        box_num = 6;
        // deal the shuffled tags onto the boxes
        number = list_tag.size();
        for (int i = 0; i < ids.length; i++) {
            // Each pass takes a random remaining tag and removes it, so number drops from 12 to 1
            // and never reaches zero.
            int flip_box_id = Random(number);
            ImageView flip_box = findViewById(ids[i]);
            flip_box.setTag(list_tag.get(flip_box_id));
            list_tag.remove(flip_box_id);
            number--;
        }
    }

    /**
     * True once all six pairs have been retired.
     */
    private boolean IsGameFinshed() {
        if ((box_num - done) == 0)
            return true;
        else
            return false;
    }

    /**
     * The dialog is skipped when the activity is finishing, and a window-token failure while
     * showing it is dropped.
     */
    private void GameFinshed() {
        if (!isFinishing()) {
            try {
                ShowDialoge();
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    int num1 = 0;
   /**
    * Shows the earned stars one at a time. Each sound completion reveals the next star until
    * my_stars are shown, and only then are the dialog buttons enabled through clickable.
    * ShowDialoge starts it only when a star is left.
    */
   public void Numanimation(final Dialog dialog) {
        // num1 is a field that is not reset, so the chain starts from the first star only once per
        // activity.
        star_image = dialog.findViewById(star_id[num1]);
        star_image.setVisibility(View.VISIBLE);
        BisceNoRepeat(star_image, R.anim.stare);
        // If PlaySound could not create a player it returns null and the listener call throws,
        // which closes the activity.
        try {
            PlaySound(context, 27).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    star_image.clearAnimation();
                    num1++;
                    if (num1 < my_stars) {
                        Numanimation(dialog);
                    } else {
                        clickable = true;
                    }
                }
            });
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {

        }
    }

    private void ShowDialoge() {
        // The end dialog cannot be closed by touching outside it; its buttons act only while
        // clickable is set.
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView restart_btn = dialog.findViewById(R.id.restart);
        ImageView next_btn = dialog.findViewById(R.id.next);
        // With every star lost there is none to show, and the buttons work at once.
        clickable = my_stars == 0;
        if (my_stars > 0) {
            Numanimation(dialog);
        }
        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        finish();
                    }
                    // Restart opens the game again, with a new board.
                    startActivity(getIntent());
                    finish();
                }
            }
        });
        // Next only dismisses the dialog, and the activity stays on the finished board.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        finish();
                    }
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

    /**
     * Updates the counter and removes a star when click_num equals a threshold; click_num grows by
     * one per counted flip, so each threshold is met once, and the 19th flip leaves 2 stars while
     * the 27th leaves none.
     */
    void HiddenStars() {
        TextView click_num_view = findViewById(R.id.click_num);
        click_num_view.setText("" + click_num + "");
        if (click_num == stare_1) {
            Button star = findViewById(R.id.star_1);
            star.setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_2) {
            Button star = findViewById(R.id.star_2);
            star.setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_3) {
            Button star = findViewById(R.id.star_3);
            star.setVisibility(View.INVISIBLE);
            my_stars--;
        }
    }

    /**
     * Plays a view animation from resources on the given view.
     */
    private void BisceNoRepeat(View view, int id) {

        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    /**
     * Shrinks the card to zero width, swaps the image at the midpoint and grows it back; taps are
     * re-enabled only when the second half ends.
     */
    private void Flip(final View view, final int image_id) {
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
                ((ImageView) view).setImageResource(image_id);
                oa2.start();
            }
        });
        oa1.start();
        // This listener is added after oa1.start(), which still works because oa1 runs for 200 ms
        // before it starts oa2.
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
            }
        });
    }

    /**
     * Same flip, but ends by opening the helper for pair index chosed_num instead of re-enabling
     * taps.
     */
    private void Flip(final View view, final int image_id, final int chosed_num) {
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
                ((ImageView) view).setImageResource(image_id);
                oa2.start();
            }
        });
        oa1.start();
        // Added after oa1.start(), in time because oa2 starts only when oa1 ends 200 ms later.
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Helper(chosed_num);
            }
        });
    }

    /**
     * Exit button of the helper: fades out the matched pair, makes both boxes untappable, empties
     * clicking and counts the pair; if clicking holds fewer than two entries, the activity closes.
     */
    public void Exite(View view) {
        view.setClickable(false);
        helper.setVisibility(View.GONE);
        try {
            ImageView view_1 = findViewById(clicking.get(0).id);
            ImageView view_2 = findViewById(clicking.get(1).id);
            view_1.setClickable(false);
            view_2.setClickable(false);
            BisceNoRepeat(view_1, R.anim.alpha);
            BisceNoRepeat(view_2, R.anim.alpha);
        } catch (IndexOutOfBoundsException e) {
            finish();
        }
        // Emptied before done grows, so the next tap starts a fresh pair.
        clicking.removeAll(clicking);
        done++;
        clickable = true;
        if (IsGameFinshed()) {
            GameFinshed();
        }
    }

    /**
     * Replays the clip of the last tapped pair, the same clip the helper played.
     */
    public void Sound(View view) {
        PlaySound(context, chosed_image[num]);
    }

    /**
     * Same clip as Sound, since both read chosed_image[num].
     */
    public void Name(View view) {
        PlaySound(context, chosed_image[num]);
    }


    @Override
    protected void onPause() {
        // A sound that is still playing is paused, so that the stars go on after onResume.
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
     * Frees the player and clears the field, so onResume has nothing to restart.
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases any earlier player so only one clip plays at a time; returns the new player, or
     * null when creation failed and the activity is closing.
     */
    public MediaPlayer PlaySound(Context context, int music) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, sound[music]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {

        }
        return mediaPlayer;
    }

     /**
      * Called from the two-second timer started in TimerFinshed.
      */
     public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is set in onCreate and replaced in TimerFinshed, so it is not null here.
        timer.cancel();
        RealesSound();
        Adbanner.destroy();
    }

    /**
     * The top arrow leaves only after TimerFinshed has built the board.
     */
    public void back(View v) {
        if (Clickable_back) {
            finish();
        }
    }

    /**
     * Shows a short hint that points to the top arrow and does not call super, so the back key
     * does not leave this screen.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

}
