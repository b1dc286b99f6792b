package org.cyrenia.core.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.belrilia.mobile.AppResources;

public class LayoutFragment extends BaseFragment {
    /**
     * This is a reference to the main layout of fragment.
     */
    protected View rootView;

    /**
     * The steps run in a fixed order: inflate or reuse the layout, read the arguments, bind the
     * views, refresh the context, then fill in the content. setupView receives a rootView that is
     * already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflateLayout(inflater, container);

        Bundle args = getArguments();
        if (args != null) {
            // An exception thrown by readArguments is swallowed, and view setup still goes ahead.
            try {
                readArguments(args);
            } catch (Exception ex) {
                getActivity();
            }
        }

        setupView(rootView);
        bindListeners();
        updateContext();
        setupContent();

        return rootView;
    }

    /**
     * This method inflates a new view if there is no view present from
     * previous usages of fragment, otherwise it detaches the present view from
     * its parent. This method can be overridden to use another layout.
     *
     * @param inflater
     *          layout inflater
     * @param container
     *          container view group
     */
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // rootView outlives the view hierarchy, so it is reused when the view is recreated. It
        // must first leave its old parent, because a View with a parent cannot be added to another
        // one.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(AppResources.Layout.fragment_extended,
                    container, false);
        }
    }

    /**
     * After the view is ready, this method allows setting up view references.
     */
    protected void setupView(View view) {

    }

    /**
     * After the view references are set, this method allows attaching their listeners.
     */
    protected void bindListeners() {

    }

    /**
     * After setting up the view, this method allows content setup with the
     * given references.
     */
    protected void setupContent() {

    }

    /**
     * Called from onCreateView, when getActivity() is available.
     */
    protected void updateContext() {
        context = getActivity();
    }

    /**
     * An invalid nextAnim makes loadAnimation throw. The catch then falls back to the default
     * animation handling.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    nextAnim);

            if (anim != null) {
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                });
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }

            return anim;
        } catch (Exception ex) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    /**
     * As soon as the layout inflating ended, you can read arguments to field.
     */
    protected void readArguments(Bundle args) {

    }
}
