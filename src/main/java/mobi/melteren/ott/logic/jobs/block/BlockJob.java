package mobi.melteren.ott.logic.jobs.block;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;

/**
 * Blocks or unblocks a user on the chat server, then keeps the choice on the user's stored profile
 * and posts BlockMarker; a failure is posted as BlockException.
 */
public final class BlockJob extends BaseJob {
    private final BlockRequest request;

    public BlockJob(BlockRequest request) {
        super(JobPriorities.PRIORITY_HIGH);
        this.request = request;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {
        boolean blocked = request.action == BlockRequest.BlockAction.BLOCK;
        SmackManager.getInstance().setBlocked(request.userId, blocked);
        UserProfile user = ChatRepository.dao.getUser(request.userId);
        if (user != null) {
            // the profile's pinned field holds the blocked column
            user.pinned = blocked;
            ChatRepository.dao.updateUser(user);
        }
        EventBus.getDefault().post(new BlockMarker());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new BlockException(throwable));
        return RetryConstraint.CANCEL;
    }
}
