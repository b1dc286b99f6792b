package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the AudioWave library's wave view (not served): draws one bar per sample of the raw
 * wave data, the played part in a darker colour, and lets a touch set the progress (0 to 100).
 */
public class AudioWaveView extends View {
    private final Paint played = new Paint();
    private final Paint unplayed = new Paint();
    private byte[] data = new byte[0];
    private float progress;
    private b_2 listener;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        played.setColor(Color.DKGRAY);
        unplayed.setColor(Color.LTGRAY);
    }

    public void setRawData(byte[] raw) {
        data = raw;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) data.length;
        float middle = getHeight() / 2f;
        for (int i = 0; i < data.length; i++) {
            float half = Math.max(1f, Math.abs(data[i]) / 128f * middle);
            Paint paint = (i * 100f / data.length) < progress ? played : unplayed;
            canvas.drawRect(i * barWidth, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        setProgress(Math.max(0f, Math.min(100f, event.getX() * 100f / getWidth())));
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.a(progress, true);
        }
        return true;
    }
}
