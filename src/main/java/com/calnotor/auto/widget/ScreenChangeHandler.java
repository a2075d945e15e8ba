/*
 * Resize-finish listener that initScreens attaches to the container, holding the MultiScreenWidget
 * it belongs to.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.activity.MultiScreenContainer;

public final class ScreenChangeHandler implements MultiScreenContainer.OnResizeFinishListener {
    public final MultiScreenWidget widget;

    public ScreenChangeHandler(final MultiScreenWidget widget) {
        this.widget = widget;
    }
}
