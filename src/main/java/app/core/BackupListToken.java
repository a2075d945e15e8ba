/*
 * Gson type token that carries the generic type List<BackupInfo>.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.BackupInfo;

import java.util.List;

class BackupListToken extends TypeToken<List<BackupInfo>> {
    public BackupListToken() {}
}
