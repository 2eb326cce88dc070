/*
 * Callback pair: onGranted when nothing is missing, otherwise onDenied with the first refused
 * permission.
 */
package com.obletia.digestiondoctor.huanxin.runtimepermissions;

/**
 * 权限请求结果回调
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
