/*
 * Maps each 1-based Logger.ReportLevel value, stored at index value minus 1, to a case number from
 * 1 to 3 that ReportJob reads; a NoSuchFieldError for any level leaves that slot at 0.
 */
package mobi.melteren.ott.logic.jobs.sync;

import mobi.melteren.componentsutils.model.Logger;

/**
 * Lookup table mapping report levels to switch case numbers.
 */
final class ReportLevelSwitchMap {
    static final int[] levelIndex = new int[Logger.ReportLevel.values().length];

    static {
        try {
            levelIndex[Logger.ReportLevel.bug - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levelIndex[Logger.ReportLevel.error - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            levelIndex[Logger.ReportLevel.info - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
