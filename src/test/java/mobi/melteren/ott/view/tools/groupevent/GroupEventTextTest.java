package mobi.melteren.ott.view.tools.groupevent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import mobi.melteren.ott.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group event message read as text from its payload, or the generic text when it can't be read. */
@RunWith(RobolectricTestRunner.class)
public class GroupEventTextTest {

    @Test
    public void removalNamesTheRemovedMemberThenTheRemover() {
        String payload = "{\"EVENT_TYPE\":\"USER_REMOVED\",\"ACTOR_ID\":\"sara\",\"ACTOR_NAME\":\"Sara\","
                + "\"ACTED_ID\":\"ali\",\"ACTED_NAME\":\"Ali\"}";
        assertEquals("Ali was removed by Sara", GroupRemoveText.getText("m-1", payload));
    }

    @Test
    public void unreadablePayloadsGiveTheGenericText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.someone_left_the_group), GroupLeftText.getText("m-2", "hello"));
        String unknownRole = "{\"EVENT_TYPE\":\"CHANGE_ROLE\",\"ACTOR_ID\":\"sara\",\"ACTOR_NAME\":\"Sara\","
                + "\"ACTED_ID\":\"ali\",\"ACTED_NAME\":\"Ali\",\"ROLE\":\"KING\"}";
        assertEquals(context.getString(R.string.group_changed_role), RoleChangeHelper.getRoleChangeText("m-3", unknownRole));
    }
}
