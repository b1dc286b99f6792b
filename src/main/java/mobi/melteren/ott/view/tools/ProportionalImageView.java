/*
 * Image view that, when its drawable has a positive intrinsic width, takes the full width offered
 * by the measure spec. Its height follows the drawable's aspect ratio, and heightMeasureSpec is
 * ignored. Without such a drawable, it measures like a normal AppCompatImageView.
 */
package mobi.melteren.ott.view.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProportionalImageView extends AppCompatImageView {

	public ProportionalImageView(Context context) {
		super(context);
	}

	public ProportionalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProportionalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d != null && d.getIntrinsicWidth() > 0) {
			// keep the drawable's aspect ratio for the measured width
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Multiplying before dividing keeps integer precision; for example, width 600 and a
			// 400×300 drawable give 600 * 300 / 400 = 450.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
