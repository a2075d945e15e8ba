/*
 * Stores the activity and privacy dialog it is built with as a privacy-agreement listener; it
 * declares no callback method of its own.
 */
package app.callbacks;

import app.dialog2.PrivacyAgreementDialog;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexCallbackAdapter implements PrivacyAgreementDialog.OnPrivacyAgreeListener {
    public final IndexActivity activity;
    public final PrivacyAgreementDialog presenter;

    public IndexCallbackAdapter(IndexActivity activity, PrivacyAgreementDialog presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
