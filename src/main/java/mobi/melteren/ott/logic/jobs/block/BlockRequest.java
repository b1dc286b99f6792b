/*
 * Pairs a user ID with an integer action code, either BLOCK (1) or UNBLOCK (2), taken from the
 * nested constant holder.
 */
package mobi.melteren.ott.logic.jobs.block;

public final class BlockRequest {

        public static final class BlockAction {

            public static final int BLOCK = 1;
            public static final int UNBLOCK = 2;

            private static final int[] VALUES = {BLOCK, UNBLOCK};

            /**
             * Returns a copy, so callers cannot change the shared VALUES array.
             */
            public static int[] values() {
                return VALUES.clone();
            }

            protected BlockAction() {

            }
        }

        int action;
        String userId;

        public BlockRequest(String userId, int action) {
            this.userId = userId;
            this.action = action;
        }

}
