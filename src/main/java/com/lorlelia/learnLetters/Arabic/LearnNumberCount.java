/*
 * Runs a ten-round counting quiz with Arabic-Indic numerals. Each round reveals picture views one
 * at a time with a sound, and the child taps the button that shows how many appeared. onCreate
 * waits half a second, then TimerFinshed sets up the views and picks one of three fixed round
 * orders. CreateTest fills the buttons and starts a sound chain through PlaySound1 and
 * Numanimation, which turns on answering when counting ends. Steps are chained through the
 * completion listener of the one shared MediaPlayer that PlaySound holds. After the tenth correct
 * answer, a dialog awards stars based on how many rounds had a mistake or a hint.
 */
package com.lorlelia.learnLetters.Arabic;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

import java.util.ArrayList;
import java.util.Random;

public class LearnNumberCount extends AppCompatActivity {
	private final String lang="ar";
	private CountDownTimer timer;
	private MediaPlayer mediaPlayer;
	private ImageView imgcorrect;
	private ImageView imgwrong;
	private Animation animFadein;
	private Button count_image;
	private Animation counting;
	private Context context;
	private Button btn_1 ;
	private Button btn_2 ;
	private Button btn_3;
	private ImageView star_image;
	private Animation shacking;
	/**
	 * Stars to show in the end dialog, set by Star() from result before the dialog's animation
	 * reads it.
	 */
	private int star_num=3;
	private  final int[] star_id={
			R.id.star_1,
			R.id.star_2,
			R.id.star_3
	};
	/**
	 * Arabic-Indic numerals one to ten, where index is value minus one. Integer.parseInt in
	 * clickbtns reads them back because Java parses Unicode decimal digits, so "١٠" gives 10.
	 */
	private final String[] written={"١","٢","٣","٤","٥","٦","٧","٨","٩","١٠"};
	/**
	 * Indexes 0 to 19 are number sounds, 20 is correct, 21 is wrong, 22 is the counting tick and
	 * 23 is the question prompt, matching the literal indexes passed to PlaySound.
	 */
	private final int[] sound={
			R.raw.num1,R.raw.num2,R.raw.num3,R.raw.num4,R.raw.num5,R.raw.num6,R.raw.num7,R.raw.num8,R.raw.num9,R.raw.num10,
			R.raw.num11,R.raw.num12,R.raw.num13,R.raw.num14,R.raw.num15,R.raw.num16,R.raw.num17,R.raw.num18,R.raw.num19,R.raw.num20,
			R.raw.correct,
			R.raw.wrong,
			R.raw.woo,
			R.raw.num_how,
	};
	private final int[] count_id={

			R.id.num1,
			R.id.num2,
			R.id.num3,
			R.id.num4,
			R.id.num5,
			R.id.num6,
			R.id.num7,
			R.id.num8,
			R.id.num9,
			R.id.num10,
	};
	private final int[] marking={
			R.id.marking_box_1,
			R.id.marking_box_2,
			R.id.marking_box_3,
			R.id.marking_box_4,
			R.id.marking_box_5,
			R.id.marking_box_6,
			R.id.marking_box_7,
			R.id.marking_box_8,
			R.id.marking_box_9,
			R.id.marking_box_10,
	};
	/**
	 * Current round, 0 to 9. Once the game ends it is reset to 0 and reused as the index of the
	 * next star to reveal.
	 */
	private int arrye_num=0;
	/**
	 * Count of rounds that had a wrong answer or a hint, because each correct answer adds that
	 * round's error flag of 0 or 1.
	 */
	private int result=0;
	private int error=0;
	private int sound_num=22;
	/**
	 * Each order's first ten entries list 1 to 10 once each, so every value is asked once per
	 * game. The two extra entries only supply distractors, because SetButtonsData reads up to
	 * arrye_num+2, which is 11.
	 */
	private final int[] random1 = {5,3,6,4,2,7,1,8,9,10,5,7};
	private final int[] random2 = {6,2,7,4,5,8,3,1,10,9,2,8};
	private final int[] random3 = {3,4,1,7,10,8,9,6,5,2,6,4};
	private final  ArrayList<int[]> random_array= new ArrayList<>();
	private int[] random_arrye;
	/**
	 * Answer of the current round and also the number of counting views revealed.
	 */
	int poscnt=1;
	private ViewStub viewStub;
	/**
	 * Index of the next counting view to reveal, and also the number sound played for it in hint
	 * mode.
	 */
	private int num = 0;
	/**
	 * Gates the answer buttons, the hint and later the dialog buttons, so taps are ignored while a
	 * sound chain is running.
	 */
	private boolean Clickable = false;
	/**
	 * Set only after the first round is built, so the back button and onRestart do nothing before
	 * setup.
	 */
	private boolean Clickable_back=false;
	private AdView Adbanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_number_count);
		Adbanner=findViewById(R.id.adView);
		// Defers all view setup by half a second. The 1 ms tick interval is unused because onTick
		// is empty.
		timer = new CountDownTimer(500, 1) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				TimerFinshed();
			}
		}.start();

	}

	void TimerFinshed() {
		context = this;
		counting = AnimationUtils.loadAnimation(this, R.anim.counts_zoom);
		count_image= findViewById(count_id[num]);
		btn_1=findViewById(R.id.button1);
		btn_2=findViewById(R.id.button2);
		btn_3=findViewById(R.id.button3);
		btn_1.setTextSize(50);
		btn_2.setTextSize(50);
		btn_3.setTextSize(50);
		imgcorrect=findViewById(R.id.imgcorrect);
		imgwrong=findViewById(R.id.imgwrong);
		animFadein = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
		shacking=AnimationUtils.loadAnimation(context, R.anim.shacking);
		random_arrye= Random();
		CreateTest();
		Clickable_back=true;

		// The first timer has already finished here. Replacing it means onDestroy cancels the
		// ad-loading timer instead.
		timer.cancel();
		timer = null;
// millisInFuture means how long the timer runs,
// countDownInterval means the time step
		timer = new CountDownTimer(2000, 1){
			public void onTick(long millisUntilFinished){
			}
			public void onFinish() {
				AdBanner();
			}
		}.start();
	}

	void CreateTest() {
		error = 0;
		// Example with random1 in round 0: poscnt is 5, so five views are revealed and 5 is the
		// correct button.
		poscnt = random_arrye[arrye_num];
		SetButtonsData(poscnt);
		PlaySound1();
	}
	public void clickbtns(View view) {
		if(Clickable==true){
			Clickable=false;
			Button button=(Button) view;
			view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
			// Answers are compared by numeric value rather than by text, after the button's
			// numeral is parsed.
			if(poscnt == Integer.parseInt(button.getText().toString())){
				ImageView marking_box=findViewById(marking[arrye_num]);
				marking_box.setImageResource(R.drawable.marking_box_done);
				// Added before advancing, so a round with a wrong tap or a hint counts once no
				// matter how many wrong taps it had.
				result=result+error;
				Clickable=false;
 				imgcorrect.startAnimation(animFadein);
				try{
				PlaySound(context,20).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Index 9 is the tenth round. Resetting to 0 here lets the star animation
						// start from the first star.
						if(arrye_num>=9){
							    arrye_num=0;
							    GameFinshed();

						}else{

							arrye_num=arrye_num+1;
							CreateTest();
						}

					}

				});}catch (NullPointerException e)
				{
					LearnNumberCount.this.finish();
				}
				catch (IllegalStateException e){}
			}else{
				// The round stays the same and answering is re-enabled after the wrong sound, so
				// the child can retry.
				error=1;
				imgwrong.startAnimation(animFadein);
				Clickable=false;
				try{
				PlaySound(context,21).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Clickable=true;
					}
				});}catch (NullPointerException e){
					LearnNumberCount.this.finish();
				}catch (IllegalStateException e){}			}
		}

	}
	/**
	 * The correct answer goes in a slot chosen by its value: below 5 in the middle button, 5 to 7
	 * in the right button, 8 to 10 in the left button. Distractors are the next two entries of the
	 * round sequence, so they can equal the answer (random2 at index 9 gives 9, then 2, 8).
	 */
	void SetButtonsData(int pos){
		if(pos<5){
			btn_1.setText(written[random_arrye[arrye_num+1]-1]);
			btn_2.setText(written[poscnt-1]);
			btn_3.setText(written[random_arrye[arrye_num+2]-1]);
		}else if(pos<8){
			// Example with random1 in round 0: pos 5 puts the answer ٥ in btn_3, while btn_1 gets
			// ٦ from entry 2 and btn_2 gets ٣ from entry 1.
			btn_1.setText(written[random_arrye[arrye_num+2]-1]);
			btn_2.setText(written[random_arrye[arrye_num+1]-1]);
			btn_3.setText(written[poscnt-1]);
		}else if(pos<=10){
			btn_1.setText(written[poscnt-1]);
			btn_2.setText(written[random_arrye[arrye_num+1]-1]);
			btn_3.setText(written[random_arrye[arrye_num+2]-1]);
		}

	}
	public void Numanimation(boolean numbirc ) {
		count_image= findViewById(count_id[num]);
		count_image.setVisibility(View.VISIBLE);
		count_image.startAnimation(counting);
		sound_num=22;
		// The first pass plays only the tick. A hint pass speaks each number as it appears, and
		// sound index num is the spoken value minus one.
		if(numbirc){
			sound_num=num;
		}
		try{
		PlaySound(context, sound_num).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{

				count_image.clearAnimation();
				num++;
				// Recurses through the listener until poscnt views are shown. For example, poscnt
				// 3 reveals views 0, 1 and 2, then stops with num at 3 and enables answering.
				if(num < poscnt )
				{
					Numanimation(numbirc );
				}
				else
				{
					Clickable =true;
				}
			}
		});}catch (NullPointerException e){
			LearnNumberCount.this.finish();
		}catch (IllegalStateException e){}

	}
	public void NumberInvisible(){
		findViewById(count_id[0]).setVisibility(View.INVISIBLE);
		findViewById(count_id[1]).setVisibility(View.INVISIBLE);
		findViewById(count_id[2]).setVisibility(View.INVISIBLE);
		findViewById(count_id[3]).setVisibility(View.INVISIBLE);
		findViewById(count_id[4]).setVisibility(View.INVISIBLE);
		findViewById(count_id[5]).setVisibility(View.INVISIBLE);
		findViewById(count_id[6]).setVisibility(View.INVISIBLE);
		findViewById(count_id[7]).setVisibility(View.INVISIBLE);
		findViewById(count_id[8]).setVisibility(View.INVISIBLE);
		findViewById(count_id[9]).setVisibility(View.INVISIBLE);

	}
	void PlaySound1(){
		// Resets the counter and hides views left over from the previous round before the prompt
		// plays.
		num=0;
		count_image.clearAnimation();
		NumberInvisible();
		try{
		PlaySound(context, 23).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{
				// Counting starts only after the prompt sound finishes.
				Numanimation(false);
			}
		});
		}catch (NullPointerException e){
			LearnNumberCount.this.finish();
		}catch (IllegalStateException e){}
	}
	private void GameFinshed(){
		if(!isFinishing()){
			try{
			ShowDialoge();}catch (WindowManager.BadTokenException b){}
		}

	}
	void Star(){
		// The else-if chain below sets the final value. A result above 3 gives one star, exactly 3
		// gives two, and 0 to 2 gives three.
		if(result>5){
			star_num=0;
		}
		if(result>3){
			star_num=1;
		}else if(result>2){
			star_num=2;
		}else{
			star_num=3;
		}
	}

	/**
	 * Reveals star_num stars one after another with the tick sound, reusing arrye_num as the star
	 * index. Clickable becomes true only after the last star, so the dialog buttons wait for the
	 * animation.
	 */
	public void Numanimation(final Dialog dialog) {
		star_image= dialog.findViewById(star_id[arrye_num]);
		star_image.setVisibility(View.VISIBLE);
		star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));
		try{
		PlaySound(context, 22).setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{

				star_image.clearAnimation();
				arrye_num++;
				if(arrye_num < star_num )
				{
					Numanimation(dialog );
				}
				else
				{
					Clickable =true;
				}
			}
		});}catch (NullPointerException e){
			LearnNumberCount.this.finish();
		}catch (IllegalStateException e){}

	}
	private void ShowDialoge() {
		final Dialog dialog = new Dialog(LearnNumberCount.this,R.style.Theme_AppCompat_Dialog);
		dialog.setContentView(R.layout.game_finsh_dialog);
		dialog.setCanceledOnTouchOutside(false);
		ImageView imgRestart = dialog.findViewById(R.id.restart);
		ImageView imgNext = dialog.findViewById(R.id.next);
		// Must run before the star animation, which reads star_num.
		Star();
		Numanimation(dialog);
		imgRestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Clickable==true){
					try {
						if(!isFinishing()){
							dialog.dismiss();}
					}catch(IllegalArgumentException e){
						LearnNumberCount.this.finish();
					}
					// Restart opens the game again, from the first round and with no mistakes.
					startActivity(getIntent());
					LearnNumberCount.this.finish();
				}
			}
		});
		imgNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(Clickable==true){
					try {
						if(!isFinishing()){
							dialog.dismiss();}
					}
					catch(IllegalArgumentException e){
						LearnNumberCount.this.finish();
					}
					LearnNumberCount.this.finish();

				}
			}
		});
		if(!isFinishing()){
			try{
			dialog.show();}catch (WindowManager.BadTokenException b){}
		}
	}
	public void back(View view) {
		if(Clickable_back==true){
			this.finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Without super the system back button does nothing except show a hint toast, so leaving
		// goes only through back().
		Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the activity restarts the current round, because onStop released the
		// player and its pending completion chain was lost with it. Before the first round is
		// set up there is no round to restart.
		if(Clickable_back==true){
			CreateTest();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		RealesSound();
	}

	public void RealesSound(){
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}
	public MediaPlayer PlaySound(Context context, int soundIndex){
		// Releasing the previous player stops any sound still playing, and its pending completion
		// listener never fires, so only the latest chain continues.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		try{
			this.mediaPlayer = MediaPlayer.create(context,this.sound[soundIndex]);
			this.mediaPlayer.start();
		}catch (NullPointerException e){
			LearnNumberCount.this.finish();
		}catch (IllegalStateException e){}
		// Returns null if creation failed, and callers then close the activity through their
		// NullPointerException handlers.
		return this.mediaPlayer;
	}
	public void imgLetter_Click(View view) {
		if(Clickable==true){
			num=0;
			Clickable=false;
			Numanimation(true);
			// Asking for the spoken recount marks the round as erred, costing the same as a wrong
			// answer in result.
			error=1;
		}
	}

	public void AdBanner(){

		AdRequest adRequest = new AdRequest.Builder().build();
		Adbanner.loadAd(adRequest);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancels whichever timer is current, so an ad load does not fire after the activity is
		// destroyed.
		timer.cancel();
		Adbanner.destroy();
	}
	public int[] Random(){
		// Adds the three orders and picks one with equal chance. It is called once per activity,
		// from TimerFinshed.
		random_array.add(random1);
		random_array.add(random2);
		random_array.add(random3);
		Random random = new Random();
		int n = random.nextInt(3);
		return random_array.get(n);
	}

}
