package mobi.melteren.ott.view.conversation.createpoll;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channel3.CreatePollJob;
import mobi.melteren.ott.logic.jobs.channel3.event.PollCreatedEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.StickerException;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.conversation.createpayment.InputError;
import mobi.melteren.ott.view.conversation.createpoll.model.CheckBoxPollOption;
import mobi.melteren.ott.view.conversation.createpoll.model.PollOption2;
import mobi.melteren.ott.view.conversation.createpoll.model.RadioPollOption;
import mobi.melteren.ott.view.conversation.createpoll.viewholder.CheckBoxOptionViewHolder;
import mobi.melteren.ott.view.conversation.createpoll.viewholder.RadioOptionViewHolder;

/**
 * Writes a poll for the conversation whose menu opened it: a question and its options, one answer
 * (radio rows) or several (checkbox rows). CreatePollJob sends it; the screen closes once the poll
 * is created. An empty question or option is refused with its error, and two options stay at least.
 */
public final class CreatePollActivity extends AppCompatActivity implements PollOptionListener {
    private static final int MIN_OPTIONS = 2;
    private final ArrayList<PollOption2> options = new ArrayList<>();
    private BaseAdapter2 adapter;
    private EditText questionEdit;
    private View questionError;
    private CheckBox multipleCheck;
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poll);
        questionEdit = findViewById(R.id.question_editText);
        questionError = findViewById(R.id.question_error_textView);
        multipleCheck = findViewById(R.id.multiple_checkBox);
        adapter = new BaseAdapter2(this) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // the options' own type ids: 1002 checkbox, 1001 radio
                return viewType == 1002 ? new CheckBoxOptionViewHolder(inflater, parent, null, CreatePollActivity.this)
                        : new RadioOptionViewHolder(inflater, parent, null, CreatePollActivity.this);
            }
        };
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        for (int i = 0; i < MIN_OPTIONS; i++) options.add(option("", 0));
        adapter.setItems(options);
        multipleCheck.setOnCheckedChangeListener((button, checked) -> {
            for (int i = 0; i < options.size(); i++) options.set(i, option(textOf(options.get(i)), 0));
            adapter.setItems(options);
        });
        findViewById(R.id.add_option_button).setOnClickListener(v -> {
            options.add(option("", 0));
            adapter.setItems(options);
        });
        findViewById(R.id.send_button).setOnClickListener(v -> send());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** An option of the kind now chosen, with a new time as its identity. */
    private PollOption2 option(String text, int errorCode) {
        long time = lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return multipleCheck.isChecked() ? new CheckBoxPollOption(text, time, 0, errorCode) : new RadioPollOption(text, time, 0, errorCode);
    }

    private static String textOf(PollOption2 option) {
        String text = option instanceof CheckBoxPollOption ? ((CheckBoxPollOption) option).text : ((RadioPollOption) option).text;
        return text == null ? "" : text;
    }

    @Override
    public void onRemoveOption(long time) {
        if (options.size() <= MIN_OPTIONS) return;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).time == time) options.remove(i);
        }
        adapter.setItems(options);
    }

    private void send() {
        String question = questionEdit.getText().toString().trim();
        boolean refused = question.isEmpty();
        questionError.setVisibility(refused ? View.VISIBLE : View.GONE);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            String text = textOf(options.get(i)).trim();
            refused |= text.isEmpty();
            options.set(i, option(text, text.isEmpty() ? InputError.EMPTY_ERROR : InputError.NO_ERROR));
            texts.add(text);
        }
        adapter.setItems(options);
        if (refused) return;
        findViewById(R.id.send_button).setEnabled(false);
        PollType type = multipleCheck.isChecked() ? PollType.checkbox : PollType.radio;
        JobDispatcher.addJob(new CreatePollJob(getIntent().getStringExtra("KEY_CONVERSATION_ID"), question, type, texts, false));
    }

    public void onEventMainThread(PollCreatedEvent event) {
        finish();
    }

    public void onEventMainThread(StickerException event) {
        findViewById(R.id.send_button).setEnabled(true);
        Toast.makeText(this, R.string.error_message_please_try_again_later, Toast.LENGTH_SHORT).show();
    }
}
