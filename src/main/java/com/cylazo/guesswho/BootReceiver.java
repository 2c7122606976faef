/*
 * On each broadcast it receives, creates the push client with the connector id, this app's package
 * name and BuildConfig.DEBUG as dev mode, keeping no reference to it.
 */
package com.cylazo.guesswho;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.senddroid.SendDroid;

public class BootReceiver extends BroadcastReceiver
{
        @Override
        public void onReceive(Context context, Intent intent)
        {
                // connector id, skin (package name), dev mode
                new SendDroid(context, "YOUR_SENDDROID_CONNECTOR_ID", context.getPackageName(), BuildConfig.DEBUG); 
        }
}
