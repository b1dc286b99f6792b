package mobi.melteren.ott.view.call;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Click listener that captures the dialog, its image array, an int and two views, then forwards
 * them plus the clicked view to a static helper on FeedbackActivityDialog.
 */
public final /* synthetic */ class _$$Lambda$FeedbackActivityDialog$y0YAMfc5SFoYaBZ8QFpi_qzOZq4 implements View.OnClickListener {
    private final /* synthetic */ FeedbackActivityDialog f$0;
    private final /* synthetic */ ImageView[] f$1;
    private final /* synthetic */ int f$2;
    private final /* synthetic */ AppCompatButton f$3;
    private final /* synthetic */ EditText f$4;

    public /* synthetic */ _$$Lambda$FeedbackActivityDialog$y0YAMfc5SFoYaBZ8QFpi_qzOZq4(FeedbackActivityDialog feedbackActivityDialog, ImageView[] imageViewArr, int i, AppCompatButton appCompatButton, EditText editText) {
        this.f$0 = feedbackActivityDialog;
        this.f$1 = imageViewArr;
        this.f$2 = i;
        this.f$3 = appCompatButton;
        this.f$4 = editText;
    }

    @Override
    public final void onClick(View view) {
        // Argument order here must match the helper's parameter list exactly.
        FeedbackActivityDialog._lambda$y0YAMfc5SFoYaBZ8QFpi_qzOZq4(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
