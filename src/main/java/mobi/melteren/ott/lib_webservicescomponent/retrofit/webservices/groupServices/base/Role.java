package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

/**
 * Role of a member in a group or channel, sent by name.
 */
public enum Role {
    NONE, VISITOR, MEMBER, ADMIN
}
