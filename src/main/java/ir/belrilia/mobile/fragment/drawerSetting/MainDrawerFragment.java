package ir.belrilia.mobile.fragment.drawerSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.belrilia.mobile.R;

import org.cyrenia.core.base.fragment.ToolbarFragment;
import org.cyrenia.core.common.ui.BaseActivity;

/**
 * The user settings menu: profiles, profile edit and app information, each opened in the settings
 * screen's body with its entry's text as title.
 */
public class MainDrawerFragment extends ToolbarFragment {

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_drawer_main, container, false);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        bindEntry(R.id.drawer_profiles);
        bindEntry(R.id.drawer_edit_profile);
        bindEntry(R.id.drawer_about_app);
    }

    private void bindEntry(final int entryId) {
        final TextView entry = rootView.findViewById(entryId);
        entry.setOnClickListener(v -> open(createPage(entryId), entry.getText().toString()));
    }

    private Fragment createPage(int entryId) {
        if (entryId == R.id.drawer_profiles) {
            return new ProfileListFragment();
        } else if (entryId == R.id.drawer_edit_profile) {
            return new EditProfileFragment();
        }
        return new FragmentDrawerAboutApp();
    }

    private void open(Fragment fragment, String entryTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_TOOLBAR_TITLE", entryTitle);
        fragment.setArguments(bundle);
        ((BaseActivity) getActivity()).replaceFragment(R.id.frame_body, fragment, fragment.getClass().getSimpleName());
    }
}
