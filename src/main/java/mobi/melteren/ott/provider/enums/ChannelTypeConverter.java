/*
 * Maps ChannelType to and from its ordinal, returning null for null input in both directions; any
 * ordinal outside 0 to 3, such as 4, raises IllegalArgumentException.
 */
package mobi.melteren.ott.provider.enums;

public final class ChannelTypeConverter {

    public static ChannelType fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return ChannelType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize channelType");
        }
    }

    public static Integer toOrdinal(ChannelType channelType) {
        if (channelType == null) return null;
        return channelType.ordinal();
    }
}
