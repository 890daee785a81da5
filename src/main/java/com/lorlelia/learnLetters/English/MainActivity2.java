/*
 * Main menu that opens the learning, drawing and test screens and routes level picks through a
 * rating screen or an interstitial ad. A one-second timer first looks up the nine level buttons,
 * then TimerFinshed initializes Mobile Ads, starts an interstitial load, reads the stored rating
 * flag and enables clicks, and a second two-second timer loads the banner. Every navigation
 * handler checks clickable, clears it, sets cameback and starts an activity. onResume then
 * finishes any pending navigation stored in intent, or re-enables clicks. State shared across
 * these steps lives in the flags clickable, cameback, rate and Ads.
 */
package com.lorlelia.learnLetters.English;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorlelia.learnLetters.R;
import com.lorlelia.learnLetters.Rate;

public class MainActivity2 extends AppCompatActivity {
    private Context context;
    private CountDownTimer timer;
    /**
     * Blocks taps until the startup delay ends and after each navigation, which stops double taps
     * from starting two screens; onResume restores it when cameback is set.
     */
    private boolean clickable = false;
    /**
     * Pending destination picked by Levels; it is started by displayInterstitial, by onResume, or
     * by the ad's failed-to-show callback.
     */
    private Intent intent;
    private int value = 0;
    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show.
     */
    private InterstitialAd mInterstitialAd = null;
    private SharedPreferences sharedPreferences;
    /**
     * Copy of the "rate" boolean in the "Rate" preferences, reread in onResume after the rating
     * screen returns.
     */
    private boolean is_rated = false;
    /**
     * Marks that a menu handler opened another screen, so the next onResume turns clicks back on.
     */
    private boolean cameback = false;
    private SharedPreferences sharedPreferences_rate;
    /**
     * Set to 1 while the rating screen opened by Levels is in front; a nonzero value tells
     * onResume to reread the flag and continue to intent.
     */
    private int rate = 0;
    private AdView Adbanner;
    private Bundle bundle;
    /**
     * True while an interstitial is on screen; the onResume that follows dismissal clears it and
     * starts intent.
     */
    private boolean Ads = false;

