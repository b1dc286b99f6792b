/*
 * Static access point for charge updates; dao must be assigned before resetCurrentCharge, which
 * clears the consumed flag of the current charge and writes it back.
 */
package mobi.melteren.ott.provider.charge;

public final class ChargeRepository {
    public static ChargeDao dao;
    public static ChargeRepository instance;
    public static ChargeRepository getInstance(){
        if(instance==null){
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }
    public static void resetCurrentCharge() {
        // Does nothing when there is no current charge; otherwise getCurrent is queried a second
        // time to reach its charge entity.
        if (dao.getCurrent() != null) {
            ChargeEntity entity = dao.getCurrent().charge;
            entity.setConsumed(Boolean.FALSE);
            dao.update(entity);
        }
    }
}
