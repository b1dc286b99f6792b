package mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emojis in an emoji text view are drawn with sprites: one span per emoji, keycaps and flags as one. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconTextViewTest {

    @Test
    public void eachEmojiGetsOneSpriteSpan() {
        EmojiconTextView view = new EmojiconTextView(RuntimeEnvironment.getApplication());

        view.setText("hi \ud83d\ude00 1\u20e3 \ud83c\uddef\ud83c\uddf5!");

        Spanned text = (Spanned) view.getText();
        EmojiconSpan[] spans = text.getSpans(0, text.length(), EmojiconSpan.class);
        assertEquals(3, spans.length);
        assertEquals("\ud83d\ude00", spanText(text, spans[0]));
        assertEquals("1\u20e3", spanText(text, spans[1]));
        assertEquals("\ud83c\uddef\ud83c\uddf5", spanText(text, spans[2]));
    }

    private static String spanText(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
