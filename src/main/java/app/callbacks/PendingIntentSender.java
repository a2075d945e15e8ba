/*
 * Sends a PendingIntent with result code 0 and passes the bundle as send options, not as intent
 * extras.
 */
package app.callbacks;

import android.app.PendingIntent;
import android.os.Bundle;

public final class PendingIntentSender {
    public static void sendPendingIntent(PendingIntent intent, Bundle extras) throws PendingIntent.CanceledException {
        intent.send(null, 0, null, null, null, null, extras);
    }
}
