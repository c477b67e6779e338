/*
 * Draws a dial image with a needle image rotated over it, both centred in the view and scaled down
 * uniformly when the view is smaller than the dial. Values from minValue to maxValue map linearly
 * onto angles from minAngle to maxAngle in setTarget, and onDraw then turns the drawn angle toward
 * that target by a time-based step, invalidating until it arrives. animateTo adds a coarser layer:
 * a posted runnable walks currentValue toward targetValue in 60 increments, feeding each one to
 * setTarget. When locked, the needle sweeps to maxValue on attach, turns eight times slower, and
 * setTargetWithAnim ignores calls.
 */
package com.belvetra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TurntableView2 extends View {

    /**
     * When true, onAttachedToWindow sweeps to maxValue, onDraw slows the needle eightfold and
     * setTargetWithAnim does nothing.
     */
    public boolean locked = false;

    int minValue=0;
    int maxValue=240;
    float currentValue=0;
    int targetValue = 0;
    float speed = 0;

    float minAngle = -120;
    float maxAngle = 120;

    Drawable dialDrawable;
    Drawable pointerDrawable;
    Bitmap dialBitmap;
    Bitmap pointerBitmap;

    public TurntableView2(Context context) {
        super(context);
        initBitmaps(context);
    }

    public TurntableView2(Context context, AttributeSet attr) {
        super(context, attr);
        initBitmaps(context);
    }

    public TurntableView2(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initBitmaps(context);
    }

    private void initBitmaps(Context ctx) {
        // The dial's intrinsic size becomes the preferred content size used by onMeasure.
        dialBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.dashboard);
        dialDrawable = new BitmapDrawable(getResources(), dialBitmap);
        contentWidth = dialDrawable.getIntrinsicWidth();
        contentHeight = dialDrawable.getIntrinsicHeight();
        pointerBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.speedpointer);
        pointerDrawable = new BitmapDrawable(getResources(), pointerBitmap);
    }

    float angle = 0;
    float target;
    long lastFrameTime;
    int contentWidth;
    int contentHeight;

    /**
     * Set when the view size changes, so the bounds of
     * {@link #dialDrawable} are recomputed on the next draw
     */
    boolean boundsDirty;

    final void setTarget(float value) {
        // Linear value-to-angle map; with the defaults, value 60 gives -120 + 240/240 * 60 = -60
        // degrees.
        this.target = minAngle+(maxAngle-minAngle)/(maxValue-minValue)*(value-minValue);
        invalidate();
    }

    void animateTo(int value){
        this.targetValue = value;
        // Splits the distance into 60 equal steps; from 0 to 240 each step is 4, about one second
        // at 16 ms per post.
        speed = (targetValue-currentValue)/60.0f;
        // Cancelling first means a new call replaces a running chain instead of running two at
        // once.
        removeCallbacks(spinRunnable);
        post(spinRunnable);

    }


    Runnable spinRunnable =    new Runnable() {
        @Override
        public void run() {
            boolean run = true;
            // A zero or near-zero speed, such as animating to the current value, ends the chain at
            // once.
            if(Math.abs(speed)>0.01) {
                currentValue = currentValue + speed;
                setTarget(currentValue);
                // Stops once the value reaches or passes the target, and snaps the stored value to
                // it.
                if ((speed > 0 && currentValue >= targetValue) || (speed < 0 && currentValue <= targetValue)) {
                    run = false;
                    currentValue = targetValue;
                }
            }else{
                run = false;
            }
            if(run){
                removeCallbacks(spinRunnable);
                postDelayed(spinRunnable,1000/60);
            }
        }
    };

    public float getTarget() {
        return target;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the locked sweep each time the view is attached.
        if(locked){
            animateTo(maxValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean resetBounds = boundsDirty;
        if (resetBounds) {
            boundsDirty = false;
        }

        long currentTime = getDrawingTime();
        boolean tick = angle != target;
        if (tick) {
            // A zero time marks an idle needle; seeding it 17 ms back makes the first frame move
            // as if one frame had passed.
            if (lastFrameTime == 0) {
                // Bootstrap timer to start animation
                lastFrameTime = currentTime - 17;
            }
        }


        // Delta time (milliseconds) since last animation frame
        float dt = currentTime - lastFrameTime;

        // Distance to travel
        float delta = (maxAngle - minAngle) * dt / (locked ? 8000 : 1000);

        // With the 240-degree range, a 17 ms frame gives a delta of 4.08 degrees unlocked or 0.51
        // locked.
        lastFrameTime = currentTime;


        // Keeps the needle inside the dial's range even if setTarget got an out-of-range value.
        target = Math.max(minAngle, Math.min(target, maxAngle));
        // Snapping when within one step keeps the needle from overshooting and swinging back.
        if (Math.abs(angle - target) <= Math.abs(delta)) {
            // Just set angle to target if it's really close
            angle = target;
            tick = false;
        } else {
            // Little closer to the target for the next frame
            float remaining = target - angle;
            // Gives +1 or -1; angle 10 toward target -50 gives 60 / -60 = -1.
            float direction = Math.abs(angle - target) / remaining;
            angle += delta * direction;
        }

        int availableWidth = getRight() - getLeft();
        int availableHeight = getBottom() - getTop();

        int x = availableWidth / 2;
        int y = availableHeight / 2;

        Drawable dial = dialDrawable;
        int dw = dial.getIntrinsicWidth();
        int dh = dial.getIntrinsicHeight();

        boolean scaled = false;
        // Only shrinks, never enlarges; for a 400x400 dial in 200x300, scale is min(0.5, 0.75) =
        // 0.5 about the centre.
        if (availableWidth < dw || availableHeight < dh) {
            // Target size is smaller than the drawable size: we need
            // to resize it to fit:
            float scaleX = (float) availableWidth / dw;
            float scaleY = (float) availableHeight / dh;
            float scale = Math.min(scaleX, scaleY);
            canvas.save();
            canvas.scale(scale, scale, x, y);
            scaled = true;
        }
        // Dial bounds are recomputed only after a size change flagged by onSizeChanged.
        if (resetBounds) {
            dial.setBounds(x - dw / 2, y - dh / 2, x + dw / 2, y + dh / 2);
        }
        dial.draw(canvas);

        // A separate save for the rotation, so the two restores undo rotation then scaling in
        // reverse order.
        canvas.save();
        Drawable needle = pointerDrawable;
        int iw = needle.getIntrinsicWidth();
        int ih = needle.getIntrinsicHeight();

        canvas.rotate(angle, x, y);
        needle.setBounds(x - iw / 2, y - ih / 2, x + iw / 2, y + ih / 2);
        needle.draw(canvas);
        canvas.restore();

        if (scaled) {
            canvas.restore();
        }

        if (tick) {
            invalidate();
        } else {
            // Clearing the time lets the next movement bootstrap again instead of using a stale
            // time and a huge dt.
            lastFrameTime = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float scaleX = 1;
        float scaleY = 1;

        // Only a limiting mode smaller than the dial shrinks an axis; an AT_MOST width of 300 for
        // a 400x400 dial gives scale 0.75, so 300x300 is requested.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < contentWidth) {
            scaleX = (float) widthSize / contentWidth;
        }
        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < contentHeight) {
            scaleY = (float) heightSize / contentHeight;
        }

        float scale = Math.min(scaleX, scaleY);

        setMeasuredDimension(
                resolveSizeAndState((int) (contentWidth * scale), widthMeasureSpec, 0),
                resolveSizeAndState((int) (contentHeight * scale), heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The flag is consumed and cleared by the next onDraw.
        boundsDirty = true;
    }

    /**
     * While locked, the value is ignored.
     */
    public void setTargetWithAnim(int value) {
        if(!locked) {
            setTarget(value);
        }
    }
}
