/*
 * An RxJava observer that fills AboutFragment's contact fields from a server response whose result
 * is a string map. The qq, updateqrcode and fankuiurl entries go to groupErrorMessage, imageUrl
 * and qrContent, and a non-empty qq value is shown in the QQ text view.
 */
package app.settings;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.http.BaseEntity;

import app.binding.AboutBinding;

public final class ContactInfoCallback implements io.reactivex.Observer {

    public final AboutFragment fragment;

    public ContactInfoCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object object) {
        BaseEntity entity = (BaseEntity) object;
        // Only a positive code is read. Otherwise, and on error, the fields keep their previous
        // values.
        if (entity.getCode() > 0) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) entity.getResult();
            // A missing key makes get return null, and toString on it throws, so all three keys
            // must be present in the response.
            this.fragment.groupErrorMessage = map.get("qq").toString();
            this.fragment.imageUrl = map.get("updateqrcode").toString();
            this.fragment.qrContent = map.get("fankuiurl").toString();
            if (!this.fragment.groupErrorMessage.equals("")) {
                // Any exception while setting the text is caught and ignored, so this UI step
                // cannot end the callback with an error.
                try {
                    if (((AboutBinding) this.fragment.binding).txtQq != null) {
                        ((AboutBinding) this.fragment.binding).txtQq.setText("QQ交流群：" + this.fragment.groupErrorMessage);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable th) {

    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }
}
