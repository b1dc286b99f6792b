package org.cyrenia.core.base.fragment;



/**
 * Common base for this package's fragments; it adds nothing to LayoutFragment.
 */
public class BaseFragment extends org.cyrenia.core.common.fragment.LayoutFragment {

}
