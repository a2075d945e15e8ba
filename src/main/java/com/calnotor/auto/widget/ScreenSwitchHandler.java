/*
 * Card-changed listener that initScreens attaches to the container, holding the MultiScreenWidget
 * it belongs to.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.activity.MultiScreenContainer;

public final class ScreenSwitchHandler implements MultiScreenContainer.OnCardChangedListener {
    public final MultiScreenWidget widget;

    public ScreenSwitchHandler(final MultiScreenWidget widget) {
        this.widget = widget;
    }
}
