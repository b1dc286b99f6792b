/*
 * Represents a visit record addressed by message id and VisitType, with a like flag, as
 * VisitDaoImpl stores it in the visits table. equals compares only messageId and type and ignores
 * isLike, so two visits that differ only in the flag are equal. The nested Builder fills one Visit
 * through chained setters, and build rejects it with IllegalArgumentException when messageId or
 * type is unset; isLike defaults to false.
 */
package mobi.melteren.ott.provider.visits;

import mobi.melteren.ott.provider.enums.VisitType;

public final class Visit {

    public String messageId;

    /**
     * Package-private so VisitDaoImpl, in the same package, can read and set it directly.
     */
    VisitType type;

    public boolean isLike;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Visit otherVisit = (Visit)other;
            if (this.messageId == null ? otherVisit.messageId != null : !this.messageId.equals(otherVisit.messageId)) {
                return false;
            } else {
                return this.type == otherVisit.type;
            }
        } else {
            return false;
        }
    }

    public static final class Builder {
        /**
         * The single Visit every setter mutates; build returns this same object, so setter calls
         * made after build change a Visit already handed out.
         */
        private Visit visit;

        public Builder() {
            this.visit = new Visit();
        }

        public final Builder setMessageId(String messageId) {
            this.visit.messageId = messageId;
            return this;
        }

        public final Builder setType(VisitType type) {
            this.visit.type = type;
            return this;
        }

        public final Builder setIsLike(boolean isLike) {
            this.visit.isLike = isLike;
            return this;
        }

        public final Visit build() {
            if (this.visit.messageId== null || this.visit.type == null ) {
                throw new IllegalArgumentException("visit must not be null");
            } else {
                return this.visit;
            }
        }
    }
}
