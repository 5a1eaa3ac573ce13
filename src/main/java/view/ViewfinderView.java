package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** The scan frame drawn over the plate camera's preview. */
public class ViewfinderView extends View {
    private final Paint paint = new Paint();

    public ViewfinderView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /** The scan area of a picture: its middle, a sixth of each side in from the edges (the same when turned). */
    public static Rect frame(int width, int height) {
        return new Rect(width / 6, height / 6, width * 5 / 6, height * 5 / 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(frame(getWidth(), getHeight()), paint);
    }
}
