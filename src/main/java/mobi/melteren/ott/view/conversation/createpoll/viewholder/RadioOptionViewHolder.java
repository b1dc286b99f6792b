/*
 * Shows one radio poll option as an editable field with a delete button and an error line. The
 * text watcher copies each edit into the bound RadioPollOption and clears the error, so the model
 * stays current while the user types. Deleting sends the option's time, not its position, to the
 * PollOptionListener. bind fills the field from the model and shows the empty-option message only
 * for EMPTY_ERROR.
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
import mobi.melteren.ott.view.conversation.createpoll.model.RadioPollOption;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class RadioOptionViewHolder extends BaseViewHolder<ListItem> {
    TextView errorView;

    private AppCompatEditText optionEditText;
    private AppCompatImageButton deleteButton;
    /**
     * Also fires for the setText in bind, so binding writes the text back into the model and hides
     * the error before bind's error check runs.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public final void afterTextChanged(Editable editable) {
            ((RadioPollOption) getItem()).text = editable.toString();
            errorView.setVisibility(View.GONE);
        }

        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    public RadioOptionViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, ItemClickListener itemClickListener, PollOptionListener optionListener) {
        super(layoutInflater, viewGroup, R.layout.question_poll_radio_item, itemClickListener);
        this.deleteButton = (AppCompatImageButton) this.itemView.findViewById(R.id.imageButton1);
        this.errorView = (TextView) this.itemView.findViewById(R.id.error_textView);
        // The listener receives the option's time, which identifies the option to remove.
        this.deleteButton.setOnClickListener((view) -> this.onDeleteClick(optionListener, view));
        this.optionEditText = (AppCompatEditText) this.itemView.findViewById(R.id.editText1);
        this.optionEditText.addTextChangedListener(this.textWatcher);
        // Theme colors are applied once at construction, so rebinding does not pick up later theme
        // changes.
        ViewUtils.setEditTextColors(UIThemeManager.getmInstance().getText_primary_color(), UIThemeManager.getmInstance().getText_primary_new_design_with_opacity_color(), UIThemeManager.getmInstance().getAccent_color(), new EditText[]{this.optionEditText});
    }

    private void onDeleteClick(PollOptionListener listener, View view) {
        listener.onRemoveOption(((RadioPollOption) getItem()).time);
    }

    @Override
    public final void bind(ListItem listItem) {
        RadioPollOption poll = (RadioPollOption) listItem;
        // Must run before the error check, since the watcher it triggers sets the error view to
        // GONE.
        this.optionEditText.setText(poll.text);
        // Focus is requested on every bind, so the most recently bound option keeps it.
        this.optionEditText.requestFocus();
        // A code of 0 is treated the same as NO_ERROR; any code other than these and EMPTY_ERROR
        // leaves the error view hidden.
        if (poll.errorCode == 0 || poll.errorCode == InputError.NO_ERROR) {
            this.errorView.setVisibility(View.GONE);
            this.errorView.setText("");
        } else if (poll.errorCode == InputError.EMPTY_ERROR) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setText(ResourceUtils.getString(R.string.option_cant_be_empty));
        }
    }
}
