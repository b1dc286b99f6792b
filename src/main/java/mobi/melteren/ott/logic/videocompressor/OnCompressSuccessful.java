/*
 * Holds the outcome of a compression: output paths, captions, per-item photo flags and the
 * transfer parameters, all set once in the constructor and read back through getters. The getters
 * return the stored lists themselves, so changes a caller makes to a returned list show up in this
 * object.
 */
package mobi.melteren.ott.logic.videocompressor;

import java.util.ArrayList;

import mobi.melteren.ott.logic.jobs.files.model.TransferParams;

public class OnCompressSuccessful {
    private ArrayList<String> resultPath;
    private ArrayList<String> resultCaption;
    private ArrayList<Boolean> resultIsCompressPhoto;
    private TransferParams compressVideoInfo;

    /**
     * Stores the given references as they are, without copying; null arguments are kept and later
     * returned as null.
     */
    public OnCompressSuccessful(ArrayList<String> resultPath,
                                ArrayList<String> resultCaption,
                                ArrayList<Boolean> resultIsCompressPhoto,
                                TransferParams compressVideoInfo) {
        this.resultPath = resultPath;
        this.resultCaption = resultCaption;
        this.resultIsCompressPhoto = resultIsCompressPhoto;
        this.compressVideoInfo = compressVideoInfo;
    }

    public ArrayList<String> getResultPath() {
        return resultPath;
    }

    public ArrayList<String> getResultCaption() {
        return resultCaption;
    }

    public ArrayList<Boolean> getResultIsCompressPhoto() {
        return resultIsCompressPhoto;
    }

    public TransferParams getCompressVideoInfo() {
        return compressVideoInfo;
    }
}
