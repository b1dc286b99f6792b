package org.cyrenia.core.base.fragment;

import org.cyrenia.core.common.fragment.CoreFragment;

/**
 * Common base for this package's fragments; it adds nothing to CoreFragment.
 */
public class BaseFragment extends CoreFragment {

}
