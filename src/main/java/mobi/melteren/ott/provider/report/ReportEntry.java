/*
 * Holds one report row: a name and a data string readable through getters, plus an id the DAO
 * fills in.
 */
package mobi.melteren.ott.provider.report;

public final class ReportEntry {

    int id;

    String name;

    String data;

    public ReportEntry(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public final String getData() {
        return data;
    }

    public final String getName() {
        return name;
    }
}
