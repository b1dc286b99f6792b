/*
 * Wraps one PollResult; the field is package-visible, so code in this package can read or replace
 * it directly as well as through the getter.
 */
package mobi.melteren.ott.logic.jobs.channel;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult;

public final class PollResultHolder {
    PollResult pollResult;

    public PollResultHolder(PollResult pResult) {
        this.pollResult = pResult;
    }

    public final PollResult getPollResult() {
        return pollResult;
    }
}
