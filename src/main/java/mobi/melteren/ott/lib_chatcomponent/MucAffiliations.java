/*
 * Defines room affiliation levels as int constants numbered 1 to 4, Owner to Outcast.
 */
package mobi.melteren.ott.lib_chatcomponent;

public final class MucAffiliations {

    public final static class Affiliation {
        protected Affiliation() {
        }

        public static final int Owner = 1;
        public static final int Admin = 2;
        public static final int Member = 3;
        public static final int Outcast = 4;
        private static final int[] VALUES = {Owner, Admin, Member, Outcast};

        public static int[] values() {
            // Returning a clone means callers who modify the result leave the shared array
            // unchanged.
            return VALUES.clone();
        }
    }
}
