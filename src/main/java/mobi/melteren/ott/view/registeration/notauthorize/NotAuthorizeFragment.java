/*
 * Shows a notice screen with a centred icon and two tappable texts, and passes each tap to the
 * hosting activity through InactiveCallback. onAttach casts the activity to that interface, so the
 * host must implement it before the fragment attaches. onCreateView inflates the layout into
 * rootView, and onViewCreated then finds the views, sizes and loads the icon, and applies the
 * theme's primary text colour. Both click listener fields call the stored callback, so they depend
 * on onAttach having run first.
 */
package mobi.melteren.ott.view.registeration.notauthorize;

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

public class NotAuthorizeFragment extends ToolbarFragment2 {

    /**
     * Kept from onCreateView; onViewCreated looks up its children here rather than through the
     * view parameter it receives.
     */
    private View rootView;
    private ImageView authorizeIcon;
    private TextView titleText;
    private TextView inactiveText;
    private TextView closeApplicationText;
    private InactiveCallback callback;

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
        rootView = inflater.inflate(R.layout.fragment_not_authorize, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without InactiveCallback makes the cast fail, and the exception is rethrown
            // with the activity's name, so attaching to such an activity stops with a crash
            // instead of a later null callback.
            callback = (InactiveCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IInactiveFragmentCallback.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        authorizeIcon = rootView.findViewById(R.id.imageView);
        titleText = rootView.findViewById(R.id.title_textView);
        inactiveText = rootView.findViewById(R.id.inactive_textView);
        closeApplicationText = rootView.findViewById(R.id.close_application_textView);

        inactiveText.setOnClickListener(inactiveClickListener);
        closeApplicationText.setOnClickListener(closeApplicationClickListener);

        int width = DisplayUtils.getInstance().widthPercent(1.0f);
        int height = DisplayUtils.getInstance().heightPercent(1.0f);
        int imageSize;
        // The icon side is 60% of the width in portrait and 60% of the height otherwise, using
        // integer division that truncates; for example, a width of 1081 in portrait gives
        // 1081*60/100 = 648 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageSize = (width * 60) / 100;
        } else {
            imageSize = (height * 60) / 100;
        }

        // These square params are centred in the RelativeLayout parent and replace whatever size
        // the layout file gave the icon.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        authorizeIcon.setLayoutParams(params);

        // fitCenter scales the drawable to fit inside the square while keeping its aspect ratio.
        Glide.with(getActivity()).
                load(R.drawable.ic_not_authorize).
                apply(new RequestOptions().fitCenter()).into(authorizeIcon);


        ViewUtils.setTextColor(titleText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(inactiveText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(closeApplicationText, UIThemeManager.getmInstance().getText_primary_color());

        View[] views = {closeApplicationText, inactiveText};

    }

    private View.OnClickListener inactiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callback.onInactiveClicked();
        }
    };

    private View.OnClickListener closeApplicationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callback.onCloseApplicationClicked();
        }
    };

    /**
     * Implemented by the hosting activity; each method maps to one of the two text views set up in
     * onViewCreated.
     */
    public interface InactiveCallback {
        void onInactiveClicked();

        void onCloseApplicationClicked();

    }
}
