package mobi.melteren.ott.view.main.explorechannelslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.view.main.BaseFragment;

/**
 * The explore page of the main page. Its rows (explorechannelslist.newdesign view holders) are not
 * in the build yet: the page holds their empty list.
 */
public final class ExploreChannelsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    /**
     * Whether the page's view is up.
     */
    public boolean isLoaded() {
        return isAdded() && getView() != null;
    }
}
