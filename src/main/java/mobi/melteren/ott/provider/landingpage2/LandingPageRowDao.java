/*
 * Abstract landing page row operations, implemented over Room in LandingPageRowDaoImpl: insert,
 * lookup by id or parent page, and deletes.
 */
package mobi.melteren.ott.provider.landingpage2;

import java.util.List;

public abstract class LandingPageRowDao {
    public abstract void insert(LandingPageRow row);

    public abstract LandingPageRow findById(long rowId);

    public abstract void deleteAll();

    public abstract List<LandingPageRow> findByParentId(long landingPageId);

    public abstract void deleteByParentId(long landingPageId);
}
