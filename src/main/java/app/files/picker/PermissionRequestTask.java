/*
 * Shows a confirmation dialog asking the user to authorize the folder at path, and on confirm
 * opens the system document-tree picker starting at treeUri. The picker is launched only on
 * Android 11 or later and only when UriPermissionUtils finds no persisted permission for treeUri;
 * otherwise confirming just closes the dialog. Cancelling closes it through the nested dismisser.
 */
package app.files.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.calnotor.auto.uid.R;

import alert.AlertDialogBuilder;
import app.dialog.BaseDialog;
import model.DialogButton;
import permission.UriPermissionUtils;
import ui.BodyFragment;

public final class PermissionRequestTask implements Runnable {
    public final Context context;
    public final String path;
    public final Uri treeUri;
    public final Fragment fragment;

    public PermissionRequestTask(Context context, String path, Uri treeUri, BodyFragment fragment) {
        this.context = context;
        this.path = path;
        this.treeUri = treeUri;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        // The message string is a format pattern that receives path.
        alertDialogBuilder.content = new DialogButton(String.format(context.getString(R.string.tip_uri_authorization_permission_content_mlh), path));
        alertDialogBuilder.confirmButton = new DialogButton(context.getString(R.string.option_confirm_mlh), 15);
        alertDialogBuilder.onConfirmListener = dialog -> {
            // Android 11 及以上且尚未获得目录授权时才跳转
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && UriPermissionUtils.findPersistedPermission(treeUri, fragment) == null) {
                // 跳转授权目录
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The persistable and prefix grants let the returned tree permission be kept and
                // cover every document below the chosen folder.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.putExtra("android.provider.extra.SHOW_ADVANCED", true)
                        .putExtra("android.content.extra.SHOW_ADVANCED", true)
                        .putExtra("android.provider.extra.INITIAL_URI", treeUri);
                // The result arrives in the fragment's onActivityResult under request code 54111,
                // so the handler there must check the same code.
                fragment.startActivityForResult(intent, 54111);
            }
            // Runs whether or not the picker was launched.
            dialog.dismiss();
        };
        alertDialogBuilder.cancelButton = new DialogButton(context.getString(R.string.option_cancel_mlh), 15);
        alertDialogBuilder.onCancelListener = new dismisser();

        alertDialogBuilder.show();
    }

    /**
     * Cancel listener whose only action is closing the dialog.
     */
    public static final class dismisser implements BaseDialog.OnInitListener {
        @Override
        public void onInit(BaseDialog dialog) {
            dialog.dismiss();
        }
    }
}
