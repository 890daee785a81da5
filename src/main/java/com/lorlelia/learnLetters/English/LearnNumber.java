/*
 * Teaches counting from 1 to 10. The number is shown in large text and its spoken sound plays.
 * Then that many count images appear one at a time, each with a zoom animation and the sound at
 * index 20. Each step starts from the previous sound's completion listener. poscnt is the number
 * shown, and num is the index of the image being animated. finshed turns true after the 500 ms
 * setup and unlocks navigation; Clickable turns true only after the last image and unlocks repeat.
 */
package com.lorlelia.learnLetters.English;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

public class LearnNumber extends AppCompatActivity
{
	private ViewStub viewStub;
	private Context context;
	private Button btn;
	private AdView Adbanner;
	private MediaPlayer mediaPlayer;
	CountDownTimer timer;
	private Button count_image;
	private Animation counting;
	/**
	 * Runs from 1 to 10 and is used 1-based: written[poscnt - 1] and sound[poscnt - 1].
	 */
	int poscnt = 1;
	private int num = 0;
	private boolean Clickable = false;
	private final String written[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	/**
	 * The shown code uses indices 0 to 9 for spoken numbers and index 20 during the counting
	 * animation.
	 */
	private final int sound[] = { R.raw.enum1, R.raw.enum2, R.raw.enum3, R.raw.enum4, R.raw.enum5, R.raw.enum6,
			R.raw.enum7, R.raw.enum8, R.raw.enum9, R.raw.enum10, R.raw.enum11, R.raw.enum12, R.raw.enum13,
			R.raw.enum14, R.raw.enum15, R.raw.enum16, R.raw.enum17, R.raw.enum18, R.raw.enum19,
			R.raw.enum20, R.raw.woo };

	private final int count_id[] =
			{ R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9,
					R.id.num10 };

	private boolean finshed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_number);

		Adbanner = findViewById(R.id.adView);

		timer = new CountDownTimer(500, 1)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				TimerFinshed();
			}
		}.start();
	}

	void TimerFinshed()
	{
		context = this;

		// Loaded once; the same animation object is reused for every count image.
		counting = AnimationUtils.loadAnimation(this, R.anim.counts_zoom);
		btn = findViewById(R.id.imgletter);
		count_image = findViewById(count_id[num]);
		btn.setText(written[0]);
		btn.setTextSize(100f);

		finshed = true;
		PlaySound1();
		// Replaces the setup timer with the ad timer, so onDestroy always has a timer to cancel.
		timer.cancel();
		timer = null;
		timer = new CountDownTimer(2000, 1)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				AdBanner();
			}
		}.start();
	}

	//This function using to animating the number's image
	public void Numanimation()
	{
		// Example for poscnt 3: images 0, 1 and 2 are shown in turn. After the third sound, num is
		// 3 and Clickable turns true. The images stay visible; only their animation is cleared.
		count_image = findViewById(count_id[num]);
		count_image.setVisibility(Button.VISIBLE);

		count_image.startAnimation(counting);
		MediaPlayer mp = PlaySound(context, 20);
		// mp is null when the sound could not be played; PlaySound has closed the screen then.
		if (mp != null) mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				count_image.clearAnimation();
				num++;
				if (num < poscnt)
				{
					Numanimation();
				}
				else
				{
					Clickable = true;
				}
			}
		});
	}

	//This function use to Invisible the image
	public void NumberInvisible()
	{
		findViewById(count_id[0]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[1]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[2]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[3]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[4]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[5]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[6]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[7]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[8]).setVisibility(Button.INVISIBLE);
		findViewById(count_id[9]).setVisibility(Button.INVISIBLE);
	}

	/*Hides the number images, plays the current number's sound and then starts the counting animation*/
	void PlaySound1()
	{
		// Restarts the chain from the first image. setnavigation also clears Clickable until the
		// new chain ends.
		num = 0;
		if (count_image == null)
		{
			count_image = findViewById(count_id[0]);
		}

		setnavigation();
		NumberInvisible();
		// For poscnt 4 this plays sound[3]. Its completion starts the image chain.
		MediaPlayer mp = PlaySound(context, poscnt - 1);
		if (mp != null) mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				Numanimation();
			}
		});
	}

	/*Sets the state of the navigation buttons*/
	void setnavigation()
	{
		Button btnR = findViewById(R.id.btnRight);
		Button btnL = findViewById(R.id.btnLeft);
		Clickable = false;
		// At 1 the right button is dimmed and made unclickable. From 10 upward the left one is
		// dimmed instead.
		if (poscnt == 1)
		{
			btnR.setAlpha(0.5f);
			btnL.setAlpha(1f);
			btnR.setClickable(false);
			btnL.setClickable(true);
		}
		else if (poscnt >= 10)
		{
			btnR.setAlpha(1f);
			btnL.setAlpha(0.5f);
			btnR.setClickable(true);
			btnL.setClickable(false);
		}
		else
		{
			btnR.setAlpha(1f);
			btnL.setAlpha(1f);
			btnR.setClickable(true);
			btnL.setClickable(true);
		}
	}

	/*Moves to the next number (wrapping to 1 after 10) and plays its sound*/
	public void btnClickL(View v)
	{
		if (finshed)
		{
			num = 0;
			v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
			// Pre-increment wraps around: 10 becomes 11 and then 1.
			if (++poscnt > 10)
			{
				poscnt = 1;
			}
			btn.setText(written[poscnt - 1]);
			PlaySound1();
		}
	}

	/*Moves to the previous number (wrapping to 10 before 1) and plays its sound*/
	public void btnClickR(View v)
	{
		if (finshed)
		{
			num = 0;
			v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
			// Pre-decrement wraps around: 1 becomes 0 and then 10.
			if (--poscnt < 1)
			{
				poscnt = 10;
			}
			btn.setText(written[poscnt - 1]);
			PlaySound1();
		}
	}

	public void click_repeat(View v)
	{
		// Works only after a full count has played. Clickable is cleared here before replaying, so
		// a second tap cannot restart the chain midway.
		if (Clickable)
		{
			v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
			num = 0;
			Clickable = false;
			PlaySound1();
		}
	}

	public void back(View view)
	{
		if (finshed)
		{
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The whole sequence replays when the user comes back, because onStop released the player
		// and broke the chain. Before the first number is shown there is nothing to replay.
		if (finshed)
		{
			PlaySound1();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// A released player fires no completion callback, so the chain stops here.
		RealesSound();
	}

	public void RealesSound()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public MediaPlayer PlaySound(Context context, int position)
	{
		// Releasing the old player also stops its completion callback, so a chain still running
		// ends when navigation starts a new one.
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try
		{
			mediaPlayer = MediaPlayer.create(context, sound[position]);
			mediaPlayer.start();
		}
		catch (NullPointerException ex)
		{
			finish();
		}
		catch (IllegalStateException ed)
		{
		}
		return mediaPlayer;
	}

	public void AdBanner()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		Adbanner.loadAd(adRequest);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		timer.cancel();
		Adbanner.destroy();
	}
}
