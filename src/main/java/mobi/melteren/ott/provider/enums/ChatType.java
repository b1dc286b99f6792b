/*
 * Enumerates chat kinds whose values equal their ordinals, with helpers that test for exactly
 * SINGLE, GROUP or CHANNEL.
 */
package mobi.melteren.ott.provider.enums;

import java.io.Serializable;

public enum ChatType implements Serializable {
    SINGLE(0), CHANNEL(1), GROUP(2), CHANNEL_REPLY(3), CHANNEL_DIRECT(4), BOT(5), BULK(6);

    private final int value;

    ChatType(int value) {
        this.value = value;
    }


    public boolean isSingle() {
        return this.equals(ChatType.SINGLE);
    }


    public boolean isGroup() {
        return this.equals(ChatType.GROUP);
    }

    /**
     * CHANNEL_REPLY and CHANNEL_DIRECT return false here.
     */
    public boolean isChannel() {
        return this.equals(ChatType.CHANNEL);
    }

}
