/*
 * Image view that draws a circular avatar: a filled circle with the uppercased first letter of a
 * name, with the loaded image drawn on top by the parent class. Style attributes supply the name
 * and colors, and the name and color setters store the value, then request layout and a redraw.
 * onDraw records the smaller canvas side in size, which onMeasure uses when the parent leaves a
 * dimension unspecified, so measuring can depend on an earlier draw. setImage loads a path through
 * Glide.
 */
package mobi.melteren.componentsutils.view.roundavatarimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import mobi.melteren.componentsutils.ResourceIds;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public class RoundAvatarImageView extends AppCompatImageView {
    private final float borderWidth;
    private final Paint circlePaint;
    private final TextPaint textPaint;
    private final Rect textBounds;
    private int textColor;
    private int backgroundColor;
    private String name;
    /**
     * Smaller side of the last drawn canvas; 0 until the first onDraw.
     */
    private int size;

    public RoundAvatarImageView(Context context) {
        this(context, null);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, ResourceIds.StyleIds.RoundAvatarImageViewStyle);
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Paint antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);
        textBounds = new Rect();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The font is read from the app's assets each time the view is constructed.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoNaskhArabicUI-Regular.ttf"));
        textColor = Color.GRAY;
        backgroundColor = Color.WHITE;
        // Converted to pixels; the circle is inset by this much from half the view's size.
        borderWidth = ViewUtils.dpToPx(getContext(), 1);

        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.AttrIds.RoundAvatarImageView, defStyleAttr, 0);

        // When border is false, no attributes are read, and the view keeps gray text on white with
        // no name.
        boolean border = attributes.getBoolean(ResourceIds.AttrIds.RoundAvatarImageView_border, true);
        if (border) {
            // Order matters: setName sets the text color to white, and the text_color attribute
            // below then overrides it.
            setName(attributes.getString(ResourceIds.AttrIds.RoundAvatarImageView_name));
            setBackgroundColor(attributes.getColor(ResourceIds.AttrIds.RoundAvatarImageView_background_color, Color.WHITE));
            setTextColor(attributes.getColor(ResourceIds.AttrIds.RoundAvatarImageView_text_color, Color.GRAY));
        }
        attributes.recycle();
    }

    /**
     * Setting any name resets the text color to white, discarding an earlier setTextColor call.
     */
    public void setName(String name) {
        this.name = name;
        this.setTextColor(Color.WHITE);
        requestLayout();
        invalidate();
    }

    /**
     * These overrides only pass through to the parent.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setBackgroundColor(int borderColor) {
        this.backgroundColor = borderColor;
        requestLayout();
        invalidate();
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The canvas's smaller side is the circle's diameter, and it is kept for onMeasure.
        size = canvas.getWidth();
        if (canvas.getHeight() < size) {
            size = canvas.getHeight();
        }
        // size is an int, so this divides as integers: size 301 gives radius 150.
        float borderRadius = size / 2;
        circlePaint.setColor(backgroundColor);
        canvas.drawCircle(borderRadius, borderRadius, (size / 2) - borderWidth, circlePaint); // draw background circle
        String text = "";
        // A null or blank name draws an empty string, leaving only the circle.
        if (name != null && !name.trim().isEmpty()) {
            text = name.trim().substring(0, 1).toUpperCase();
        }
        textPaint.setColor(textColor);

        // The letter is fitted into a square box one third of the side, again using integer
        // division.
        float textWidth = size / 3;
        float textHeight = size / 3;
        float maxTextSize = textPaint.getTextSize();
        float datumText = maxTextSize;

        if (text.length() != 0) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float widthRatio = textWidth / textBounds.width();
            float heightRatio = textHeight / textBounds.height();

            // The smaller ratio is used so the letter fits both ways. Example: size 300 gives a
            // 100x100 box; a letter 30 wide and 40 high at text size 40 gives ratios 3.33 and 2.5,
            // so the text size becomes 100.
            float scale = heightRatio < widthRatio ? heightRatio : widthRatio;
            datumText *= scale;
        }
        // The size stays set on textPaint, so the next draw computes its ratios from this value.
        textPaint.setTextSize(datumText);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Bounds are measured again at the new size. x centers the glyph, and y puts the baseline
        // a third of the glyph height below the center.
        canvas.drawText(text, borderRadius - textBounds.centerX(), borderRadius + textBounds.height() / 3, textPaint);

        // Called last, so the image covers the circle and the letter wherever it is opaque.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width;
        final int height;
        final int MARGIN = 2;
        // super sets the measured size that unspecified modes fall back to below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY and AT_MOST both take the given size; unspecified mode uses the last drawn size,
        // or the parent's measurement before the first draw.
        width = widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST ? widthSize : (size > 0 ? size : getMeasuredWidth());
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The height gets 2 extra pixels in every mode.
        height = (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST ? heightSize : (size > 0 ? size : getMeasuredHeight())) + MARGIN;
        setMeasuredDimension(width, height);
    }

    public void setImage(final String imagePathName) {
        // Glide loads the path asynchronously into this view.
        Glide.with(getContext()).load(imagePathName).into(this);
    }
}
