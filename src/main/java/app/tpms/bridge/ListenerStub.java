package app.tpms.bridge;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooseDialog;

public final class ListenerStub implements AppChooseDialog.AppChooseListener {
                /**
                 * This is a native method, so calling it before its library has registered it
                 * throws UnsatisfiedLinkError.
                 */
                @Override
                public native void c(String packageName, AppInfo appInfo);


    public static void logIfPresent(Object value) {
        if(value != null) {
            value.toString();
        }
    }

}
