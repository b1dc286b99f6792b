package mobi.melteren.ott.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: an arc that grows with the progress (0 to 1), or spins while the amount
 * is unknown.
 */
public class ProgressWheel extends View {
    private static final float SPIN_DEGREES_PER_SECOND = 230f;
    private static final float SPIN_ARC_DEGREES = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean spinning;
    private long spinStart;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        barPaint.setColor(0xFF5588FF);
    }

    /**
     * Spins until a progress is set.
     */
    public void spin() {
        spinning = true;
        spinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setProgress(float progress) {
        spinning = false;
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return spinning ? -1 : progress;
    }

    public void setBarColorInConversation(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (spinning) {
            float start = (SystemClock.uptimeMillis() - spinStart) * SPIN_DEGREES_PER_SECOND / 1000f;
            canvas.drawArc(bounds, start % 360f - 90f, SPIN_ARC_DEGREES, false, barPaint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90f, progress * 360f, false, barPaint);
        }
    }
}
