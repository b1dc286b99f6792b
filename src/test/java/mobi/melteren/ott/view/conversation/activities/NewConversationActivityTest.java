package mobi.melteren.ott.view.conversation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** The conversation screen hosts the chat of the kind it is opened for and passes its lifecycle on. */
@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {

    @Test
    public void aChatOpenedFromTheNavigatorIsTheOpenChatWhileShown() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
        Intent started = shadowOf(from).getNextStartedActivity();

        ActivityController<NewConversationActivity> controller = Robolectric.buildActivity(NewConversationActivity.class, started).setup();
        assertEquals("bob", MyApplication.getInstance().currentChatId);

        controller.pause();
        assertNull(MyApplication.getInstance().currentChatId);
        controller.stop().destroy();
    }
}
