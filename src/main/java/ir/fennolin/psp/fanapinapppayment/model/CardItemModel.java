/*
 * Mutable holder pairing an id string with a pan string; both start null and have only plain
 * accessors.
 */
package ir.fennolin.psp.fanapinapppayment.model;

public class CardItemModel {

    private String id;
    private String pan;

    public String getId() {
        return id;
    }

    public String getPan() {
        return pan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}
