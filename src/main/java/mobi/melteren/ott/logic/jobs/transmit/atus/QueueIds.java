package mobi.melteren.ott.logic.jobs.transmit.atus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The upload queues of TransferManager: uploads of one queue run one after another, so a
 * profile picture does not wait behind a chat's files.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({QueueIds.AVATAR, QueueIds.PRIVATE, QueueIds.GROUP, QueueIds.CHANNEL})
public @interface QueueIds {
    int AVATAR = 0;
    int PRIVATE = 1;
    int GROUP = 2;
    int CHANNEL = 3;
}
