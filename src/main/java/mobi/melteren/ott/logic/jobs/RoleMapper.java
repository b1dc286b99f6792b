package mobi.melteren.ott.logic.jobs;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * The user's role in a group or channel as the web services name it, as the stored dialogs keep
 * it (same names; the web services have no OWNER).
 */
public final class RoleMapper {

    private RoleMapper() {
    }

    public static GroupRole toProviderRole(Role role) {
        return GroupRole.valueOf(role.name());
    }
}
