/*
 * Fragment base with a public context field that subclasses may reassign; onCreate only delegates
 * upward.
 */
package org.cyrenia.core.common.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Context context = getActivity();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
