/*
 * An immutable pair of server code and role id, both final and set once in the constructor;
 * Serializable so it can sit inside a Member.
 */
package librarys.entity.member;

import java.io.Serializable;

/**
 * The game role the member plays.
 */
public class MemberRole implements Serializable {
    private final String serverCode;
    private final String roleId;

    public MemberRole(String serverCode, String roleId) {
        this.serverCode = serverCode;
        this.roleId = roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }
}
