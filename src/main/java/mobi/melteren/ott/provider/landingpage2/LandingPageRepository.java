/*
 * Keeps a static repository instance and a static row DAO; getInstance throws NullPointerException
 * while instance is null, and deleteAll forwards to dao, which must be assigned first.
 */
package mobi.melteren.ott.provider.landingpage2;

public final class LandingPageRepository {

    public static LandingPageRepository instance = null;

    public static LandingPageRepository getInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }

    public static LandingPageRowDao dao;

    public static void deleteAll() {
        dao.deleteAll();
    }
}
