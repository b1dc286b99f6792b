/*
 * Shows one checkbox poll option as an editable field with a delete button and an error line.
 * Every edit is written straight back into the bound CheckBoxPollOption and hides the error, so
 * the model always holds the current text without a separate save step. The delete button hands
 * the option's time to the PollOptionListener, which uses it to identify the option to remove.
 * bind copies the model text into the field and shows the empty-option message only when errorCode
 * is EMPTY_ERROR.
 */
package mobi.melteren.ott.view.conversation.createpoll.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.createpayment.InputError;
import mobi.melteren.ott.view.conversation.createpoll.PollOptionListener;
import mobi.melteren.ott.view.conversation.createpoll.model.CheckBoxPollOption;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class CheckBoxOptionViewHolder extends BaseViewHolder<ListItem> {
    TextView errorView;

    private AppCompatEditText optionEditText;
    private AppCompatImageButton deleteButton;
    /**
     * Runs after every change, including the setText done in bind, so binding writes the same text
     * back into the model and hides the error before bind sets the error visibility.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public final void afterTextChanged(Editable editable) {
            ((CheckBoxPollOption) getItem()).text = editable.toString();
            errorView.setVisibility(View.GONE);
        }

        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    public CheckBoxOptionViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, ItemClickListener itemClickListener, PollOptionListener optionListener) {
        super(layoutInflater, viewGroup, R.layout.question_poll_check_box_item, itemClickListener);
        this.deleteButton = (AppCompatImageButton) this.itemView.findViewById(R.id.imageButton1);
        this.errorView = (TextView) this.itemView.findViewById(R.id.error_textView);
        // The option is identified by its time value, not by its adapter position.
        this.deleteButton.setOnClickListener((view) -> this.removeOption(optionListener, view));
        this.optionEditText = this.itemView.findViewById(R.id.editText1);
        this.optionEditText.addTextChangedListener(this.textWatcher);
        // Theme colors are read once here, so a theme change only affects holders created
        // afterwards.
        ViewUtils.setEditTextColors(UIThemeManager.getmInstance().getText_primary_color(), UIThemeManager.getmInstance().getText_primary_new_design_with_opacity_color(), UIThemeManager.getmInstance().getAccent_color(), new EditText[]{this.optionEditText});
    }

    private void removeOption(PollOptionListener listener, View view) {
        listener.onRemoveOption(((CheckBoxPollOption) getItem()).time);
    }

    @Override
    public final void bind(ListItem listItem) {
        CheckBoxPollOption poll = (CheckBoxPollOption) listItem;
        // This must come before the error check below, because the watcher it fires hides the
        // error view and the check then decides the final visibility.
        this.optionEditText.setText(poll.text);
        // Every bind requests focus, so whichever option was bound last ends up holding it.
        this.optionEditText.requestFocus();
        // Both 0 and NO_ERROR mean no error; a code that matches neither branch leaves the error
        // view hidden, as the watcher left it during setText.
        if (poll.errorCode == 0 || poll.errorCode == InputError.NO_ERROR) {
            this.errorView.setVisibility(View.GONE);
            this.errorView.setText("");
        } else if (poll.errorCode == InputError.EMPTY_ERROR) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setText(ResourceUtils.getString(R.string.option_cant_be_empty));
        }
    }
}
