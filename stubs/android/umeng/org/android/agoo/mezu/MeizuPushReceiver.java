// Stand-in for Umeng/Agoo's Meizu push receiver: there is no Meizu push service here, so a
// broadcast is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "push broadcast " + (intent == null ? null : intent.getAction()));
    }
}
