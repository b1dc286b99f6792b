/*
 * Shows an update prompt with two tappable texts, start update and close app, and forwards each
 * tap to the host activity through ForceUpdateCallback. onAttach captures the host as the
 * callback, onCreateView inflates and keeps the root view, and onViewCreated wires the listeners,
 * sizes the image as a centered square, loads it with Glide and applies the theme's primary text
 * color. The host must implement ForceUpdateCallback or attaching throws.
 */
package mobi.melteren.ott.view.settings.forceupdate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2;

/**
 * A fragment that gets shown when a force update action is needed to continue using application.
 */

public class ForceUpdateFragment extends ToolbarFragment2 {

    private ForceUpdateCallback callback;

    /**
     * The lambda reads callback only when a tap happens, so it can be built as a field initializer
     * while callback is still null; onAttach sets it before any view exists.
     */
    private View.OnClickListener
            startUpdateListener = v -> callback.onStartUpdate();

    private View.OnClickListener
            closeAppListener = v -> callback.onCloseApp();


    private View rootView;
    private ImageView imageView;
    private TextView startUpdateText;
    private TextView closeAppText;
    private TextView titleText;

    public ForceUpdateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_force_update, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time rather than at the first tap, and the rethrown
            // exception names the host activity that lacks the interface.
            callback = (ForceUpdateCallback) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IForceUpdateFragmentCallback.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        startUpdateText = (TextView) rootView.findViewById(R.id.start_force_update_textView);
        closeAppText = (TextView) rootView.findViewById(R.id.close_application_textView);
        titleText = (TextView) rootView.findViewById(R.id.title_textView);

        startUpdateText.setOnClickListener(startUpdateListener);
        closeAppText.setOnClickListener(closeAppListener);

        // Portrait sizes the image from widthPercent(1.0f) and landscape from heightPercent(1.0f),
        // each cut to 60 percent in integer math. For example, 1081 gives (1081 * 60) / 100 = 648,
        // and multiplying first keeps the fraction from being dropped early.
        int parentHeightWithPadding = DisplayUtils.getInstance().widthPercent(1.0f);
        int parentHeightWithoutPadding = DisplayUtils.getInstance().heightPercent(1.0f);
        int intendedImageViewHeight = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            intendedImageViewHeight = (parentHeightWithPadding * 60) / 100;
        } else {
            intendedImageViewHeight = (parentHeightWithoutPadding * 60) / 100;
        }

        // Equal width and height make the image a square, and these params replace the ones from
        // the layout file.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(intendedImageViewHeight, intendedImageViewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);

        // fitCenter scales the drawable inside the square without cropping it.
        Glide.with(getActivity()).load(R.drawable.ic_force_update).apply(new RequestOptions().fitCenter()).into(imageView);

        ViewUtils.setTextColor(titleText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(startUpdateText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(closeAppText, UIThemeManager.getmInstance().getText_primary_color());

        final View[] colorItem = new View[]{startUpdateText, closeAppText};
    }

    /**
     * The host activity must implement this contract, and each method runs when its matching text
     * is tapped.
     */
    public interface ForceUpdateCallback {

        void onStartUpdate();

        void onCloseApp();
    }
}
