/*
 * Tracing screen for 26 English letters: it shows one letter's outline image and plays its
 * recording, and the user draws over the outline with a finger. Setup waits 500 ms after onCreate.
 * TimerFinshed then swaps the layout's placeholder view for a DrawingView, builds the shared
 * brush, plays letter 0 and enables the buttons. Two seconds later it loads the ad banner. Every
 * next, play or previous press replaces the DrawingView with a new one, which clears the strokes;
 * next and previous also move position, which picks both the recording and the outline the new
 * view decodes. The brush mPaint belongs to the activity and is read by the inner view on every
 * draw.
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

public class DrawingLetters extends AppCompatActivity {

    /**
     * First holds the 500 ms setup countdown, then is reassigned to the 2 s ad countdown;
     * onDestroy cancels whichever one it holds last.
     */
    private CountDownTimer timer;
    private MediaPlayer mediaPlayer;
    Context context;
    /**
     * Index of the current letter into both sound and drawing_id, kept between 0 and totalItem.
     */
    private int position = 0;
    Button nextBtn;
    Button prevBtn;
    /**
     * The live drawing view; changeStroke replaces it on every button press.
     */
    DrawingView dv;
    /**
     * Shared brush: DrawingView draws the stroke in progress and commits it with this paint. A
     * color picked in Colored therefore applies to strokes drawn afterwards, while committed
     * strokes keep the color they were baked in with.
     */
    private Paint mPaint;
    View drawingView = null;
    /**
     * Taken from the placeholder and reused for every new DrawingView, so each replacement fills
     * the same spot.
     */
    RelativeLayout.LayoutParams params = null;
    ViewGroup parent = null;
    /**
     * The last valid index, not a count: 25, while each array holds 26 entries.
     */
    private int totalItem = 25;

    private AdView Adbanner;

    /**
     * Letter recordings; index i lines up with drawing_id[i].
     */
    private final int[] sound = new int[]{R.raw.char1_en, R.raw.char2_en, R.raw.char3_en, R.raw.char4_en, R.raw.char5_en,
            R.raw.char6_en, R.raw.char7_en, R.raw.char8_en, R.raw.char9_en, R.raw.char10_en,
            R.raw.char11_en, R.raw.char12_en, R.raw.char13_en, R.raw.char14_en, R.raw.char15_en,
            R.raw.char16_en, R.raw.char17_en, R.raw.char18_en, R.raw.char19_en, R.raw.char20_en,
            R.raw.char21_en, R.raw.char22_en, R.raw.char23_en, R.raw.char24_en, R.raw.char25_en,
            R.raw.char26_en};
    /**
     * Letter outline images; a DrawingView decodes drawing_id[position] when it is sized.
     */
    private final int[] drawing_id = new int[]{
            R.drawable.eld_1, R.drawable.eld_2, R.drawable.eld_3, R.drawable.eld_4, R.drawable.eld_5,
            R.drawable.eld_6, R.drawable.eld_7, R.drawable.eld_8, R.drawable.eld_9, R.drawable.eld_10,
            R.drawable.eld_11, R.drawable.eld_12, R.drawable.eld_13, R.drawable.eld_14, R.drawable.eld_15,
            R.drawable.eld_16, R.drawable.eld_17, R.drawable.eld_18, R.drawable.eld_19, R.drawable.eld_20,
            R.drawable.eld_21, R.drawable.eld_22, R.drawable.eld_23, R.drawable.eld_24, R.drawable.eld_25,
            R.drawable.eld_26,
    };

    private ViewStub viewStub;
    /**
     * Colored, Click and back check this flag because mPaint, dv and parent exist only after
     * TimerFinshed has run.
     */
    private boolean clickable = false;

    /**
     * Sets the brush color and toasts the color's name. Ids other than the four colors are
     * ignored.
     */
    public void Colored(View v) {
        if (clickable == true) {
            switch (v.getId()) {
                case R.id.red:
                    mPaint.setColor(getResources().getColor(R.color.red));
                    Toast.makeText(getApplicationContext(), "أحمر", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.green:
                    Toast.makeText(getApplicationContext(), "أخضر", Toast.LENGTH_SHORT).show();
                    mPaint.setColor(getResources().getColor(R.color.green));
                    break;
                case R.id.blue:
                    Toast.makeText(getApplicationContext(), "أزرق", Toast.LENGTH_SHORT).show();
                    mPaint.setColor(getResources().getColor(R.color.blue));
                    break;
                case R.id.black:
                    mPaint.setColor(getResources().getColor(R.color.black));
                    Toast.makeText(getApplicationContext(), "أسود", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taw_drawing);

        // The banner is found here but only loaded by AdBanner, 2 s after setup.
        Adbanner = findViewById(R.id.adView);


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
     * Runs the whole setup in order: swap in the drawing view, build the brush, set the button
     * states, play letter 0, enable clicks, then schedule the ad load.
     */
    void TimerFinshed() {
        context = this;
        position = 0;
        nextBtn = findViewById(R.id.nextId);
        prevBtn = findViewById(R.id.prevId);
        drawingView = findViewById(R.id.drawingViewId);
        try {
            // Reuse the placeholder's layout parameters for the drawing view
            params = (RelativeLayout.LayoutParams) drawingView.getLayoutParams();
            dv = new DrawingView(this);
            dv.setLayoutParams(params);
        } catch (NullPointerException e) {
            finish();
        }


        // Replace the placeholder view with the drawing view at the same position
        parent = (ViewGroup) drawingView.getParent();
        // Saves the placeholder's slot in its parent so dv keeps the same place among its
        // siblings.
        int index = parent.indexOfChild(drawingView);
        parent.removeView(drawingView);
        parent.addView(dv, index);

        // Brush starts black, stroke only, with round joins and caps and a 30 px width.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(30);
        // With position 0, previous is dimmed and disabled and next is enabled.
        updatePreviousButton();
        updateNextButton();
        PlaySound(context, position);

        // Enabled only now, after the views and the brush exist.
        clickable = true;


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
     * Every handled button clears the drawing through changeStroke. playId only clears; next and
     * previous also move position and play the new letter.
     */
    public void Click(View view) {
        if (clickable == true) {
            switch (view.getId()) {

                case R.id.nextId:
                    // The replacement view decodes its outline in onSizeChanged, which runs during
                    // the layout pass after this handler returns, so it still sees the position
                    // that gotoNext sets right after.
                    changeStroke();
                    gotoNext();
                    break;
                case R.id.playId:
                    changeStroke();
                    break;
                case R.id.prevId:
                    changeStroke();
                    gotoPrevious();
                    break;
            }
        }
    }


    /**
     * Releases the player so the recording stops when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        RealesSound();
        super.onPause();
    }


    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases any current player first so recordings do not overlap. MediaPlayer.create returns
     * null on failure, which makes start throw NullPointerException and finishes the activity.
     */
    public MediaPlayer PlaySound(Context context, int soundIndex) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {

            mediaPlayer = MediaPlayer.create(context, sound[soundIndex]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        }

        return mediaPlayer;
    }

    /**
     * Discards all strokes by removing the current view and inserting a new DrawingView at the
     * same index with the same params; the new view draws a fresh outline once it is sized.
     */
    private void changeStroke() {

        int index = parent.indexOfChild(dv);
        // Drops the old view's bitmap references before the view is removed.
        dv.resetCanvas();
        dv = null;
        parent.removeViewAt(index);
        dv = new DrawingView(this);
        dv.setLayoutParams(params);
        parent.addView(dv, index);

    }

    /**
     * The guard stops at totalItem. For example, position 24 becomes 25, plays char26_en, and next
     * is then dimmed.
     */
    private void gotoNext() {

        if (position < totalItem) {
            position++;
            updateNextButton();
            updatePreviousButton();
            PlaySound(context, position);
        }

    }

    private void gotoPrevious() {

        if (position > 0) {

            position--;
            updateNextButton();
            updatePreviousButton();
            PlaySound(context, position);
        }

    }

    /**
     * At the last index the next button is shown at half alpha and made unclickable; otherwise it
     * is fully opaque and clickable.
     */
    private void updateNextButton() {

        if (position == totalItem) {

            nextBtn.setAlpha(.5f);
            nextBtn.setClickable(false);

        } else {

            nextBtn.setAlpha(1f);
            nextBtn.setClickable(true);
        }

    }

    /**
     * Same rule for the previous button at index 0.
     */
    private void updatePreviousButton() {


        if (position == 0) {

            prevBtn.setAlpha(.5f);
            prevBtn.setClickable(false);

        } else {

            prevBtn.setAlpha(1f);
            prevBtn.setClickable(true);
        }

    }

    /**
     * Builds a default ad request and loads it into the banner found in onCreate.
     */
    public void AdBanner() {
        AdRequest request = new AdRequest.Builder().build();

        Adbanner.loadAd(request);
    }

    /**
     * Cancels whichever countdown the timer field holds, so a pending setup or ad load does not
     * run after destruction, then destroys the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        Adbanner.destroy();
    }

    /**
     * Ignored until setup has finished and clickable is true.
     */
    public void back(View v) {
        if (clickable == true) {
            finish();
        }
    }


    /**
     * Does not call super, so the system back key only shows a toast; back(View) is the exit.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(this, "اضغط السهم في الاعلى للرجوع", Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps an offscreen bitmap holding the letter outline plus every finished stroke. The stroke
     * in progress is held in mPath and drawn on top each frame until the finger lifts.
     */
    public class DrawingView extends View {

        Context context;
        private Paint mBitmapPaint;
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Paint circlePaint;
        private Path circlePath;
        private Path mPath;
        private Bitmap bm;
        /**
         * Last accepted touch point, used as the control point for the next curve segment.
         */
        private float mX, mY;
        /**
         * Minimum movement in pixels, on either axis, before a move event extends the stroke.
         */
        private static final float TOUCH_TOLERANCE = 4;
        public int mWidth;
        public int mHeight;

        public DrawingView(Context c) {
            super(c);
            context = c;

            mPath = new Path();

            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            // Thin black ring that follows the finger while it moves.
            circlePaint = new Paint();
            circlePath = new Path();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLACK);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(4f);
        }

        /**
         * Creates an offscreen bitmap the size of the view and decodes the outline for the current
         * position. The full image is stretched over the full canvas, so its aspect ratio is not
         * kept. A new size rebuilds the bitmap, which drops committed strokes.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            try {
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bm = BitmapFactory.decodeResource(getResources(), drawing_id[position]);
            } catch (IllegalArgumentException e) {
                finish();
            }
            mCanvas = new Canvas(mBitmap);
            Rect dst = new Rect(0, 0, mCanvas.getWidth(),mCanvas.getHeight());
            Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
            mCanvas.drawBitmap(bm, src, dst, mBitmapPaint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Order matters: outline and committed strokes first, then the live stroke with the
            // activity's brush, then the finger ring on top.
            super.onDraw(canvas);

            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
            canvas.drawPath(circlePath, circlePaint);

        }

        /**
         * Resetting the path makes each gesture start a separate stroke.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        /**
         * Example: last point (100,100), new point (110,104). dx is 10, which reaches 4, so a
         * curve is added ending at (105,102) and the last point becomes (110,104).
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);

            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Ending each curve at the midpoint, with the previous point as control, smooths
                // the joins between segments.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;

                circlePath.reset();
                circlePath.addCircle(mX, mY, 30, Path.Direction.CW); //cwise
            }


        }

        /**
         * Finishes the stroke at the last accepted point, hides the ring and bakes the path into
         * the bitmap; resetting mPath keeps it from being drawn again on top.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            circlePath.reset();
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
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
            // Returning true claims the gesture, so the MOVE and UP events that follow are
            // delivered to this view.
            return true;
        }

        /**
         * Drops references to both bitmaps and requests garbage collection; changeStroke calls it
         * just before the view is removed.
         */
        public void resetCanvas() {

            bm = null;
            mBitmap = null;
            System.gc();

        }

    }

}
