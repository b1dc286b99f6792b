/*
 * Declares the Visit storage operations that VisitDaoImpl runs against the visits table, where a
 * visit is addressed by its message id together with its VisitType.
 */
package mobi.melteren.ott.provider.visits;

import java.util.List;

import mobi.melteren.ott.provider.enums.VisitType;

public abstract class VisitDao {
    public abstract long insert(Visit visit);
    public abstract void insertAll(List<Visit> visits);
    public abstract List<Visit> getByType(VisitType visitType);
    public abstract void deleteByMessageAndType(String messageId,VisitType type);
    public abstract void deleteByMessageIdsAndType(List<String> messageIds, VisitType type);
}
