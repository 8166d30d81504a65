/*
 * Receiver that logs each package broadcast's action together with the package it names.
 */
package com.galrono.jinhhhcccrrr.view.definedView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrono.jinhhhcccrrr.model.util.Debug;

/**
 * 监听应用安装、卸载、替换
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is the
        // package name. It is null when there is no data.
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Debug.logI("广播", intent.getAction() + " " + packageName);
    }
}
