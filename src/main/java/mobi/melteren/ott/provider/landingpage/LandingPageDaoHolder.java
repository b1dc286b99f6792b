/*
 * Static access point: getInstance returns the stored instance or throws NullPointerException if
 * none was set, and deleteAll forwards to the static dao's deleteAll.
 */
package mobi.melteren.ott.provider.landingpage;

public final class LandingPageDaoHolder {
    public static LandingPageDaoHolder instance;
    public static ItemDao landingPageDao;

    public static LandingPageDaoHolder getInstance() {

        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        } else {
            return instance;
        }
    }

    public static void deleteAll() {
        landingPageDao.deleteAll();
    }
}
