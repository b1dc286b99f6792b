package mobi.melteren.ott.view.main;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages: a page is told when the data it shows has changed.
 */
public abstract class BaseFragment extends Fragment {

    public void onDataRefresh() {
    }

    /**
     * The page was selected again: it shows its content anew.
     */
    public void refresh() {
    }
}
