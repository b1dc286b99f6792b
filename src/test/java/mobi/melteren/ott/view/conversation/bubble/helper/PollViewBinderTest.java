package mobi.melteren.ott.view.conversation.bubble.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.view.conversation.PollViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollViewBinderTest {

    private static final String POLL = "{\"PollID\":\"p1\",\"Question\":\"Lunch?\",\"PollType\":\"checkbox\","
            + "\"Options\":[{\"ID\":\"o1\",\"Title\":\"Pizza\"},{\"ID\":\"o2\",\"Title\":\"Soup\"}]}";

    private ConversationItem pollMessage(String messageId, String vote) {
        ConversationItem item = new ConversationItem();
        item.conversation = new ConversationEntity();
        item.conversation.messageId = messageId;
        item.conversation.event = POLL;
        item.conversation.directionType = DirectionType.IN;
        item.conversation.myVote = vote;
        return item;
    }

    private LinearLayout bind(Activity activity, ConversationItem item, Button submit, TextView question) {
        LinearLayout options = new LinearLayout(activity);
        PollViewBinder.bindPoll(activity, item, options, submit, new Button(activity), new Button(activity), question, null, null);
        return options;
    }

    @Test
    public void checkboxPollShowsItsOptionsAndKeepsTheUsersPick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button submit = new Button(activity);
        TextView question = new TextView(activity);
        LinearLayout options = bind(activity, pollMessage("poll-msg-1", null), submit, question);

        assertEquals("Lunch?", question.getText().toString());
        assertEquals(2, options.getChildCount());
        CheckBox soup = (CheckBox) options.getChildAt(1);
        assertEquals("Soup", soup.getText().toString());
        assertEquals(View.VISIBLE, submit.getVisibility());

        soup.setPressed(true);
        soup.setChecked(true);
        assertTrue(MyApplication.getInstance().getMessageBundle("poll-msg-1").getBoolean(PollViewFactory.getCheckBoxKey("poll-msg-1", "o2")));
    }

    @Test
    public void votedPollShowsTheVoteReadOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout options = bind(activity, pollMessage("poll-msg-2", "{\"Answers\":[\"o1\"],\"PollID\":\"p1\"}"), new Button(activity), new TextView(activity));

        CheckBox pizza = (CheckBox) options.getChildAt(0);
        assertTrue(pizza.isChecked());
        assertFalse(pizza.isEnabled());
    }
}
