/*
 * Abstract access to stored suggested channels: update a row, or find one by party.
 */
package mobi.melteren.ott.provider.suggested;

public abstract class SuggestedChannelDao {
    public abstract void update(SuggestedChannel suggestedChannel);

    public abstract SuggestedChannel findByParty(String party);

}
