/*
 * Main menu of the Arabic section. Each button launches one learning or test screen, while the
 * level buttons img1 to img9 may first show a rating screen or a full-screen interstitial ad.
 * Startup is staged with timers: after one second the level buttons are looked up and TimerFinshed
 * initialises the ads SDK, starts loading an interstitial, reads the rated flag and unlocks the
 * menu. Two seconds later the banner loads. The flags clickable, cameback, Ads and rate are shared
 * between the click handlers and onResume, which decides on each return whether to open a pending
 * level or unlock the menu again.
 */
package com.lorlelia.learnLetters.Arabic;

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

    /**
     * Assigned only when the first countdown finishes, so they are null until then.
     */
    Button img1,img2,img3,img4,img5,img6,img7,img8,img9;
    private Context context;
    /**
     * Gate for every button. It is false until TimerFinshed, cleared on each launch, and set back
     * by onResume once the user returns.
     */
    private boolean clickable =false;
    /**
     * The level screen chosen in Levels, kept so that onResume, displayInterstitial or the ad's
     * failure callback can start it later.
     */
    private Intent intent;
    /**
     * First holds the one-second startup countdown, then is replaced in TimerFinshed by the
     * two-second banner countdown. onDestroy cancels whichever one it holds last.
     */
    private CountDownTimer timer;
    private Bundle bundle;
    private int value=0;
    /**
     * Non-zero only while the Rate screen opened by Levels is in front. onResume resets it and
     * opens the pending level.
     */
    private int rate=0;

    private  AdView Adbanner;
    private InterstitialAd mInterstitialAd =null;
    /**
     * sharedPreferences_rate is assigned in TimerFinshed and read for the boolean key rate of the
     * Rate preferences file.
     */
    private SharedPreferences sharedPreferences,sharedPreferences_rate;
    /**
     * Ads means an interstitial is currently on screen, and onResume launches the pending intent
     * after it. cameback means a level or another screen was started and the menu should unlock
     * when the user returns.
     */
    private boolean Ads=false,is_rated=false,cameback=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.arabic);

        Adbanner=findViewById(R.id.adView);
        context=this;


        timer = new CountDownTimer(1000, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                img1=findViewById(R.id.img1);
                img2=findViewById(R.id.img2);
                img3=findViewById(R.id.img3);
                img4=findViewById(R.id.img4);
                img5=findViewById(R.id.img5);
                img6=findViewById(R.id.img6);
                img7=findViewById(R.id.img7);
                img8=findViewById(R.id.img8);
                img9=findViewById(R.id.img9);


                TimerFinshed();
            }

        }.start();


        // start() is called a second time on the timer that was just started. The first countdown
        // is cancelled before it, so the same one-second countdown restarts and onFinish runs once.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }
    /**
     * Runs after the first countdown. It reads is_rated before enabling clickable, so Levels
     * always sees a loaded flag. sharedPreferences_rate is also set before onResume can need it,
     * since rate only becomes non-zero through Levels.
     */
    void TimerFinshed() {
        value=1;
        bundle=new Bundle();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The interstitial result arrives later in LoadAd's callbacks, so a level tapped early may
        // find no ad and open directly.
        LoadAd();
        sharedPreferences_rate=getSharedPreferences("Rate",MODE_PRIVATE);
        is_rated=sharedPreferences_rate.getBoolean("rate",false);

        clickable=true;


        // Banner loading waits a further two seconds, about three seconds after creation in total.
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

    /**
     * Every menu handler below follows the same pattern: ignore the tap unless clickable, lock the
     * menu, and mark cameback so onResume unlocks it on return. Only then does it start the
     * screen.
     */
    public void LetterTest(View view){
        if(clickable){
            clickable=false;
            cameback=true;
            startActivity(new Intent(context,LetterTest.class));
        }
    }
    public void NumbersTest(View view){
        if(clickable){
            clickable=false;
            cameback=true;
            startActivity(new Intent(context,LearnNumberTest.class));
        }
    }

    public void Letters(View view){
        if(clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, Letters.class));
        }
    }
    public void Numbers(View view){
        if(clickable) {
            clickable = false;
            cameback = true;

            startActivity(new Intent(context, Numbers.class));
        }
    }

    public void caluclte(View view){
        if(clickable){
            clickable=false;
            cameback=true;
            startActivity(new Intent(context,LearnNumber.class));
        }
    }
    public void caluclteTest(View view){
        if(clickable){
            clickable=false;
            cameback=true;
            startActivity(new Intent(context,LearnNumberCount.class));
        }
    }
    public void WritLetters(View view){
        if(clickable){
        clickable=false;
        cameback=true;
        startActivity(new Intent(context,DrawingLetters.class));
    }
    }
    public void WritNumbers(View view){
        if(clickable) {
            clickable = false;
            cameback = true;
            startActivity(new Intent(context, DrawingNumbers.class));
        }
    }

    /**
     * Chooses the level screen from the tapped image. img2 passes level 1, img3 to img8 pass level
     * 2, and img1 and img9 pass no extra.
     */
    public void Levels(View view){
        if(clickable) {
            clickable = false;
            cameback = true;

            switch (view.getId()) {
                case R.id.img1:
                    intent =(new Intent(context, Letters.class));
                    break;
                case R.id.img2:
                    intent =(new Intent(context, Numbers.class));intent.putExtra("level",1);
                    break;
                case R.id.img3:
                    intent =(new Intent(context, LearnNumber.class));intent.putExtra("level", 2);
                    break;
                case R.id.img4:
                    intent =(new Intent(context, LetterTest.class));intent.putExtra("level", 2);
                    break;
                case R.id.img5:
                    intent =(new Intent(context, LearnNumberTest.class));intent.putExtra("level", 2);
                    break;
                case R.id.img6:
                    intent =(new Intent(context, LearnNumberCount.class));intent.putExtra("level", 2);
                    break;
                case R.id.img7:
                    intent =(new Intent(context, DrawingLetters.class));intent.putExtra("level", 2);
                    break;
                case R.id.img8:
                    intent =(new Intent(context, DrawingNumbers.class));intent.putExtra("level",2);
                    break;
                case R.id.img9:
                    intent =(new Intent(context, MemoryGame1.class));
                    break;

            }

            // Trace for a user who has not rated: rate becomes 1 and Rate opens. Back here,
            // onResume sees rate, re-reads is_rated and starts the chosen level. cameback stays
            // true, so the return from that level unlocks the menu.
            if (is_rated )
                displayInterstitial();
            else {
                rate=1;
                startActivity(new Intent(this, Rate.class));

            }
        }

    }
 /**
  * Opens a store page in the store app and falls back to a web page when no app handles that link.
  * If neither can be opened, this menu closes.
  */
 public void Game(View view){
        if(clickable){
            clickable=true;
         try {
             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.animals_qater")));
         }
         catch (ActivityNotFoundException e) {
             try {
                 startActivity(new
                         Intent(Intent.ACTION_VIEW,
                         Uri.parse("https://play.google.com/store/apps/details?id=com.example.animals_qater")));
             } catch (ActivityNotFoundException el) {
                 finish();
             }
         }
             // Applies a fade to whichever activity switch was just requested.
             overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
     }
 }

    /**
     * Handler for the on-screen back arrow, ignored until the menu is unlocked.
     */
    public void back(View view) {
        if(clickable)
        finish();

    }


    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never closes the menu; only a toast is
        // shown.
        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a default request and loads the banner. It is called by the two-second countdown.
     */
    public  void AdBanner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown the field holds now and destroys the banner along with the
        // activity.
        timer.cancel();
        Adbanner.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only one branch runs per resume, checked in this order: return from an ad, return from
        // the rating screen, return from any other launched screen. On the first resume after
        // creation all three are off, so nothing happens.
        if(Ads){
            Ads=false;

            startActivity(intent);
        }
        else if(rate !=0) {
            rate=0;
            is_rated=sharedPreferences_rate.getBoolean("rate",false);
            if(intent!=null)
                startActivity(intent);

        }
        else if(cameback){
            // Unlocks the menu only after a screen launched from it has been left.
            cameback=false;
            clickable=true;


        }

    }
    /**
     * If no interstitial is loaded, the level opens at once. Otherwise the ad is shown and
     * onResume opens the level after it, or the ad's callback does when it fails to show. Ad
     * dismissal clears mInterstitialAd, and no new load is requested afterwards.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null) {
            Ads= true;
            mInterstitialAd.show(this);
        }

        else {
            if(intent!=null)
                startActivity(intent);

        }

    }

    /**
     * Requests an interstitial. On success it is stored in mInterstitialAd and given full-screen
     * callbacks. On failure the field stays null, so displayInterstitial opens levels with no ad.
     */
    void LoadAd(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd  = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd=null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd=null;
                                // No ad came on screen, so the level opens now.
                                Ads=false;
                                startActivity(intent);

                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field here makes later level taps skip the ad and start the
                        // level at once.
                        mInterstitialAd  = null;

                        String error =
                                String.format("domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

}
