/*
 * Collects the conversation ids of the messages MessageRepository holds for one group and posts
 * them as a SyncBatch on the default EventBus. Nothing is stored, and the job never retries.
 */
package mobi.melteren.ott.logic.jobs.groupsync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.worker.model.SyncBatch;
import mobi.melteren.ott.provider.members.MessageItem;
import mobi.melteren.ott.provider.members.MessageRepository;

public final class LoadGroupMembersJob extends BaseJob {

  private String groupJid;

  public LoadGroupMembersJob(String groupJid) {
    super(JobPriorities.PRIORITY_HIGH);
    this.groupJid = groupJid;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    List<MessageItem> messageItems = MessageRepository.getInstance().getMessageItems(groupJid);
    // There is one slot per item, in repository order. Duplicates are kept, and an empty list
    // still posts a batch with no ids.
    String[] s = new String[messageItems.size()];
    int i = 0;
    for (MessageItem messageItem : messageItems) {
      s[i] = messageItem.message.conversationId;
      i++;
    }
    ArrayList<String> arrayOfMutual = new ArrayList<>();
    Collections.addAll(arrayOfMutual, s);
    // The batch is delivered to whatever SyncBatch subscribers are registered when this runs.
    EventBus.getDefault().post(new SyncBatch(groupJid, arrayOfMutual));

  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    return RetryConstraint.CANCEL;
  }
}
