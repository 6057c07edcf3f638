/*
 * Receives push broadcasts and passes each one unchanged to the superclass's onReceive, adding no
 * handling of its own.
 */
package com.fentato.job.common.service;

import android.content.Context;
import android.content.Intent;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
