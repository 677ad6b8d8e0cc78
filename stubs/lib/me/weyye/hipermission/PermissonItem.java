// Stand-in for HiPermission's me.weyye.hipermission.PermissonItem (the library's spelling): one permission
// with the name and icon the library would show for it.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissonItem implements Serializable {
    public String PermissionName;
    public String Permission;
    public int PermissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
