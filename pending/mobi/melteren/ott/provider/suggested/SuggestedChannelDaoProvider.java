package mobi.melteren.ott.provider.suggested;

import mobi.melteren.ott.MyApplication;

@SuppressWarnings("WeakerAccess")
public final class SuggestedChannelDaoProvider {

    /**
     * Looks up the DAO through the application instance on every call. Do not cache the result
     * beyond that instance's lifetime.
     */
    public static SuggestedChannelDao get() {
        return MyApplication.getInstance().appDatabase.getCategoryDao();
    }

}
