package mobi.melteren.ott.view.main.callslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.CallInfoItemBinding;
import mobi.melteren.ott.databinding.CallsItemBinding;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.main.callslist.newdesign.callhistory.CallHistoryProfileActivity;

/** The calls list and a contact's call history over the call records of the conversations store. */
@RunWith(RobolectricTestRunner.class)
public class CallsListTest {
    private static final long DAY = 1_700_000_000_000L;

    @Test
    public void recordedCallShowsInTheListAndItsButtonCallsTheContact() throws Exception {
        UserProfile bob = new UserProfile();
        bob.userId = "bob";
        bob.name = "Bob";
        ChatRepository.dao.insertUser(bob);
        ConversationRepository.dao.insert(call("c1", EventType.CALL, DirectionType.OUT, DAY));

        CallsListActivity activity = Robolectric.buildActivity(CallsListActivity.class).setup().get();
        View row = firstRow(activity.findViewById(R.id.calls_recycler_view));
        CallsItemBinding binding = DataBindingUtil.getBinding(row);
        assertEquals("Bob", binding.timeText.getText().toString());

        binding.callButton.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("bob", call.getStringExtra("key_contact_user_id_string"));

        row.performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallHistoryProfileActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("bob", history.getStringExtra("KEY_CONTACT_USER_ID_STRING"));
        assertEquals(DAY, history.getLongExtra("KEY_TIME_CALL", 0));
    }

    @Test
    public void historyListsTheContactsCallsOfThatDayAsOneGroup() throws Exception {
        ConversationRepository.dao.insert(call("c1", EventType.CALL, DirectionType.IN, DAY));
        ConversationRepository.dao.insert(call("c2", EventType.MISSED_CALL, DirectionType.IN, DAY + 60_000));
        ConversationRepository.dao.insert(call("c3", EventType.CALL, DirectionType.OUT, DAY + 3 * 86_400_000L));

        Intent intent = new Intent().putExtra("KEY_CONTACT_USER_ID_STRING", "bob").putExtra("KEY_TIME_CALL", DAY);
        CallHistoryProfileActivity activity = Robolectric.buildActivity(CallHistoryProfileActivity.class,
                intent.setClassName("mobi.melteren.ott", CallHistoryProfileActivity.class.getName())).setup().get();
        RecyclerView list = activity.findViewById(R.id.call_history_recycler_view);
        firstRow(list);
        assertEquals(2, list.getAdapter().getItemCount());
        CallInfoItemBinding top = DataBindingUtil.getBinding(list.getChildAt(0));
        CallInfoItemBinding bottom = DataBindingUtil.getBinding(list.getChildAt(1));
        // newest first; the day shows over the group's top row only
        assertEquals(activity.getString(R.string.missed_call), top.titleText.getText().toString());
        assertEquals(activity.getString(R.string.incoming_call), bottom.titleText.getText().toString());
        assertEquals(View.VISIBLE, top.dateText.getVisibility());
        assertEquals(View.GONE, bottom.dateText.getVisibility());
        assertEquals(View.VISIBLE, bottom.divider.getVisibility());
    }

    private static ConversationEntity call(String id, EventType type, DirectionType direction, long time) {
        ConversationEntity e = new ConversationEntity();
        e.messageId = id;
        e.party = "bob";
        e.peerUserId = "bob";
        e.event = "";
        e.extra = "1,00:42";
        e.eventType = type;
        e.groupType = ChatType.SINGLE;
        e.directionType = direction;
        e.eventState = EventState.SEEN;
        e.sendTime = time;
        return e;
    }

    /** Live data computes on Room's executor and posts to the main looper; the list then lays out. */
    private static View firstRow(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            Thread.sleep(10);
        }
        assertTrue("no row shown", list.getChildCount() > 0);
        return list.getChildAt(0);
    }
}
