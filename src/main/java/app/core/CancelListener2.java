package app.core;

import android.content.DialogInterface;

public final class CancelListener2 implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling ends the loading state through hideLoading, one second later.
        DialogHelper.hideLoading();
    }
}
