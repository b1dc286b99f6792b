/*
 * Static holder for a repository singleton and its DAO. getInstance throws NullPointerException
 * until other code assigns instance, and nothing here sets dao.
 */
package mobi.melteren.ott.provider.compression;

public final class CompressedVideoRepository {
    public static CompressedVideoRepository instance;
    public static CompressedVideoDao dao;

    public static CompressedVideoRepository getInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }

}
