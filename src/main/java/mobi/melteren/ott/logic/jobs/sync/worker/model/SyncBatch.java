/*
 * A named list of string entries. getEntries hands back the stored list itself, so changing that
 * list changes the batch.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

import java.util.ArrayList;

public final class SyncBatch {

    public String name;
    public ArrayList<String> entries;

    public SyncBatch(String name, ArrayList<String> entries) {
        this.name = name;
        this.entries = entries;
    }

    public final ArrayList<String> getEntries() {
        return entries;
    }


}
