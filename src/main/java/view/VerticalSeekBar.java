/*
 * A SeekBar turned upright by swapping width and height when measuring and sizing and by rotating
 * the canvas before drawing; touches set progress from the vertical position, and while a finger
 * is down the linked camera fragment's recognition is suspended. setFragment must be called before
 * the first touch, as the touch handler uses the fragment unchecked.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import utills.CameraFragment;

/** A seek bar standing upright (the zoom bar in landscape); recognition pauses while it is dragged. */
public class VerticalSeekBar extends SeekBar {
    private CameraFragment fragment;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result swapped back, so the bar's length runs
        // vertically.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90° and shifting by the height brings the horizontal drawing into view with
        // its start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a press also sets the progress, as a move does.
                fragment.setRecogsuspended(true);
            case MotionEvent.ACTION_MOVE:
                // Top gives max and bottom 0: max 100, height 400 and y 100 give 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.setRecogsuspended(false);
                break;
        }
        return true;
    }
}