    /**
     * Assigned only in the first timer's onFinish, so they are null during the first second.
     */
    Button img1,img2,img3,img4,img5,img6,img7,img8,img9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english);

        Adbanner = findViewById(R.id.adView);

        context = this;

        // One-second startup delay, after which the level buttons are looked up and TimerFinshed
        // runs; the ticks do nothing.
        timer = new CountDownTimer(1000 , 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                img1 = findViewById(R.id.img1);
                img2 = findViewById(R.id.img2);
                img3 = findViewById(R.id.img3);
                img4 = findViewById(R.id.img4);
                img5 = findViewById(R.id.img5);
                img6 = findViewById(R.id.img6);
                img7 = findViewById(R.id.img7);
                img8 = findViewById(R.id.img8);
                img9 = findViewById(R.id.img9);
                TimerFinshed();
            }
        }.start();
        // The first countdown is cancelled before the second start, so onFinish runs once.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }


    }

    /**
     * The rating flag is read before clickable becomes true, so Levels never runs with a stale
     * is_rated. The new two-second timer replaces the field, which makes onDestroy cancel it, and
     * the banner loads about three seconds after creation.
     */
    void TimerFinshed() {
        value = 1;
        bundle  = new Bundle();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LoadAd();
        sharedPreferences_rate = getSharedPreferences("Rate", MODE_PRIVATE);
        is_rated = sharedPreferences_rate.getBoolean("rate", false);


        clickable = true;
        timer = new CountDownTimer(2000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                AdBanner();
            }
        }.start();
    }

    /**
     * Same pattern as the other direct menu handlers: act only when clickable, lock clicks, mark
     * cameback, open the screen.
     */
    public void LetterTest(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, LetterTest.class));

        }
    }

    public void NumbersTest(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, LearnNumberTest.class));
        }
    }

    public void Letters(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, Letters.class));

        }

    }

    public void Numbers(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, Numbers.class));
        }

    }

    public void caluclte(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, LearnNumber.class));
        }
    }

    public void caluclteTest(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, LearnNumberCount.class));
        }
    }

    public void WritLetters(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, DrawingLetters.class));
        }

    }

    public void WritNumbers(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, DrawingNumbers.class));
        }
    }


    /**
     * img1 and img9 open without extras, img2 passes level 1, and the rest pass level 2. An
     * unmatched id leaves intent as it was from an earlier call, or null. Users who have rated go
     * straight to the interstitial step; otherwise the rating screen opens first, and onResume
     * continues to intent when it returns.
     */
    public void Levels(View view) {
        if (clickable) {
            clickable = false;
            cameback = true;
            switch (view.getId()) {
                case R.id.img1:
                    intent = new Intent(context, Letters.class);

                    break;
                case R.id.img2:
                    intent = new Intent(context, Numbers.class);
                    intent.putExtra("level" , 1);

                    break;
                case R.id.img3:
                    intent = new Intent(context, LearnNumber.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img4:
                    intent = new Intent(context, LetterTest.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img5:
                    intent = new Intent(context, LearnNumberTest.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img6:
                    intent = new Intent(context, LearnNumberCount.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img7:
                    intent = new Intent(context, DrawingLetters.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img8:
                    intent = new Intent(context, DrawingNumbers.class);
                    intent.putExtra("level" , 2);

                    break;
                case R.id.img9:
                    intent = new Intent(context, MemoryGame1.class);
                    break;
            }
            if (is_rated) {

                displayInterstitial();
            }
            else {
                rate = 1;
                startActivity(new Intent(this, Rate.class));

            }
        }


    }

    /**
     * Tries the store app's market link first, falls back to the web listing if no app handles it,
     * and closes the menu if neither opens. clickable stays true and cameback is not set here.
     */
    public void Game(View view) {
        if (clickable) {
            clickable = true;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.animals_qater")));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.animals_qater")));
                } catch (ActivityNotFoundException anf) {
                    finish();
                }
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    /**
     * Handler for the on-screen back arrow; it closes the menu only after the startup delay.
     */
    public void back(View view) {
        if (clickable)
            finish();
    }

    /**
     * super is not called, so the system back key shows a toast and never leaves the menu.
     */
    @Override
    public void onBackPressed()  {
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }


    /**
     * Called from the second timer's onFinish to fill the banner view found in onCreate.
     */
    public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever timer the field holds: the startup one if the activity is destroyed
        // within the first second, otherwise the banner timer.
        timer.cancel();
        Adbanner.destroy();
    }

    /**
     * Checks run in order. Ads wins first: for example, a rated user taps img3, an ad shows, and
     * the resume after dismissal starts LearnNumber with level 2. Next comes a return from the
     * rating screen, then a plain return that re-enables clicks. On first launch all flags are
     * unset, so nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Ads) {
            Ads = false;
            startActivity(intent);
        } else if (rate != 0) {
            rate = 0;
            is_rated = sharedPreferences_rate.getBoolean("rate", false);
            if (intent != null)
                startActivity(intent);
        } else if (cameback) {

            cameback = false;
            clickable = true;
        }
    }

    /**
     * When an ad is ready it is shown, and navigation waits for onResume via the Ads flag, or for
     * the ad's callback if it fails to show. Otherwise the destination opens right away.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null) {
            // The flag is set before show(), so the onResume triggered by dismissing the ad knows
            // to open intent.
            Ads = true;
            mInterstitialAd.show(this);

        } else {
            if (intent != null) {
                startActivity(intent);
            }

        }
    }

    /**
     * Started once from TimerFinshed. After a dismissal or failure the reference becomes null and
     * no new load happens in this class, so later level picks navigate directly.
     */
    void LoadAd() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                // The callback is attached at load time, so it is already in place whenever
                // displayInterstitial shows the ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Only the reference is cleared here; navigation is left to onResume
                        // through the Ads flag.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show. No ad came on screen,
                        // so the destination opens now.
                        mInterstitialAd = null;
                        // Ads is cleared so the next onResume does not start the same intent a
                        // second time.
                        Ads = false;
                        startActivity(intent);
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // With the reference null, displayInterstitial skips the ad and opens the
                // destination directly.
                mInterstitialAd = null;
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }




}
