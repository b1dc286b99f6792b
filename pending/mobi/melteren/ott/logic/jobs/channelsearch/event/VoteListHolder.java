/*
 * Wraps a list of vote items in one object and keeps the reference passed to the constructor.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import java.util.ArrayList;

import mobi.melteren.ott.logic.jobs.channel3.model.VoteItem;

public final class VoteListHolder {
    public ArrayList<VoteItem> votes;

    public VoteListHolder(ArrayList<VoteItem> votes) {
        this.votes = votes;
    }
}
