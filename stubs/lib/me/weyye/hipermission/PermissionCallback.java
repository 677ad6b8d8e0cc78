// Stand-in for HiPermission's me.weyye.hipermission.PermissionCallback: how a permission request ends.
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
    /** The user turned the request down (some permission stays refused). */
    void onClose();

    /** Every permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
