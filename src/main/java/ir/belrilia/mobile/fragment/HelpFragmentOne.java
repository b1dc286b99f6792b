/*
 * Provides the first help page: the base fragment's lifecycle calls inflateLayout, which only
 * builds this page's view into rootView.
 */
package ir.belrilia.mobile.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.fragment.base.ProgramBaseFragment;

public final class HelpFragmentOne extends ProgramBaseFragment {

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container is used only for layout parameters and rootView
        // is not added to it here.
        rootView = inflater.inflate(AppResources.Layout.fragment_page_help_1, container, false);
    }

}
