/*
 * Handles the server reply for a backup transfer started from an AccountFragment. In mode "get" it
 * applies the returned data as an account backup, saves it locally under musbId and remembers the
 * id and title. In any other mode it reads the new musb_id and saves the extras' data under it. A
 * successful reply then shows the server message, resets the fragment's text, closes its chooser
 * and requests a fresh backup list.
 */
package app.settings;

import android.widget.Toast;

import app.core.BackupManager;
import app.core.CacheManager;
import app.core.DialogHelper;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.http.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public final class MusbBindCallback implements io.reactivex.Observer {
    public final AccountFragment parent;
    public final String mode;
    public final String musbId;
    public final String musbTitle;
    public final Map extras;

    public MusbBindCallback(AccountFragment parent, String mode, String musbId, String musbTitle, HashMap extras) {
        this.parent = parent;
        this.mode = mode;
        this.musbId = musbId;
        this.musbTitle = musbTitle;
        this.extras = extras;
    }

    @Override
    public final void onNext(Object o) {
        BaseEntity entity = (BaseEntity) o;
        if (entity.getCode() > 0) {
            Gson gson = new Gson();
            String json;
            if (mode.equals("get")) {
                try {
                    // getResult is cast to a Gson LinkedTreeMap, and its data member is turned
                    // back into JSON text.
                    json = gson.toJsonTree((LinkedTreeMap) entity.getResult()).getAsJsonObject().get("data").toString();
                    BackupManager.applyBackup(json, "account");
                    BackupManager.saveBackup(musbId, json);
                    CacheManager.putValue("musbid", musbId);
                    CacheManager.putValue("musbtitle", musbTitle);
                } catch (Exception e) {
                    DialogHelper.showAlert(parent.getActivity(), "提示", String.valueOf(e.getMessage()), null);
                    DialogHelper.dismissProgress();
                    return;
                }
                // The IndexActivity flag is set once the backup has been applied.
                IndexActivity instance = IndexActivity.instance;
                if (instance != null) {
                    instance.isPaused = true;
                }
            } else {
                // Gson reads untyped numbers as doubles, so an id of 12 comes back as "12.0"; the
                // replacements strip ".00" and then ".0", leaving "12".
                json = gson.toJsonTree((LinkedTreeMap) entity.getResult()).getAsJsonObject().get("musb_id").toString().replace(".00", "").replace(".0", "");
                BackupManager.saveBackup(json, (String) extras.get("data"));
                CacheManager.putValue("musbid", json);
            }
            Toast.makeText(parent.getActivity(), entity.getMessage(), Toast.LENGTH_LONG).show();
            parent.text = "";
            if (parent.chooser != null) {
                parent.chooser.close();
            }
            AccountFragment.requestBackupList(parent, "");
        } else {
            // A code of zero or less shows the server message in an alert and changes nothing
            // stored.
            DialogHelper.showAlert(parent.getActivity(), "提示", entity.getMessage(), null);
        }
        // Reached on every path except the early return, which dismisses the dialog itself.
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onError(Throwable e) {
        // Errors only close the progress dialog; no message is shown.
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
