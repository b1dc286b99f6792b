/*
 * Base fragment for program screens; its onCreate only defers to BaseFragment, adding nothing of
 * its own.
 */
package ir.belrilia.mobile.fragment.base;

import android.os.Bundle;

import org.cyrenia.core.base.fragment.BaseFragment;

public class ProgramBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
