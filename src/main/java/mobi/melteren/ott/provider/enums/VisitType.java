/*
 * Enumerates visit kinds, a visit or a like; values equal ordinals.
 */
package mobi.melteren.ott.provider.enums;

public enum VisitType {
    VISIT(0), LIKE(1);

    private final int value;

    VisitType(int value) {
        this.value = value;
    }
}
