/*
 * Queues a fresh TransmitJob, built with false as its second argument, for every transfer id the
 * repository still reports as transmitting.
 */
package mobi.melteren.ott.logic.jobs.transmit;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.file.TransferRepository;

public final class PendingTransmitScheduler {

    public static void rescheduleAll() {
        Iterable<Long> transmittingIds = TransferRepository.getInstance().getTransmittingIds();
        for (Long id : transmittingIds) {
            TransmitJob job = new TransmitJob(id, false);
            MyApplication.getInstance().addJob(job);
        }
    }
}
