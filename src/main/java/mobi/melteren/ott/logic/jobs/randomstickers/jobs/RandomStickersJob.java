/*
 * Background job that picks up to ten random entries from a chat-item query and posts them on the
 * default EventBus as a StickerListEvent. onRun loads the rows from the chat DAO, asks
 * pickRandomIndices for distinct positions within the list size, then copies those rows in the
 * set's iteration order, not the order they were picked. A failure in onRun is not retried.
 */
package mobi.melteren.ott.logic.jobs.randomstickers.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.randomstickers.events.StickerListEvent;
import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class RandomStickersJob extends BaseJob {

    public RandomStickersJob() {
        super(JobPriorities.PRIORITY_HIGH);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        ArrayList<ChatItem> items = new ArrayList<>();
        ChatRepository.getInstance();
        // Queries the DAO with a one-element array holding the stored cellphone value; the size of
        // this list bounds every index picked below.
        List<ChatItem> chatItems = ChatRepository.dao.getUserSummariesByIds(new String[]{AppPrefSetting.getInstance().getCellphone()});
        ChatRepository.getInstance();
        ChatRepository.dao.getUserSummariesByIds(new String[]{AppPrefSetting.getInstance().getCellphone()});

        HashSet<Integer> randomRanks = pickRandomIndices(chatItems.size());
        Iterator<Integer> itr = randomRanks.iterator();
        while (itr.hasNext()) {
            Integer rank = itr.next();
            items.add(chatItems.get(rank));
        }

        EventBus.getDefault().post(new StickerListEvent(items));
    }

    // Picks up to 10 distinct random indices below total.
    private static HashSet<Integer> pickRandomIndices(int total) {

        // With 25 rows count stays 10; with 4 rows it drops to 4, so every index comes back; with
        // 0 the loop never runs and an empty list is posted.
        int count = 10;

        if (total <= 10)
            count = total;

        HashSet<Integer> randomRanks = new HashSet<>();
        while (randomRanks.size() < count) {
            int random = new Random().nextInt(total);
            randomRanks.add(random);
        }

        return randomRanks;
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
