/*
 * Lets the user trace over the picture of a number with a finger while that number's sound plays.
 * Setup waits 500 ms. It then swaps the layout's placeholder for a DrawingView and builds the
 * shared paint, and only then sets clickable, which lets the handlers run. The DrawingView reads
 * the activity's position to pick its picture and strokes with the activity's mPaint. Next and
 * previous rebuild the view and play the new sound, and the ad loads two seconds after setup.
 */
package com.lorlelia.learnLetters.English;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

public class DrawingNumbers extends AppCompatActivity
{
	Button nextBtn,prevBtn;
	DrawingView dv;
	Context context;
	private AdView Adbanner;
	private Paint mPaint;
	private CountDownTimer timer;
	private MediaPlayer mediaPlayer;
	private int position = 0;
	View drawingView = null;
	RelativeLayout.LayoutParams params = null;
	ViewGroup parent = null;
	private ViewStub viewStub;

	private int totalItem = 9;

	/**
	 * Indexed by position, which runs from 0 to totalItem (9), so each of the ten entries is
	 * reachable.
	 */
	private final int sound[] =
			{
					R.raw.enum1,
					R.raw.enum2,
					R.raw.enum3,
					R.raw.enum4,
					R.raw.enum5,
					R.raw.enum6,
					R.raw.enum7,
					R.raw.enum8,
					R.raw.enum9,
					R.raw.enum10,
			};
	private final int drawing_id[] =
			{
					R.drawable.end_1,
					R.drawable.end_2,
					R.drawable.end_3,
					R.drawable.end_4,
					R.drawable.end_5,
					R.drawable.end_6,
					R.drawable.end_7,
					R.drawable.end_8,
					R.drawable.end_9,
					R.drawable.end_10,
			};
	/**
	 * Stays false until TimerFinshed has built mPaint, dv and the buttons, so the click handlers
	 * cannot reach them while they are still null.
	 */
	private boolean clickable = false;

