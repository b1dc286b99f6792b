package mobi.melteren.ott.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollViewFactoryTest {

    @Test
    public void pickedOptionAndTypedCommentAreKeptForTheMessage() {
        List<String> calls = new ArrayList<>();
        CheckBox option = PollViewFactory.createCheckBox(RuntimeEnvironment.getApplication(), "msg1", "opt2", false,
                (messageId, selected, showInput) -> calls.add(messageId + ":" + selected + ":" + showInput));
        EditText comment = PollViewFactory.createEditText(RuntimeEnvironment.getApplication(), "msg1", "why?", true);

        option.setPressed(true);
        option.setChecked(true);
        comment.setText("because");

        assertTrue(MyApplication.getInstance().getMessageBundle("msg1").getBoolean(PollViewFactory.getCheckBoxKey("msg1", "opt2")));
        assertEquals("because", MyApplication.getInstance().getMessageBundle("msg1").getString(PollViewFactory.getCommentKey("msg1", 1)));
        assertEquals("msg1:true:true", calls.get(0));
    }
}
