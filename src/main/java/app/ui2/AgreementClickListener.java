/*
 * The captured panel and layout are stored as Object and cast in onClick, so the panel must be a
 * PrivacyAgreementDialog whose listener is an IndexCallbackAdapter. The consent is written to the
 * cache before the dialog is removed, so it persists even when the removal fails.
 */
package app.ui2;

import android.view.View;
import android.widget.RelativeLayout;

import app.core.CacheManager;

import app.callbacks.IndexCallbackAdapter;

import app.dialog2.PrivacyAgreementDialog;

import com.calnotor.auto.activity.IndexActivity;

// Accepts the agreement: hides the layout, stores the consent and removes the dialog.
public final class AgreementClickListener implements View.OnClickListener {

    public final Object panel;
    public final Object agreementLayout;

    public AgreementClickListener(Object panel, RelativeLayout agreementLayout) {
        this.panel = panel;
        this.agreementLayout = agreementLayout;
    }

    @Override
    public void onClick(View v) {
        PrivacyAgreementDialog panel = (PrivacyAgreementDialog) this.panel;
        RelativeLayout agreementLayout = (RelativeLayout) this.agreementLayout;
        int i = PrivacyAgreementDialog.defaultFlag;
        // getClass() here only forces a NullPointerException when the panel is null.
        panel.getClass();
        agreementLayout.setVisibility(View.GONE);
        CacheManager.putValue("agree_xieyi", "1");
        IndexCallbackAdapter indexCallbackAdapter = (IndexCallbackAdapter) panel.listener;
        IndexActivity indexActivity = indexCallbackAdapter.activity;
        // The view removed below is the adapter's presenter, which need not be the panel that was
        // clicked.
        PrivacyAgreementDialog privacyAgreementDialog = indexCallbackAdapter.presenter;
        indexActivity.getClass();
        try {
            // A failed removal is ignored and refreshLayout() still runs.
            indexActivity.topContainer.removeView(privacyAgreementDialog);
        } catch (Exception unused) {
        }
        indexActivity.refreshLayout();
    }
}
