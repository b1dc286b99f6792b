/*
 * Shows the about-developer screen by setting the activity_about_dev layout after base creation.
 */
package org.cyrenia.core.common.ui;

import android.os.Bundle;

import ir.belrilia.mobile.AppResources;

public class AboutDevActivity extends ActivityCoreBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_about_dev);

    }


}
