package mobi.melteren.ott.view.conversation.forward;

import mobi.melteren.ott.provider.enums.EventType;

/**
 * The kind a message's content is shared out of the app as.
 */
public final class ForwardTypeMapper {
    private ForwardTypeMapper() {
    }

    public static ForwardType toForwardType(EventType eventType) {
        switch (eventType) {
            case TEXT:
                return ForwardType.TEXT;
            case IMAGE:
            case GIF:
            case STICKER:
                return ForwardType.IMAGE;
            case VIDEO:
                return ForwardType.VIDEO;
            case AUDIO:
            case PUSH_TO_TALK:
                return ForwardType.AUDIO;
            default:
                return ForwardType.FILE;
        }
    }
}
