// Stand-in for HiPermission's me.weyye.hipermission.PermissonItem (the library's spelling): one permission
// to ask for. The stand-in shows no list of its own, so the name and icon are not kept.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissonItem implements Serializable {
    public String Permission;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
    }
}
