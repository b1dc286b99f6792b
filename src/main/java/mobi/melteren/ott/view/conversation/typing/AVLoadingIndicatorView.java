package mobi.melteren.ott.view.conversation.typing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.conversation.typing.indicators.BallPulseIndicator;

/**
 * Shows an Indicator animating while the view is visible: the one named by the layout's
 * indicatorName (a class of the indicators package), else the pulsing dots.
 */
public class AVLoadingIndicatorView extends View {
    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
        String name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        int color = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0xFFFFFFFF);
        a.recycle();
        indicator = createIndicator(name);
        indicator.setCallback(this);
        indicator.setColor(color);
    }

    private static Indicator createIndicator(String name) {
        if (name != null) {
            try {
                return (Indicator) Class.forName(BallPulseIndicator.class.getPackage().getName() + "." + name).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                // an unknown name falls back to the default dots
            }
        }
        return new BallPulseIndicator();
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) indicator.start();
        else indicator.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) indicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
