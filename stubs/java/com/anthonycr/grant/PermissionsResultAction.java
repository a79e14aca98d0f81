/*
 * Stand-in for Grant's PermissionsResultAction (com.anthonycr.grant), which no registry here
 * serves: told once whether the permissions it waits for were granted.
 */
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
