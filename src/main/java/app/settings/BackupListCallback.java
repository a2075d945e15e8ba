/*
 * Handles the backup list reply for an AccountFragment. On success it stores the list on the
 * fragment and in the cache, opens the restore or backup chooser according to action, and passes
 * the list to a chooser that already exists.
 */
package app.settings;

import app.core.CacheManager;
import app.core.DialogHelper;
import com.calnotor.auto.http.BaseEntity;

import java.util.List;

public final class BackupListCallback implements io.reactivex.Observer {
    public final AccountFragment target;
    public final String action;

    public BackupListCallback(AccountFragment target, String action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onNext(Object o) {
        BaseEntity entity = (BaseEntity) o;
        DialogHelper.dismissProgress();
        // A code of zero or less changes nothing; the progress dialog has already been dismissed
        // above.
        if (entity.getCode() > 0) {
            target.backupList = (List) entity.getResult();
            CacheManager.putValue("backuplist", CacheManager.toJsonString(target.backupList));
            // Any action other than down or up only stores the list and updates an existing
            // chooser.
            if (action.equals("down")) {
                AccountFragment.showRestoreChooser(target);
            } else if (action.equals("up")) {
                AccountFragment.showBackupChooser(target);
            }
            if (target.chooser != null) {
                target.chooser.setBackups(target.backupList);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        DialogHelper.dismissProgress();
        target.showToast("网络异常,请稍后再试");
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }
}
