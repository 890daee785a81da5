package com.lorlelia.learnLetters.English;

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

    private final String lang = "en";
    private RelativeLayout helper = null;
    private ImageView image = null;
    private ViewStub viewStub;
    private Button exite = null;
    private int num; /* set tag to it */
    private MediaPlayer mediaPlayer;
    private int done = 0;   /* number of matched pairs; the game is finished when done == box_num */
    private AdView Adbanner;
    private CountDownTimer timer;

    private ArrayList<FlipButtonData> clicking;
    private Context context;
    private int click_num = 0;
    private int my_stars = 3;
    private final int pluse = 5;
    private int stare_1;
    private int stare_2;
    private int stare_3;

    private final int[] memory_image = new int[]{
            R.drawable.ana1, R.drawable.ana2, R.drawable.ana3
            , R.drawable.ana4, R.drawable.ana5, R.drawable.ana6, R.drawable.ana7
            , R.drawable.ana8, R.drawable.ana9, R.drawable.ana10,
            R.drawable.ana11, R.drawable.ana12, R.drawable.ana13, R.drawable.ana14,
            R.drawable.fr1, R.drawable.fr2, R.drawable.fr3, R.drawable.fr4, R.drawable.fr5
            , R.drawable.fr6, R.drawable.fr7, R.drawable.fr8, R.drawable.fr9, R.drawable.fr10,
            R.drawable.fr11, R.drawable.fr12, R.drawable.fr13
    };
    private final int[] sound = new int[]{R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4, R.raw.d5, R.raw.d6, R.raw.d7, R.raw.d8, R.raw.d9,
            R.raw.d10, R.raw.d11, R.raw.d12, R.raw.d13, R.raw.d14, R.raw.fe1, R.raw.fe2, R.raw.fe3, R.raw.fe4, R.raw.fe5, R.raw.fe6, R.raw.fe7, R.raw.fe8, R.raw.fe9,
            R.raw.fe10, R.raw.fe11, R.raw.fe12, R.raw.fe13, R.raw.woo
    };
    private ArrayList<Integer> arrayList = new ArrayList<>();
    private int[] chosed_image = new int[6]; /*PUT THE IMAGE IN IT*/
    private ArrayList list_tag;

    private int box_num = 4; /* number of pairs on the board */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*request no title feature
         * get content(xml)
         * */
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory_game_level_2);
        Adbanner = findViewById(R.id.adView);


        // Board setup is delayed 500 ms after the layout is set. Until then clickable and
        // Clickable_back stay false, so clicks on the boxes and the back arrow are ignored.
        timer = new CountDownTimer(500, 1) {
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

    void TimerFinshed() {
        context = this;
        helper = findViewById(R.id.helper);
        image = findViewById(R.id.image);
        exite = findViewById(R.id.exite);
        clicking = new ArrayList<>();

        /*click counts at which a star is lost*/
        stare_1 = 19;
        stare_2 = 23;
        stare_3 = 27;

        MakeCopules();
        clickable = true;
        Clickable_back = true;

        timer.cancel();
        timer = null;
        // The ad banner loads 2000 ms after the board is ready.
        timer = new CountDownTimer(2000, 1) {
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

    private boolean Clickable_back = false;
    private boolean clickable = false;

    /**
     * checks whether a click is allowed right now, then takes the tag of the
     * clicked box, turns it into an image index and hands it on for checking.
     *
     * @param view
     */

    public void Clicking(View view) {
        /*first check if this click is Ready
         * so if it ready for clicking now do all this proceure else
         * ignor it.
         * */

        if (clickable) {
            // Clicks stay blocked until the flip animation ends (Flip turns clickable back on) or,
            // for a matched pair, until Exite runs.
            clickable = false;
            num = (int) view.getTag();
            // Tags 101..106 and 201..206 both become 0..5, so the two boxes of a pair end up with
            // the same index into chosed_image. Example: 203 - 201 = 2 and 103 - 101 = 2.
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
     * handles a click on a box depending on how many boxes are already open:
     * none open: open this one.
     * one open: clicking it again closes it, otherwise open this one and show the helper if both match.
     * two open: clicking one of them closes it, otherwise close both and open this one.
     *
     * @param view
     * @param tag
     */
    void ChickChosedTag(View view, int tag) {
        int id = view.getId();
        int size = clicking.size();
        switch (size) {
            case 0:
                clicking.add(new FlipButtonData(id, tag));
                Flip(view, memory_image[chosed_image[tag]]);
                click_num++;
                break;
            case 1:
                // Clicking the single open box again closes it. The click count and stars stay
                // unchanged.
                if (id == clicking.get(0).id) {
                    clicking.remove(0);
                    Flip(view, R.drawable.bake_tair1);
                    return;
                }
                clicking.add(new FlipButtonData(id, tag));
                click_num++;
                // Equal tags mean both boxes show the same image, so this is a match.
                if (clicking.get(0).tag == clicking.get(1).tag) {
                    // This overload opens the helper when the flip ends instead of turning clicks
                    // back on, so the board stays blocked until Exite.
                    Flip(view, memory_image[chosed_image[tag]], tag);
                } else {
                    Flip(view, memory_image[chosed_image[tag]]);

                }

                break;
            case 2:
                ImageView view1 = findViewById(clicking.get(0).id);
                ImageView view2 = findViewById(clicking.get(1).id);

                // Clicking one of the two open boxes closes only that one. The other stays in
                // clicking as the single open box.
                if (id == clicking.get(0).id) {
                    clicking.remove(0);
                    Flip(view, R.drawable.bake_tair1);

                    return;
                }
                if (id == clicking.get(1).id) {
                    clicking.remove(1);
                    Flip(view, R.drawable.bake_tair1);

                    return;
                }
                // A third, different box closes both open ones. It then becomes the only entry in
                // clicking.
                Flip(view1, R.drawable.bake_tair1);
                Flip(view2, R.drawable.bake_tair1);

                clicking.removeAll(clicking);
                clicking.add(new FlipButtonData(id, tag));
                Flip(view, memory_image[chosed_image[tag]]);
                click_num++;

            default:
                break;
        }
        // This runs after every case except the early returns, so closing a box never costs a
        // click.
        HiddenStars();
    }


    private void Helper(int num) {
        // Clicks on the board stay blocked while the helper is shown. Only the exit button is made
        // clickable.
        clickable = false;
        exite.setClickable(true);

        helper.setVisibility(View.VISIBLE);
        image.setBackgroundResource(memory_image[chosed_image[num]]);

        helper.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appeare));
        // chosed_image[num] is both the image index and the sound index.
        PlaySound(context, chosed_image[num]);
    }


    /*
     * returns a random number from 0 (inclusive) to randeo (exclusive).
     * */

    private int Random(int randeo) {
        // nextInt already returns 0..randeo-1, so the result is always below randeo. It throws if
        // randeo is zero or less.
        Integer i = new Random().nextInt(randeo);
        if (i > randeo) {
            return randeo;
        }
        return i;
    }

    private void MakeCopules() {


        list_tag = new ArrayList<>();


        /*put every image index in arrayList, then pick random ones without repeating:
         *  */

        int length = memory_image.length;

        // chosed_image stores indexes into memory_image. The same index picks the sound in
        // sound[], so both arrays must stay in the same order.
        for (int i = 0; i < length; i++) {
            arrayList.add(i);
        }
        int ran = Random(arrayList.size());
        chosed_image[0] = arrayList.get(ran);
        // Removing each picked index keeps the six images on the board distinct.
        arrayList.remove(ran);
        ran = Random(arrayList.size());
        chosed_image[1] = arrayList.get(ran);
        arrayList.remove(ran);
        ran = Random(arrayList.size());
        chosed_image[2] = arrayList.get(ran);
        arrayList.remove(ran);
        ran = Random(arrayList.size());
        chosed_image[3] = arrayList.get(ran);
        arrayList.remove(ran);

        /*tags of the pairs: 10x and 20x belong to the same image*/
        list_tag.add(101);
        list_tag.add(102);
        list_tag.add(103);
        list_tag.add(104);
        list_tag.add(201);
        list_tag.add(202);
        list_tag.add(203);
        list_tag.add(204);


        ran = Random(arrayList.size());
        chosed_image[4] = arrayList.get(ran);
        arrayList.remove(ran);

        ran = Random(arrayList.size());
        chosed_image[5] = arrayList.get(ran);
        arrayList.remove(ran);

        list_tag.add(105);
        list_tag.add(106);
        list_tag.add(205);
        list_tag.add(206);
        // Six pairs give twelve tags for the twelve boxes in ids. box_num must match the number of
        // pairs, or IsGameFinshed never becomes true.
        box_num = 6;
        int size = list_tag.size();
        // Each pass takes a random remaining tag and removes it. size shrinks with the list, so
        // every tag is handed out exactly once.
        for (int j = 0; j < ids.length; j++) {
            int num = Random(size);
            ImageView imageView = findViewById(ids[j]);
            imageView.setTag(list_tag.get(num));
            list_tag.remove(num);
            size--;
        }
    }

    /**
     * the game is finished when every pair has been matched.
     */
    private boolean IsGameFinshed() {
        // done is only raised in Exite, once per matched pair.
        return (box_num - done) == 0;
    }

    /*======Finshed activaity========*/

    private void GameFinshed() {
        if (!isFinishing()) {
            try {
                ShowDialoge();
            } catch (android.view.WindowManager.BadTokenException ignored) {
            }
        }
    }

    private ImageView star_image;
    private int num1 = 0;
    private final int[] star_id = new int[]{R.id.star_1, R.id.star_2, R.id.star_3};

    public void Numanimation(final Dialog dialog) {
        // num1 selects which star to show. It counts up from 0 to my_stars across the completion
        // callbacks.
        star_image = dialog.findViewById(star_id[num1]);
        star_image.setVisibility(View.VISIBLE);
        star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));
        try {
            // Index 27 is the last entry of sound[]. It has no image in memory_image and is used
            // only for the star animation.
            PlaySound(context, 27).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    star_image.clearAnimation();
                    num1++;
                    // The next star starts only when the previous sound has completed, so the
                    // stars appear one after another. After the last one, clicks are turned back
                    // on, and the dialog buttons wait for that.
                    if (num1 < my_stars) {
                        Numanimation(dialog);
                    } else {
                        clickable = true;
                    }
                }
            });
        } catch (NullPointerException ignored) {
            // PlaySound returns null if the player could not be created, and the activity then
            // closes.
            finish();
        } catch (IllegalStateException ignored) {

        }
    }

    private void ShowDialoge() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);

        dialog.setContentView(R.layout.game_finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView restart = dialog.findViewById(R.id.restart);
        ImageView next = dialog.findViewById(R.id.next);
        // With every star lost there is none to show, and the buttons work at once.
        clickable = my_stars == 0;
        if (my_stars > 0) {
            Numanimation(dialog);
        }
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog buttons do nothing until the star animation has finished and set
                // clickable.
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ignored) {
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
            public void onClick(View view) {
                if (clickable) {
                    try {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException ignored) {
                        finish();
                    }
                }


            }
        });

        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (android.view.WindowManager.BadTokenException ignored) {
            }
        }
    }

    /**
     * shows the click count and hides a star when the count reaches a limit
     */
    void HiddenStars() {
        ((TextView) findViewById(R.id.click_num)).setText("" + click_num);
        // The checks use exact equality and click_num grows by one per counted click, so each star
        // is lost at most once: at clicks 19, 23 and 27.
        if (click_num == stare_1) {
            findViewById(R.id.star_1).setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_2) {
            findViewById(R.id.star_2).setVisibility(View.INVISIBLE);
            my_stars--;
        }
        if (click_num == stare_3) {
            findViewById(R.id.star_3).setVisibility(View.INVISIBLE);
            my_stars--;
        }
    }

    private void BisceNoRepeat(View view, int id) {
        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    private final int[] ids = new int[]{
            R.id.flip_box_1, R.id.flip_box_2, R.id.flip_box_3, R.id.flip_box_4,
            R.id.flip_box_5, R.id.flip_box_6, R.id.flip_box_7, R.id.flip_box_8,
            R.id.flip_box_9, R.id.flip_box_10, R.id.flip_box_11, R.id.flip_box_12
    };

    private void Flip(final View view, final int id) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        // oa2 is started from oa1's end listener. That is why its own listener can be added after
        // oa1.start(), and also why it is declared final.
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
                clickable = true;
            }
        });
    }

    private void Flip(final View view, final int id, final int tag) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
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
                Helper(tag);
            }
        });
    }

    /**
     * hides the helper layout after a matched pair was shown:
     * the two matched boxes are made not clickable and faded out,
     * then the pair counts as done.
     *
     * @param view
     */
    public void Exite(View view) {
        /* make button unclcikable
         * hidden helper
         * fade the matched boxes under the helper.
         * clear the chosen boxes.
         * */
        view.setClickable(false);
        helper.setVisibility(View.GONE);


        try {
            // clicking must hold exactly the two matched boxes here. If it has fewer, the activity
            // closes.
            ImageView firstChosed = findViewById(clicking.get(0).id);
            ImageView secondChosed = findViewById(clicking.get(1).id);
            firstChosed.setClickable(false);
            secondChosed.setClickable(false);
            // The matched boxes are faded and made unclickable, but they stay in the layout.
            BisceNoRepeat(firstChosed, R.anim.alpha);
            BisceNoRepeat(secondChosed, R.anim.alpha);
        } catch (IndexOutOfBoundsException e) {
            finish();
        }
        // The open boxes are cleared before the next click can start a new pair.
        clicking.removeAll(clicking);
        done++;
        clickable = true;
        if (IsGameFinshed()) {
            GameFinshed();
        }

    }

    /**
     * plays the sound of the image of the last clicked box again.
     */
    public void Sound(View view) {
        // num is the index of the last clicked box, set in Clicking.
        PlaySound(context, chosed_image[num]);
    }


    /**
     * plays the sound of the image of the last clicked box.
     *
     * @param view
     */
    public void Name(View view) {
        PlaySound(context, chosed_image[num]);

    }

    @Override
    protected void onPause() {
        // A sound that is still playing is paused, so that the stars go on after onResume; any
        // other player is released.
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
     * to release the resourse of memory to anothers :)
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * this method play sound of this dovers each sound of each dovers
     *
     * @param context
     * @param soundIndex the index of dover selected
     *                then check if there is open object of sound or no
     *                it's mean depend on media playr
     *                then realies it.
     */


    public MediaPlayer PlaySound(Context context, int soundIndex) {

        // Only one MediaPlayer exists at a time. The previous one is released before a new sound
        // starts, which cuts off any sound still playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // soundIndex indexes sound[], so it must be in the range 0..27.
            mediaPlayer = MediaPlayer.create(context, sound[soundIndex]);
            mediaPlayer.start();
        } catch (NullPointerException ignored) {
            finish();
        } catch (IllegalStateException ignored) {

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
        timer.cancel();
        RealesSound();
        Adbanner.destroy();
    }

    public void back(View view) {
        // The back arrow works only after board setup has set Clickable_back.
        if (Clickable_back) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key is ignored and only shows a hint. The activity is left through the
        // back arrow.
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();

    }
}
