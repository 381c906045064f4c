package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

/**
 * A permission the app asks for, with the name and reason shown for it.
 */
public class PermissionModel {

    /**
     * May be null; RequestPermissionActivity then leaves this entry out of the request.
     */
    private String permission;
    private String permissionName;
    private String permissionDetail;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setPermissionDetail(String permissionDetail) {
        this.permissionDetail = permissionDetail;
    }
}
