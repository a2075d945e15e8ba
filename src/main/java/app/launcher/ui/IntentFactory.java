/*
 * Builds an Intent carrying only an action and one string extra; the caller sets any target
 * package and sends it.
 */
package app.launcher.ui;

import android.content.Intent;

public final class IntentFactory
{
    public static Intent createBroadcastIntent(String action, String key, String value)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, value);
        return intent;
    }
}
