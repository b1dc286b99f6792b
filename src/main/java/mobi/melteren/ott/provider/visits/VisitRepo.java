/*
 * Holds a public static VisitDao and a singleton slot; getInstance throws NullPointerException
 * until callers assign instance.
 */
package mobi.melteren.ott.provider.visits;

public final class VisitRepo {
    public static VisitRepo instance = null;
    public static VisitDao dao;

    public static VisitRepo getInstance(){
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }else
            return instance;
    }
}
