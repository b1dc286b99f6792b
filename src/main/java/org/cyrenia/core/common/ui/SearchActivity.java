/*
 * Search screen on the ActivityCoreBase sequence: it finds the search field and its three icons,
 * tints the icons gray and hides the progress view. The keyboard's go action and the search icon
 * both pass the field's current text to the search hook, which subclasses fill in. The clear icon
 * empties the field and the back icon leaves the screen.
 */
package org.cyrenia.core.common.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.R;

public class SearchActivity extends ActivityCoreBase {
    private ImageView searchButton;
    private ImageView clearButton;
    ImageView backButton;
    private EditText searchField;
    private ProgressView progressView;

    @Override
    protected final void setLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        progressView = (ProgressView) findViewById(R.id.progress_view);
        searchButton = findViewById(R.id.ic_search);
        clearButton = findViewById(R.id.ic_clear_text);

        backButton = findViewById(R.id.ic_back);
        searchField = findViewById(R.id.edittext_search);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        progressView.setVisibility(View.GONE);
        searchButton.setColorFilter(getResources().getColor(R.color.gray));
        backButton.setColorFilter(getResources().getColor(R.color.gray));
        clearButton.setColorFilter(getResources().getColor(R.color.gray));
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the go action searches, and it returns true so the keyboard does nothing
                // more. Any other action returns false and keeps its default handling. A hardware
                // Enter key arrives as IME_NULL, so it does not search.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    search(searchField.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as it is, so an empty or blank query still reaches search.
                search(searchField.getEditableText().toString());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.getText().clear();
                searchField.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The base does nothing here; it receives the raw field text from both triggers.
     */
    protected void search(String keyword) {

    }


}