	/**
	 * The new colour applies to the stroke in progress and to later strokes. Strokes already drawn
	 * into the bitmap keep their colour. A toast names the chosen colour.
	 */
	public void Colored(View v)
	{
		if (clickable)
		{
			switch (v.getId())
			{
				case R.id.black:
					mPaint.setColor(getResources().getColor(R.color.black));
					Toast.makeText(getApplicationContext(), "أسود", Toast.LENGTH_SHORT).show();
					break;

				case R.id.blue:
					Toast.makeText(getApplicationContext(), "أزرق", Toast.LENGTH_SHORT).show();
					mPaint.setColor(getResources().getColor(R.color.blue));
					break;

				case R.id.green:
					Toast.makeText(getApplicationContext(), "أخضر", Toast.LENGTH_SHORT).show();
					mPaint.setColor(getResources().getColor(R.color.green));
					break;

				case R.id.red:
					Toast.makeText(getApplicationContext(), "أحمر", Toast.LENGTH_SHORT).show();
					mPaint.setColor(getResources().getColor(R.color.red));
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.taw_drawing);
		Adbanner = findViewById(R.id.adView);

		// Setup is deferred by 500 ms through a timer whose onTick does nothing; only onFinish
		// matters.
		timer = new CountDownTimer(500, 1)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				TimerFinshed();
			}
		}
				.start();
	}

	void TimerFinshed()
	{
		context = this;
		position = 0;
		nextBtn = findViewById(R.id.nextId);
		prevBtn = findViewById(R.id.prevId);
		drawingView = findViewById(R.id.drawingViewId);

		try
		{
			// The placeholder's layout params are kept in params so that every later rebuild in
			// changeStroke reuses them.
			params = (RelativeLayout.LayoutParams) drawingView.getLayoutParams();
			dv = new DrawingView(this);
			dv.setLayoutParams(params);
		}
		catch (NullPointerException ex)
		{
			finish();
		}

		parent = (ViewGroup) drawingView.getParent();
		int viewIndex = parent.indexOfChild(drawingView);
		parent.removeView(drawingView);
		// The new view is inserted at the placeholder's old index so it takes the same place in
		// the parent.
		parent.addView(dv, viewIndex);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(getResources().getColor(R.color.black));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Strokes are 30 px wide with round joins and caps, so quick finger moves still give
		// smooth, thick lines.
		mPaint.setStrokeWidth(30);
		updatePreviousButton();
		updateNextButton();
		PlaySound(context, position);
		clickable = true;

		// Reassigns timer, so onDestroy cancels this ad timer rather than the setup one.
		timer = new CountDownTimer(2000, 1)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				AdBanner();
			}
		}
				.start();
	}

	/**
	 * Every button first replaces the drawing view, which erases the strokes. The new view is
	 * sized on a later layout pass, after gotoNext or gotoPrevious has changed position, so it
	 * loads the new number's picture. At either end position stays the same and the tap only
	 * clears the drawing.
	 */
	public void Click(View v)
	{
		if (clickable)
		{
			switch (v.getId())
			{
				case R.id.nextId:
					changeStroke();
					gotoNext();
					break;

				case R.id.prevId:
					changeStroke();
					gotoPrevious();
					break;

				case R.id.playId:
					changeStroke();
					break;
			}
		}
	}

	@Override
	protected void onPause()
	{
		// Releases the player so the sound does not go on while the screen is hidden.
		RealesSound();
		super.onPause();
	}

	public void RealesSound()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Releases any previous player first, so only one sound plays at a time. If MediaPlayer.create
	 * returns null, start throws NullPointerException and the screen closes.
	 */
	public MediaPlayer PlaySound(Context context, int position)
	{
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
		return mediaPlayer;
	}

	private void changeStroke()
	{
		// Removes the current view at its own index and puts a fresh one there with the same
		// params, which leaves a blank copy of the picture.
		int viewIndex = parent.indexOfChild(dv);
		dv.resetCanvas();
		dv = null;
		parent.removeViewAt(viewIndex);
		dv = new DrawingView(this);
		dv.setLayoutParams(params);
		parent.addView(dv, viewIndex);
	}

	private void gotoNext()
	{
		// Caps position at 9, the last index of both arrays.
		if (position < totalItem)
		{
			position++;
			updateNextButton();
			updatePreviousButton();
			PlaySound(context, position);
		}
	}

	private void gotoPrevious()
	{
		if (position > 0)
		{
			position--;
			updateNextButton();
			updatePreviousButton();
			PlaySound(context, position);
		}
	}

	private void updateNextButton()
	{
		// On the last item the next button is dimmed and made unclickable. updatePreviousButton
		// does the same for the previous button at index 0.
		if (position == totalItem)
		{
			nextBtn.setAlpha(0.5f);
			nextBtn.setClickable(false);
		}
		else
		{
			nextBtn.setAlpha(1);
			nextBtn.setClickable(true);
		}
	}

	private void updatePreviousButton()
	{
		if (position == 0)
		{
			prevBtn.setAlpha(0.5f);
			prevBtn.setClickable(false);
		}
		else
		{
			prevBtn.setAlpha(1);
			prevBtn.setClickable(true);
		}
	}

	public void AdBanner()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		Adbanner.loadAd(adRequest);
	}

	/**
	 * mBitmap holds the number's picture plus every finished stroke. mPath holds the stroke being
	 * drawn, and circlePath draws a ring around the fingertip.
	 */
	public class DrawingView extends View
	{
		public int mWidth;
		public int mHeight;
		private Bitmap mBitmap;
		private Bitmap bm;
		private Canvas mCanvas;
		private Path mPath;
		private Paint mBitmapPaint;
		private Paint circlePaint;
		private Path circlePath;
		Context context;
		private float mX, mY;
		/**
		 * A move smaller than 4 px on both axes is ignored, which keeps tiny finger jitter out of
		 * the path.
		 */
		private static final float TOUCH_TOLERANCE = 4;

		public DrawingView(Context c)
		{
			super(c);
			context = c;
			circlePaint = new Paint();
			circlePath = new Path();
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(Color.BLACK);
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setStrokeJoin(Paint.Join.MITER);
			circlePaint.setStrokeWidth(4f);
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			mPath = new Path();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			try
			{
				// createBitmap throws IllegalArgumentException when w or h is 0; the screen is
				// then closed.
				mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bm = BitmapFactory.decodeResource(getResources(), drawing_id[position]);
			}
			catch (IllegalArgumentException e)
			{
				finish();
			}
			mCanvas = new Canvas(mBitmap);
			// The picture is stretched to fill the whole canvas, and its aspect ratio is not kept.
			mCanvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
					new Rect(0, 0, mCanvas.getWidth(), mCanvas.getHeight()), mBitmapPaint);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			// Draw order is the bitmap, then the live stroke, then the fingertip ring on top.
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
			canvas.drawPath(circlePath, circlePaint);
		}

		private void touch_start(float x, float y)
		{
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y)
		{
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
			{
				// Curves through the midpoint, with the last point as control. Example: from
				// (10,10) to (20,30) the segment ends at (15,20).
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
				circlePath.reset();
				circlePath.addCircle(mX, mY, 30, Path.Direction.CW);
			}
		}

		private void touch_up()
		{
			// Finishes the path at the last point and bakes it into the bitmap with the current
			// paint. The reset that follows keeps onDraw from drawing it twice.
			mPath.lineTo(mX, mY);
			circlePath.reset();
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					touch_up();
					invalidate();
					break;
			}
			// Returning true keeps the move and up events coming after the down event.
			return true;
		}

		public void resetCanvas()
		{
			// Drops the bitmap references because changeStroke discards this view right after.
			bm = null;
			mBitmap = null;
			System.gc();
		}
	}

	public void back(View view)
	{
		if (clickable)
		{
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so the system back key never leaves; only the on-screen back arrow,
		// through back(), does.
		Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// timer holds the ad timer set in TimerFinshed.
		timer.cancel();
		Adbanner.destroy();
	}
}
