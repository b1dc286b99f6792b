/*
 * Draws an emoji image resource inline in text as a span. getDrawable loads the resource once,
 * scales it to emojiSize high with its aspect ratio kept, and shifts its bounds down to centre it
 * within lineHeight. draw then translates the canvas so the image sits centred or bottom-aligned,
 * depending on the vertical alignment passed to the constructor.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

class EmojiconSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resourceId;
    private final int emojiSize;
    private final int lineHeight;
    private Drawable drawable;
    private WeakReference<Drawable> drawableRef;
    private int drawHeight;
    private int drawWidth;
    private int verticalOffset;

    public EmojiconSpan(final Context context, final int resourceId,
                        final int emojiSize, final int verticalAlignment, final int lineHeight) {
        super(verticalAlignment);
        this.context = context;
        this.resourceId = resourceId;
        this.emojiSize = emojiSize;
        this.lineHeight = lineHeight;

        drawHeight = emojiSize;
        drawWidth = emojiSize;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                final Drawable d = ContextCompat.getDrawable(context, resourceId);
                drawable = d;
                drawHeight = emojiSize;
                // Width keeps the aspect ratio using integer math: emojiSize 40 with an intrinsic
                // 64×72 image gives 40*64/72 = 35.
                drawWidth = drawHeight * drawable.getIntrinsicWidth()
                        / drawable.getIntrinsicHeight();
                // The offset centres the image in the line: lineHeight 60 and height 40 give 10,
                // so the bounds become (0, 10, 35, 50).
                verticalOffset = (lineHeight - drawHeight) / 2;
                drawable.setBounds(0, verticalOffset, drawWidth, verticalOffset
                        + drawHeight);

            } catch (final Exception e) {
            }
        }
        return drawable;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x, final int top,
                     final int y, final int bottom, final Paint paint) {
        // Fetch the drawable again if the weak reference has been cleared
        if (drawableRef == null || drawableRef.get() == null)
            drawableRef = new WeakReference<>(getDrawable());
        Drawable d = drawableRef.get();

        // save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save();
        final int transY;
        final int bitmapHeight = d.getBounds().bottom - d.getBounds().top;
        // Baseline alignment centres the image in top..bottom and subtracts verticalOffset,
        // because the bounds already include it: top 0, bottom 60, height 40 and offset 10 give
        // transY 0 and a drawn range of 10..50. Otherwise transY = 60 − 50 = 10, which puts the
        // image's bottom on bottom.
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE)
            transY = top + (bottom - top) / 2 - bitmapHeight / 2 - verticalOffset;
        else transY = bottom - d.getBounds().bottom;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
