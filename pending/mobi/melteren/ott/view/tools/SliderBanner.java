/*
 * Builds a detached banner view whose slider gets the default transformer and a centre-bottom
 * indicator and is started inside the constructor, so callers receive a slider that is already
 * running.
 */
package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.view.View;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.imageslider.SliderLayout;
import mobi.melteren.ott.view.components.imageslider.slides.SlideView;

// Inflates the banner layout and sets up its SliderLayout.
public final class SliderBanner {

    public  final View view;
     public SliderLayout slider;
    public SlideView.SlideListener listener;

    public SliderBanner(Activity activity, SlideView.SlideListener sliderListener) {
        this.listener = sliderListener;
        // Inflated with no parent, so the caller must add view to its own container before it is
        // shown.
        this.view     = activity.getLayoutInflater().inflate(R.layout.slider_banner_layout, null, false);
        this.slider   = view.findViewById(R.id.slider);

        slider.setPresetTransformer(SliderLayout.TransformerType.Default);
        slider.setPresetIndicator(SliderLayout.IndicatorPosition.Center_Bottom);
        slider.start();
    }
}
