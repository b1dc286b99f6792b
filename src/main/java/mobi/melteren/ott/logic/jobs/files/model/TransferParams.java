/*
 * A Serializable holder of transfer and media settings, kept in public mutable fields.
 */
package mobi.melteren.ott.logic.jobs.files.model;

import java.io.Serializable;

public final class TransferParams implements Serializable {

    public boolean finished = false;
    public long startPosition;
    public long endPosition;
    public float threshold = 0;
    public int width;
    public int height;
    public int duration;
    public int bitrate;
    public int frameRate;
    public int rotation;
    public long delayMillis;
    public long sizeBytes;
    public int quality = 24;

    public TransferParams() {
    }

    /**
     * eof fills finished, and delayMillis arrives as an int and is widened. quality replaces the
     * default of 24 that the empty constructor keeps.
     */
    public TransferParams(boolean eof, long startPosition, long endPosition, float threshold, int width, int height, int duration, int bitrate, int frameRate, int rotation, int delayMillis, long sizeBytes, int quality) {
        this.finished = eof;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.threshold = threshold;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.rotation = rotation;
        this.delayMillis = delayMillis;
        this.sizeBytes = sizeBytes;
        this.quality = quality;
    }


    /**
     * Returns duration unchanged when finished or below the threshold, and otherwise multiplies it
     * by 1000 in long arithmetic. Duration 5 with sizeBytes 2000 and threshold 1000 gives 5000;
     * with sizeBytes 500 it gives 5.
     */
    public final long getDurationMillis() {
        if (finished || isBelowThreshold()) {
            return duration;
        }
        return 1000L * duration;
    }

    /**
     * With the default threshold of 0, no non-negative size counts as below it.
     */
    public final boolean isBelowThreshold() {
        return sizeBytes < threshold;
    }
}
