/*
 * Toggles a cached hide flag from the label at the chosen dialog index, in one of two modes. Mode
 * 0 acts on a StatusBarClickHandler's status bar background under a fixed key. Any other mode acts
 * on a VehicleInfoWidget's units under a key made of a prefix plus its vehicleInfo. The show label
 * removes the flag and the hide label stores "1", each followed by a refresh. Any other label
 * changes nothing.
 */
package app.ui;

import android.content.DialogInterface;

import app.core.CacheManager;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.StatusBarClickHandler;
import com.calnotor.auto.widget.VehicleInfoWidget;

public final class StatusBarDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final String[] items;

   public StatusBarDialogListener(Object target,  String[] strArr, int mode) {
      super();
      this.mode = mode;
      this.target = target;
      this.items = strArr;
   }

   @Override
   public final void onClick( DialogInterface dialogInterface, int i) {
       // The target must be the type its mode expects, and i must be a valid index into items;
       // otherwise the cast or the array access throws.
       switch(this.mode) {
           case 0:
               StatusBarClickHandler statusBarClickHandler = (StatusBarClickHandler)this.target;
               String[] items = this.items;
               // Debug mode is switched off on every choice in mode 0, even one that matches
               // neither label.
               App.getInstance().debugMode = false;
               String method = items[i];
               String showBackground = "显示背景";
               if(!method.equals(showBackground)) {
                   if(method.equals("隐藏背景")) {
                       String hideBackground = "new_home_statusbar_hide_bg";
                       String hiddenValue = "1";
                       CacheManager.putValue(hideBackground, hiddenValue);
                       statusBarClickHandler.statusBar.refreshBackground();
                   }
               } else {
                   String backgroundKey = "new_home_statusbar_hide_bg";
                   CacheManager.removeValue(backgroundKey);
                   statusBarClickHandler.statusBar.refreshBackground();
               }
               break;
           default:
               VehicleInfoWidget vehicleInfoWidget = (VehicleInfoWidget)this.target;
               String[] unitItems = this.items;
               int defaultIndex = VehicleInfoWidget.DEFAULT_INDEX;
               String displayFlag = unitItems[i];
               String showUnit = "显示单位";
               if(!displayFlag.equals(showUnit)) {
                   if(displayFlag.equals("隐藏单位")) {
                       // Each vehicleInfo value gets its own key, so widgets showing different
                       // info hide their units independently.
                       String key = new StringBuilder().append("VehicleInfoWidgetUnitHide")
                               .append(vehicleInfoWidget.vehicleInfo).toString();
                       String value = "1";
                       CacheManager.putValue(key, value);
                       vehicleInfoWidget.refreshUnits();
                   }
               } else {
                   String key = new StringBuilder().append("VehicleInfoWidgetUnitHide")
                           .append(vehicleInfoWidget.vehicleInfo).toString();
                   CacheManager.removeValue(key);
                   vehicleInfoWidget.refreshUnits();
               }
       }
   }
}
