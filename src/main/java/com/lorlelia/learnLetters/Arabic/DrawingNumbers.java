/*
 * Runs a tracing screen where the child draws with a finger over one of ten numeral images, each
 * paired with a spoken sound chosen by the shared index position (0 to 9). A 500 ms timer defers
 * setup to TimerFinshed, which swaps the layout's placeholder view for a DrawingView, builds the
 * stroke Paint mPaint, plays the first sound and sets clickable; a second 2000 ms timer then loads
 * the banner ad. Every navigation or play click goes through changeStroke, which replaces the
 * DrawingView so its image is reloaded for the current position and old strokes are gone. The
 * clickable flag keeps every click handler inert until setup has run.
 */
package com.lorlelia.learnLetters.Arabic;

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
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlelia.learnLetters.R;

public class DrawingNumbers extends AppCompatActivity {

    DrawingView dv;
    private Paint mPaint;
    private MediaPlayer mediaPlayer;
    /**
     * Index into both sound and drawing_id; it stays in 0..totalItem, because gotoNext and
     * gotoPrevious stop at the ends.
     */
    private int position = 0;
    View drawingView = null;
    RelativeLayout.LayoutParams params = null;
    ViewGroup parent = null;
    Context context;
    private CountDownTimer timer;
    private AdView Adbanner;

    /**
     * Highest valid index, not a count: with ten entries per array, position runs 0 to 9.
     */
    int totalItem = 9;
    int[] sound = {
            R.raw.num1,
            R.raw.num2,
            R.raw.num3,
            R.raw.num4,
            R.raw.num5,
            R.raw.num6,
            R.raw.num7,
            R.raw.num8,
            R.raw.num9,
            R.raw.num10
    };
    /**
     * Numeral images, matched one to one with sound by index; DrawingView reads the entry for
     * position when it is sized.
     */
    int[] drawing_id = {
            R.drawable.nd_1,
            R.drawable.nd_2,
            R.drawable.nd_3,
            R.drawable.nd_4,
            R.drawable.nd_5,
            R.drawable.nd_6,
            R.drawable.nd_7,
            R.drawable.nd_8,
            R.drawable.nd_9,
            R.drawable.nd_10
    };
    Button nextBtn;
    Button prevBtn;
    /**
     * Stays false until TimerFinshed has built dv, mPaint and the buttons, so Colored, Click and
     * back cannot touch null fields before then.
     */
    private boolean clickable = false;

    /**
     * Shows the current numeral image scaled to the view and records finger strokes on it. The
     * stroke paint is the activity's mPaint, so a colour chosen in Colored applies to the next
     * stroke.
     */
    public class DrawingView extends View {

        /**
         * Minimum movement in pixels on either axis before a move event extends the stroke, which
         * filters out jitter.
         */
        private static final float TOUCH_TOLERANCE = 4;
        Context context;
        private Bitmap bm;
        /**
         * Off-screen bitmap holding the numeral image plus every finished stroke; onDraw copies it
         * to the screen first.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath;
        private Paint mBitmapPaint;
        private Paint circlePaint;
        private Path circlePath;

        public DrawingView(Context c) {
            super(c);

            context = c;
            circlePath = new Path();
            circlePaint = new Paint();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            mPath = new Path();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLACK);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(4f);
        }

        /**
         * Runs when the view gets its size on layout, so the image is read from drawing_id using
         * position at that time, not when the view is constructed. A zero width or height makes
         * createBitmap throw IllegalArgumentException, and a failed decode leaves bm null so
         * bm.getWidth throws NullPointerException; either one closes the screen.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            try {
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bm = BitmapFactory.decodeResource(getResources(), drawing_id[position]);
                mCanvas = new Canvas(mBitmap);
                // Scales the whole source image into the full view; for a 200x300 image in a
                // 600x600 view, it is stretched three times wide and two times tall.
                mCanvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),
                        new Rect(0, 0, mCanvas.getWidth(), mCanvas.getHeight()), mBitmapPaint);
            } catch (IllegalArgumentException e) {
                finish();
            } catch (NullPointerException e) {
                finish();
            }
        }

        /**
         * Layers are drawn in order: saved bitmap, the stroke still in progress, then the finger
         * marker on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
            canvas.drawPath(circlePath, circlePaint);
        }

        private float mX, mY;

        /**
         * Starts a new in-progress stroke at the touch point and remembers it as the last point.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        /**
         * Curves through midpoints to smooth the line: from last point (10,10) to a touch at
         * (20,14), dx 10 passes the tolerance, the control point is (10,10) and the curve ends at
         * (15,12).
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;

                // Moves the 30-pixel outline circle to follow the finger; it is only redrawn when
                // the stroke grows.
                circlePath.reset();
                circlePath.addCircle(mX, mY, 30, Path.Direction.CW);
            }
        }

        /**
         * Finishes the stroke at the last point, paints it into mBitmap so it persists, then
         * clears the live path and the marker so they are not drawn twice.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            circlePath.reset();
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();
        }

        /**
         * Returns true for every event so the view keeps receiving the move and up events that
         * follow a down.
         */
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
            return true;
        }

