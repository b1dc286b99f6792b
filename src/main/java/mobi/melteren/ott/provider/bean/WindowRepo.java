/*
 * Static facade over a WindowDao: each static method forwards straight to the public static dao
 * field, which must be assigned before any call or that call throws NullPointerException.
 * getInstance throws NullPointerException while the public instance field is null.
 */
package mobi.melteren.ott.provider.bean;

import java.util.List;

public final class WindowRepo {
    public static WindowDao dao;
    public static WindowRepo instance = null;

    public static WindowRepo getInstance(){
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }else
            return instance;
    }
    public static long insert(ReportBean window) {
        return dao.insert(window);
    }

    public static List<ReportBean> getByConvId(String windowConvId) {
        return dao.getByConvId(windowConvId);
    }

    public static void update(ReportBean sendStatus) {
        dao.update(sendStatus);
    }
    public static void delete(ReportBean sendStatus) {
        dao.delete(sendStatus);
    }

    public static void deleteAll() {
        dao.deleteAll();
    }
}
