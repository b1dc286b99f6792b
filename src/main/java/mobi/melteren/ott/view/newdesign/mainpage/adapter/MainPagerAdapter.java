/*
 * Common contract for the main page adapters: fragments by position, a refresh per position and a
 * page count, with an empty page title unless a subclass overrides it.
 */
package mobi.melteren.ott.view.newdesign.mainpage.adapter;

import mobi.melteren.ott.view.main.BaseFragment;

public abstract class MainPagerAdapter {
    public abstract BaseFragment getItem(int position);

    public abstract void refreshItem(int position);

    public CharSequence getPageTitle(int position) {
        return "";
    }

    public abstract int getCount();

}
