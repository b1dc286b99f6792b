/*
 * Mutable holder pairing a label and a value string with an integer type code.
 */
package mobi.melteren.componentsutils.model;

public final class TaggedValue {

    public String label;
    public int type;
    public String value;

    public TaggedValue(String label, int type, String value) {
        this.label = label;
        this.type = type;
        this.value = value;
    }
}
