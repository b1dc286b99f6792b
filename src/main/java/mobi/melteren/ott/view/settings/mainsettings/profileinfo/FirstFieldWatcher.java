/*
 * Sets the owning ProfileInfoSettingsActivity's changeOccurred flag when the watched text really
 * changes; bindTextWatchers attaches it to the full name field.
 */
package mobi.melteren.ott.view.settings.mainsettings.profileinfo;

import android.text.Editable;
import android.text.TextWatcher;

final class FirstFieldWatcher implements TextWatcher {

    private String previousText;
    final ProfileInfoSettingsActivity activity;

    FirstFieldWatcher(ProfileInfoSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the text before and after the edit, so an edit that leaves the text the same
        // (such as replacing "a" with "a") sets nothing. Once set, the flag is never cleared here.
        if (previousText != null && !previousText.equals(s.toString())) {
            activity.changeOccurred = true;
        }
        previousText = s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
