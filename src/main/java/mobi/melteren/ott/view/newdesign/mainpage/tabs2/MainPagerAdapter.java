package mobi.melteren.ott.view.newdesign.mainpage.tabs2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Shows the pages of a main page pager source in a ViewPager.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    private final mobi.melteren.ott.view.newdesign.mainpage.adapter.MainPagerAdapter source;

    public MainPagerAdapter(FragmentManager fragmentManager, mobi.melteren.ott.view.newdesign.mainpage.adapter.MainPagerAdapter source) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        return source.getItem(position);
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return source.getPageTitle(position);
    }
}
