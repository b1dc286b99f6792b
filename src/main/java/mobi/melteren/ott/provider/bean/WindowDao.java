/*
 * Declares storage operations on ReportBean records, which WindowDaoImpl runs against the Room
 * window table and WindowRepo forwards to.
 */
package mobi.melteren.ott.provider.bean;

import java.util.List;

public abstract class WindowDao {
    public abstract long insert(ReportBean report);

    public abstract void delete(ReportBean report);
    public abstract void update(ReportBean sendStatus);

    public abstract List<ReportBean> getByConvId(String windowConvId);

    public abstract void deleteAll();
}
