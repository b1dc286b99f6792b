/*
 * Dialog that shows one EPG program in two swipeable tabs, a description page and a utilities
 * page, with the program title in the header. onCreateView reads the program and its parent EPG
 * type from the arguments bundle. onViewCreated then passes both, under the same keys, to the two
 * child fragments. The Android lifecycle runs onCreateView before onViewCreated, so both fields
 * are set before they are forwarded.
 */
package ir.belrilia.mobile.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.fragment.ProgramDescriptionFragment;
import ir.belrilia.mobile.fragment.ProgramUtilsFragment;

import org.cyrenia.core.base.adapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public final class ProgramTabsFragment extends androidx.fragment.app.DialogFragment {
    EpgEntry program;
    EpgAdapter.EpgType parentType;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView titleView;

    /**
     * Callers supply a bundle with an EpgEntry under BUNDLE_OBJECT and an EpgType under
     * BUNDLE_TYPE_PARENT. A missing key leaves that field null.
     */
    public static ProgramTabsFragment newInstance(Bundle arguments) {
        ProgramTabsFragment fragment = new ProgramTabsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(AppResources.Layout.dialog_program_fragment, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // If either cast fails, the exception is caught and the remaining field keeps its
                // earlier value, which is null when the dialog is first created.
                this.program = (EpgEntry) bundle.getSerializable("BUNDLE_OBJECT");
                this.parentType = (EpgAdapter.EpgType) bundle.getSerializable("BUNDLE_TYPE_PARENT");
            } catch (Exception e) {
                getActivity();
            }
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewPager = (ViewPager) view.findViewById(AppResources.Id.viewpager_program);
        this.tabLayout = (TabLayout) view.findViewById(AppResources.Id.tabs_program);
        this.titleView = (TextView) view.findViewById(AppResources.Id.segment_name);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Both children get this one Bundle, so they see the same program and parent type. A null
        // program is passed through as null.
        Bundle arguments = new Bundle();
        arguments.putSerializable("BUNDLE_OBJECT", this.program);
        arguments.putSerializable("BUNDLE_TYPE_PARENT", this.parentType);
        ProgramDescriptionFragment descriptionFragment = new ProgramDescriptionFragment();
        descriptionFragment.setArguments(arguments);
        // The utilities (play, record, remind) are the second page.
        ProgramUtilsFragment utilsFragment = new ProgramUtilsFragment();
        utilsFragment.setArguments(arguments);
        // Fragments and titles are parallel lists: the title at index i labels the page at index
        // i, so they must be added in matching order.
        adapter.fragments.add(descriptionFragment);
        adapter.titles.add("توضیحات");
        adapter.fragments.add(utilsFragment);
        adapter.titles.add("امکانات");
        this.viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Tab labels come from the adapter's titles, so this call must follow setAdapter.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // A limit of one keeps a neighbouring page alive on each side. With only two pages, both
        // child fragments stay created while swiping.
        this.viewPager.setOffscreenPageLimit(1);
        // The dialog opens on the utilities page.
        this.viewPager.setCurrentItem(1);
        // The header is set only when the program and its title exist. Otherwise the layout's own
        // text remains.
        if (!(this.program == null || this.program.title == null)) {
            this.titleView.setText(this.program.title);
        }
    }
}
