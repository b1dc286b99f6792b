package mobi.melteren.ott.logic.jobs.forward.messages;

import java.util.ArrayList;
import java.util.Collections;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Forwards stored messages, by id, to the one chat that is open.
 */
public final class ForwardToCloudJob extends ForwardMultiJob {

    public ForwardToCloudJob(String[] messageIds, String party, ChatType chatType) {
        super(messageIds, new ArrayList<>(Collections.singletonList(new ForwardTarget(party, chatType))));
    }
}
