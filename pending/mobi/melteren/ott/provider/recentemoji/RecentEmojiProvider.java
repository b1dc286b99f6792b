package mobi.melteren.ott.provider.recentemoji;

import mobi.melteren.ott.MyApplication;

public final class RecentEmojiProvider {
    public static RecentEmojiDao getDao() {
        // Fetches the dao from the application database on every call.
        return MyApplication.getInstance().database.getRecentEmojiDao();
    }
}
