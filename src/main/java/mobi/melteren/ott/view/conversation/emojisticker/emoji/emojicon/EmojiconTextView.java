/*
 * A TextView that replaces emoji in any text it is given with image spans. The constructors read
 * size, alignment, mode, limit and system-default options from styled attributes, then re-set the
 * current text so the overridden setText runs EmojiconUtils.addEmojis with those settings. Every
 * later setText goes through the same path.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import mobi.melteren.ott.ViewIds;

public class EmojiconTextView extends AppCompatTextView {

    private int emojiconSize;
    private int emojiconMode = 0;
    private int alignment;
    private int defaultTextSize;
    private boolean useSystemDefault = false;

    public EmojiconTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconTextView(final Context context, final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public EmojiconTextView(final Context context) {
        super(context);
        initAttributes(null);
    }

    private void initAttributes(AttributeSet attrs) {
        // defaultTextSize is captured before the attributes are read and is passed to addEmojis on
        // each setText.
        defaultTextSize = (int) getTextSize();

        if (attrs == null) {
            // Without attributes, the emoji size follows the text size and the other fields keep
            // their initial values.
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ViewIds.styleable.Emojicon);
            // Indices follow the Emojicon styleable, and each read falls back to the shown
            // default; for example, an unset size uses the current text size.
            emojiconSize = (int) a.getDimension(1, getTextSize());
            alignment = a.getInt(0, 1);
            emojiconMode = a.getInteger(3, 0);
            emojiconLimit = a.getInteger(2, -1);
            useSystemDefault = a.getBoolean(4, false);
            a.recycle();
        }


        // The superclass constructor can set text before these fields are read, so re-setting it
        // rebuilds the spans with the values just loaded.
        setText(getText());
    }

    private int emojiconLimit = -1;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // Spans are added to a new builder holding the text, leaving the caller's CharSequence
            // unchanged.
            SpannableStringBuilder mSpannable = new SpannableStringBuilder(text);
            EmojiconUtils.addEmojis(getContext(), mSpannable, emojiconSize,
                    alignment, defaultTextSize, emojiconMode, emojiconLimit, useSystemDefault);
            text = mSpannable;
        }
        super.setText(text, type);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // This single-argument setText routes back into the overridden setText, so existing emoji
        // are rebuilt at the new size.
        super.setText(getText());
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stored here; it takes effect at the next setText.
        this.useSystemDefault = useSystemDefault;
    }
}
