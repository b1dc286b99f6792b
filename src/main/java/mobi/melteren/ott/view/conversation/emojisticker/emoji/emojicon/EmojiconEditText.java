package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input field: emoji typed or inserted show as emoji images, and the back key that closes
 * the soft keyboard is reported to the input bar.
 */
public class EmojiconEditText extends AppCompatEditText {

    /**
     * Told when the back key closes the soft keyboard over the field.
     */
    public interface OnImeBackListener {
        void resetEmoji();
    }

    private OnImeBackListener onImeBackListener;
    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = (int) getTextSize();
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        onImeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onImeBackListener != null) {
            onImeBackListener.resetEmoji();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before emojiconSize is set.
        if (emojiconSize > 0 && getText() != null) {
            EmojiconUtils.addEmojis(getContext(), getText(), emojiconSize, 1, (int) getTextSize(), 0, -1, false);
        }
    }
}