        /**
         * Drops the bitmap references before changeStroke discards this view.
         */
        public void resetCanvas() {
            bm = null;
            mBitmap = null;
            System.gc();     // Request a garbage collection
        }
    }

    /**
     * Handler for the four colour buttons; it changes the shared mPaint and shows the colour name
     * in a toast. Strokes already committed keep their colour.
     */
    public void Colored(View v) {
        if (clickable == true)
            switch (v.getId()) {
                case R.id.red:
                    mPaint.setColor(getResources().getColor(R.color.red));
                    Toast.makeText(getApplicationContext(), "أحمر", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.blue:
                    Toast.makeText(getApplicationContext(), "أزرق", Toast.LENGTH_SHORT).show();
                    mPaint.setColor(getResources().getColor(R.color.blue));
                    break;
                case R.id.green:
                    Toast.makeText(getApplicationContext(), "أخضر", Toast.LENGTH_SHORT).show();
                    mPaint.setColor(getResources().getColor(R.color.green));
                    break;
                case R.id.black:
                    mPaint.setColor(getResources().getColor(R.color.black));
                    Toast.makeText(getApplicationContext(), "أسود", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taw_drawing);
        Adbanner=findViewById(R.id.adView);
        // Delays the rest of setup by half a second; the tick callback is unused.
        timer = new CountDownTimer(500, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();
    }

    /**
     * Runs once from the first timer. The view with id drawingViewId is only a placeholder: the
     * new DrawingView takes its layout params and its exact child index so it appears in the same
     * place.
     */
    void TimerFinshed() {
        context = this;
        position = 0;
        nextBtn = findViewById(R.id.nextId);
        prevBtn = findViewById(R.id.prevId);
        drawingView = findViewById(R.id.drawingViewId);
        try {
            if (drawingView != null) {
                params = (RelativeLayout.LayoutParams) drawingView.getLayoutParams();
                dv = new DrawingView(this);
                dv.setLayoutParams(params);
                parent = (ViewGroup) drawingView.getParent();
                int index = parent.indexOfChild(drawingView);
                parent.removeView(drawingView);
                parent.addView(dv, index);
            } else {
                finish();
            }
        } catch (NullPointerException e) {
            finish();
        }
        // Built in the same call that inserts dv, so it exists before dv is first drawn and its
        // paths use mPaint.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(30);

        updatePreviousButton();
        updateNextButton();
        // Plays the sound for position 0, the same index the first DrawingView loads.
        PlaySound(context, position);
        clickable = true;
        // Replaces the field, so onDestroy cancels this ad timer and not the finished setup timer.
        timer = new CountDownTimer(2000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }

    /**
     * Handles next, previous and play. changeStroke runs before the position changes, but the new
     * view reads its image only when it is sized on a later layout pass, so it shows the updated
     * position. Play only clears the strokes on the same image.
     */
    public void Click(View button) {
        if (clickable)
            switch (button.getId()) {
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

    /**
     * Stops and frees the player when the screen leaves the foreground.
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
     * Releases any previous player first so only one sound plays at once. MediaPlayer.create
     * returns null when it fails, which makes start throw and closes the screen; an
     * IllegalStateException is ignored and the player is still returned.
     */
    public MediaPlayer PlaySound(Context context, int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, sound[pos]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {
        }
        return mediaPlayer;
    }

    /**
     * Swaps in a fresh DrawingView at the same child index and with the same params; this clears
     * all strokes and makes the image load again for the current position.
     */
    private void changeStroke() {
        int index = parent.indexOfChild(dv);
        dv.resetCanvas();
        dv = null;
        parent.removeViewAt(index);
        dv = new DrawingView(this);
        dv.setLayoutParams(params);
        parent.addView(dv, index);
    }

    /**
     * Stops at totalItem, so a next click on the last item leaves position and sound unchanged.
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
     * Dims and disables next at the last index, and enables it anywhere else.
     */
    private void updateNextButton() {

        if (position == totalItem) {
            nextBtn.setAlpha(0.5f);
            nextBtn.setClickable(false);
        } else {
            nextBtn.setAlpha(1f);
            nextBtn.setClickable(true);
        }
    }

    /**
     * Dims and disables previous at index 0.
     */
    private void updatePreviousButton() {
        if (position == 0) {
            prevBtn.setAlpha(0.5f);
            prevBtn.setClickable(false);
        } else {
            prevBtn.setAlpha(1f);
            prevBtn.setClickable(true);
        }
    }

    public void AdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever timer was assigned last.
        timer.cancel();
        Adbanner.destroy();
    }

    /**
     * Exit path from the on-screen arrow, ignored until setup has run.
     */
    public void back(View view) {
        if(clickable){
                finish();
        }

    }

    /**
     * Overrides the system back action so it does not leave; it only shows a toast pointing to the
     * on-screen arrow.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this,"اضغط السهم في الاعلى للرجوع",Toast.LENGTH_SHORT).show();
    }
}
