/*
 * Runs the home page's delayed auto-start, posted a second after each resume. It does nothing
 * unless the App flags allow it and the card view has been found. With no launchTarget it starts
 * the default panel app. Otherwise it launches the target, unless the layout type is 8, 9, 10 or
 * 11.
 */
package app.home;

import app.core.AppHelper;

import com.calnotor.auto.application.App;

public final class AutoStartTask implements Runnable {
    public final HomeFragment3 host;

    public AutoStartTask(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!App.isActive || App.mode != 0 || !App.isVoiceOn || App.isFirstLaunch || !App.isRegistered || host.cardView == null) return;

        AppHelper.getInstance();
        androidx.fragment.app.FragmentActivity hostActivity = host.getActivity();

        // Despite its name, netType holds the layout type string that layoutPanels also switches
        // on.
        String netType = AppHelper.getLayoutType(hostActivity);

        if (host.launchTarget.equals("")) {
            // If the first attempt throws, the reset and startDefaultPanelApp call run once more. A second exception
            // propagates.
            try {
                host.retryCount = 0;
                HomeFragment3.startDefaultPanelApp(host);
            } catch (Exception re) {
                host.retryCount = 0;
                HomeFragment3.startDefaultPanelApp(host);
            }
        } else if (!netType.equals("8") && !netType.equals("9") && !netType.equals("10") && !netType.equals("11")) {
            host.a0();
        }
    }
}
