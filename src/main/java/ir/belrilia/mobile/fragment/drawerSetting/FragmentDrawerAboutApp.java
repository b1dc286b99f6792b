/*
 * Read-only about screen showing the API version, app version name, device id and name, and the
 * current user's name. setupView binds the text views, setupContent fills them once, and
 * bindListeners wires only the back icon.
 */
package ir.belrilia.mobile.fragment.drawerSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.UserProfile;

import org.cyrenia.core.base.fragment.ToolbarFragment;
import org.cyrenia.core.common.helper.StringHelper;
import org.cyrenia.core.common.helper.common.VersionHelper;

public class FragmentDrawerAboutApp extends ToolbarFragment {

    TextView    apiVersionView;
    TextView    versionNameView;
    TextView    deviceUidView;
    TextView    deviceNameView;
    TextView    userNameView;
    private ImageView backIcon;

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(AppResources.Layout.fragment_drawer_about_app, container, false);
    }

    @Override
    public final void setupView(View view) {
        super.setupView(view);
        apiVersionView = view.findViewById(AppResources.Id.api_version);
        versionNameView = view.findViewById(AppResources.Id.version_name);
        deviceUidView = view.findViewById(AppResources.Id.device_uid);
        deviceNameView = view.findViewById(AppResources.Id.device_name);
        userNameView = view.findViewById(AppResources.Id.user_name);


        backIcon = (ImageView) view.findViewById(AppResources.Id.ic_back);
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        context = getActivity();
        // The API version is a fixed literal, not read from the build or the server.
        apiVersionView.setText("7");
        versionNameView.setText(VersionHelper.getVersionName(context));
        // Device id and name pass through StringHelper.normalize before display.
        deviceUidView.setText(StringHelper.normalize(AppHelper.getDeviceUid(context)));
        deviceNameView.setText(StringHelper.normalize(AppHelper.getDeviceName()));

        UserProfile mUserProfile;
        mUserProfile = AppHelper.loadUserProfile();
        // A stored profile with a null name leaves the user field with the layout's text. Only a
        // missing profile shows the fixed placeholder name.
        if (mUserProfile != null) {
            if (mUserProfile.name != null) {
                userNameView.setText(mUserProfile.name);
            }
        } else {
            userNameView.setText("مهمان");
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();

        // Back defers to the activity. The fragment does nothing else when leaving.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
}
