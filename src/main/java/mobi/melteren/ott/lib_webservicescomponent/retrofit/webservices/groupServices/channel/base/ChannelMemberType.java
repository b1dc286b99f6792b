package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base;

/**
 * Which members of a channel to list; sent as its number.
 */
public enum ChannelMemberType {
    ALL(0), ADMIN(1), MEMBER(2);

    private final int number;

    ChannelMemberType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
