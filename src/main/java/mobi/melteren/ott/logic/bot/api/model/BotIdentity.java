/*
 * Holds a bot's id, token, name and version. Equality and hashing use only token and version, so
 * identities with different ids or names are equal when those two match.
 */
package mobi.melteren.ott.logic.bot.api.model;

public final class BotIdentity {
    public String botId;
    public String token;
    public String name;

    public String version;
    public BotIdentity(String inBotId, String inToken, String inName, String outVersion) {
        botId = inBotId;
        token = inToken;
        name = inName;
        version = outVersion;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof BotIdentity)) {
            return false;
        }
        BotIdentity other = (BotIdentity) o;
        // A null token or version on this instance throws NullPointerException here.
        return token.equals(other.token)
                && version.equals(other.version);

    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(token, version);
    }
}
