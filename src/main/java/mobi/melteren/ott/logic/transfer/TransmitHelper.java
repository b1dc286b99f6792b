package mobi.melteren.ott.logic.transfer;

import mobi.melteren.ott.provider.enums.FileType;

public final class TransmitHelper {

    /** Voice messages and audio files. */
    public static boolean isAudioType(FileType fileType) {
        return fileType == FileType.PUSH_TO_TALK || fileType == FileType.AUDIO;
    }
}
