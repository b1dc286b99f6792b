package mobi.melteren.ott.view.conversation.forward;

import mobi.melteren.ott.provider.enums.FileType;

/**
 * The file type a shared-in file is sent as.
 */
public final class ForwardMapper {
    private ForwardMapper() {
    }

    public static FileType toFileType(ForwardType forwardType) {
        switch (forwardType) {
            case IMAGE:
                return FileType.IMAGE;
            case VIDEO:
                return FileType.VIDEO;
            case AUDIO:
                return FileType.AUDIO;
            default:
                return FileType.OTHER;
        }
    }
}
