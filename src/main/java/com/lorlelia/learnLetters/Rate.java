package com.lorlelia.learnLetters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user to rate the app. Both MainActivity2 open it before a level until "rate" is saved
 * in the "Rate" preferences; on the way back they open the chosen level.
 */
public class Rate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);
    }

    /**
     * Saves the flag that MainActivity2 reads and opens this app's store page, the market app
     * first and the web page if no app handles it.
     */
    public void RateNow(View view) {
        // The flag is saved before any store intent is tried. The prompt therefore stops even when
        // neither intent resolves.
        getSharedPreferences("Rate", MODE_PRIVATE).edit().putBoolean("rate", true).apply();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                // If nothing handles the web page either, the error is dropped and the screen
                // still closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Finishing returns to the menu, whose resume opens the chosen level.
        finish();
    }

    /**
     * Nothing is saved, so the menu shows this prompt again before the next level.
     */
    public void Later(View view) {
        finish();
    }
}
