package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_ui, built by SettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SettingsBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnResetMusic;
    public final TextView btnResetMusicWidget;
    public final TextView btnResetMusicWidgetNew;
    public final ImageView iconResetMusic;
    public final ImageView iconResetMusicWidget;
    public final ImageView iconResetMusicWidgetNew;
    public final ImageView iconVip;
    public final LinearLayout llActivityRadius;
    public final LinearLayout llAppColumnCount;
    public final LinearLayout llAppHidden;
    public final LinearLayout llAppHidden1;
    public final LinearLayout llAppIconScale;
    public final LinearLayout llAppIconSize;
    public final LinearLayout llAppQuick;
    public final LinearLayout llAppQuick1;
    public final LinearLayout llAppRowCount;
    public final LinearLayout llCardviewMargin;
    public final LinearLayout llCardviewRadius;
    public final LinearLayout llDayMusicColor;
    public final LinearLayout llDayMusicColor1;
    public final LinearLayout llDayMusicColorNew;
    public final LinearLayout llDockBgOpacity;
    public final LinearLayout llDockBgOpacity1;
    public final LinearLayout llFontSize;
    public final LinearLayout llHomeDefault;
    public final LinearLayout llHomeLayoutWay;
    public final LinearLayout llMusicCurrentFontSize;
    public final LinearLayout llMusicFontSize;
    public final LinearLayout llMusicLineHeight;
    public final LinearLayout llMusicWidgetCurrentFontSize;
    public final LinearLayout llMusicWidgetCurrentFontSizeNew;
    public final LinearLayout llMusicWidgetFontSize;
    public final LinearLayout llMusicWidgetFontSizeNew;
    public final LinearLayout llMusicWidgetLineHeight;
    public final LinearLayout llMusicWidgetLineHeightNew;
    public final LinearLayout llNaviAppCount;
    public final LinearLayout llNaviBottomAppAlign;
    public final LinearLayout llNaviBottomAppCount;
    public final LinearLayout llNaviBottomBg;
    public final LinearLayout llNaviStyle;
    public final LinearLayout llNavigationBottomScale;
    public final LinearLayout llNavigationBottomSort;
    public final LinearLayout llNavigationScale;
    public final LinearLayout llNightMusicColor;
    public final LinearLayout llNightMusicColor1;
    public final LinearLayout llNightMusicColorNew;
    public final LinearLayout llShowNavibarTime;
    public final LinearLayout llStatusBarDate;
    public final LinearLayout llStatusBarStyle;
    public final LinearLayout llSwitchAutoCloseBlurView;
    public final LinearLayout llSwitchShowBlurView;
    public final LinearLayout llWidgetBgOpacity;
    public final LinearLayout llWidgetBlurRadius;
    public final LinearLayout llWidgetScale;
    public final LinearLayout llWidgetSort;
    public final LinearLayout llWindowPaddingBottom;
    public final LinearLayout llWindowPaddingLeft;
    public final LinearLayout llWindowPaddingRight;
    public final LinearLayout llWindowPaddingTop;
    public final SwitchCompat switchAutoCloseBlurView;
    public final SwitchCompat switchClearFullscreen;
    public final SwitchCompat switchShowAppName;
    public final SwitchCompat switchShowAppNameBg;
    public final SwitchCompat switchShowBlurView;
    public final SwitchCompat switchShowChanganBottomAir;
    public final SwitchCompat switchShowDockChange;
    public final SwitchCompat switchShowNavibar;
    public final SwitchCompat switchShowNavibarBottom;
    public final SwitchCompat switchShowNavibarTime;
    public final SwitchCompat switchShowNewHomeNaviBottom;
    public final SwitchCompat switchShowSystemNavibar;
    public final TextView txtActivityRadius;
    public final TextView txtAppColumnCount;
    public final TextView txtAppIconScale;
    public final TextView txtAppIconSize;
    public final TextView txtAppRowCount;
    public final TextView txtCardviewMargin;
    public final TextView txtCardviewRadius;
    public final TextView txtDayMusicColor;
    public final TextView txtDayMusicColor1;
    public final TextView txtDayMusicColorNew;
    public final TextView txtDockBgOpacity;
    public final TextView txtDockBgOpacity1;
    public final TextView txtFontSize;
    public final TextView txtHomeDefault;
    public final TextView txtHomeLayoutWay;
    public final TextView txtMusicCurrentFontSize;
    public final TextView txtMusicFontSize;
    public final TextView txtMusicLineHeight;
    public final TextView txtMusicWidgetCurrentFontSize;
    public final TextView txtMusicWidgetCurrentFontSizeNew;
    public final TextView txtMusicWidgetFontSize;
    public final TextView txtMusicWidgetFontSizeNew;
    public final TextView txtMusicWidgetLineHeight;
    public final TextView txtMusicWidgetLineHeightNew;
    public final TextView txtNaviAppCount;
    public final TextView txtNaviBottomAppAlign;
    public final TextView txtNaviBottomAppCount;
    public final TextView txtNaviBottomBg;
    public final TextView txtNaviStyle;
    public final TextView txtNavigationBottomScale;
    public final TextView txtNavigationScale;
    public final TextView txtNightMusicColor;
    public final TextView txtNightMusicColor1;
    public final TextView txtNightMusicColorNew;
    public final TextView txtStatusBarDate;
    public final TextView txtStatusBarStyle;
    public final TextView txtWidgetBgOpacity;
    public final TextView txtWidgetBlurRadius;
    public final TextView txtWidgetScale;
    public final TextView txtWindowPaddingBottom;
    public final TextView txtWindowPaddingLeft;
    public final TextView txtWindowPaddingRight;
    public final TextView txtWindowPaddingTop;

    public SettingsBinding2(LinearLayout rootView, TextView btnResetMusic,
            TextView btnResetMusicWidget, TextView btnResetMusicWidgetNew, ImageView iconResetMusic,
            ImageView iconResetMusicWidget, ImageView iconResetMusicWidgetNew, ImageView iconVip,
            LinearLayout llActivityRadius, LinearLayout llAppColumnCount, LinearLayout llAppHidden,
            LinearLayout llAppHidden1, LinearLayout llAppIconScale, LinearLayout llAppIconSize,
            LinearLayout llAppQuick, LinearLayout llAppQuick1, LinearLayout llAppRowCount,
            LinearLayout llCardviewMargin, LinearLayout llCardviewRadius,
            LinearLayout llDayMusicColor, LinearLayout llDayMusicColor1,
            LinearLayout llDayMusicColorNew, LinearLayout llDockBgOpacity,
            LinearLayout llDockBgOpacity1, LinearLayout llFontSize, LinearLayout llHomeDefault,
            LinearLayout llHomeLayoutWay, LinearLayout llMusicCurrentFontSize,
            LinearLayout llMusicFontSize, LinearLayout llMusicLineHeight,
            LinearLayout llMusicWidgetCurrentFontSize, LinearLayout llMusicWidgetCurrentFontSizeNew,
            LinearLayout llMusicWidgetFontSize, LinearLayout llMusicWidgetFontSizeNew,
            LinearLayout llMusicWidgetLineHeight, LinearLayout llMusicWidgetLineHeightNew,
            LinearLayout llNaviAppCount, LinearLayout llNaviBottomAppAlign,
            LinearLayout llNaviBottomAppCount, LinearLayout llNaviBottomBg,
            LinearLayout llNaviStyle, LinearLayout llNavigationBottomScale,
            LinearLayout llNavigationBottomSort, LinearLayout llNavigationScale,
            LinearLayout llNightMusicColor, LinearLayout llNightMusicColor1,
            LinearLayout llNightMusicColorNew, LinearLayout llShowNavibarTime,
            LinearLayout llStatusBarDate, LinearLayout llStatusBarStyle,
            LinearLayout llSwitchAutoCloseBlurView, LinearLayout llSwitchShowBlurView,
            LinearLayout llWidgetBgOpacity, LinearLayout llWidgetBlurRadius,
            LinearLayout llWidgetScale, LinearLayout llWidgetSort,
            LinearLayout llWindowPaddingBottom, LinearLayout llWindowPaddingLeft,
            LinearLayout llWindowPaddingRight, LinearLayout llWindowPaddingTop,
            SwitchCompat switchAutoCloseBlurView, SwitchCompat switchClearFullscreen,
            SwitchCompat switchShowAppName, SwitchCompat switchShowAppNameBg,
            SwitchCompat switchShowBlurView, SwitchCompat switchShowChanganBottomAir,
            SwitchCompat switchShowDockChange, SwitchCompat switchShowNavibar,
            SwitchCompat switchShowNavibarBottom, SwitchCompat switchShowNavibarTime,
            SwitchCompat switchShowNewHomeNaviBottom, SwitchCompat switchShowSystemNavibar,
            TextView txtActivityRadius, TextView txtAppColumnCount, TextView txtAppIconScale,
            TextView txtAppIconSize, TextView txtAppRowCount, TextView txtCardviewMargin,
            TextView txtCardviewRadius, TextView txtDayMusicColor, TextView txtDayMusicColor1,
            TextView txtDayMusicColorNew, TextView txtDockBgOpacity, TextView txtDockBgOpacity1,
            TextView txtFontSize, TextView txtHomeDefault, TextView txtHomeLayoutWay,
            TextView txtMusicCurrentFontSize, TextView txtMusicFontSize,
            TextView txtMusicLineHeight, TextView txtMusicWidgetCurrentFontSize,
            TextView txtMusicWidgetCurrentFontSizeNew, TextView txtMusicWidgetFontSize,
            TextView txtMusicWidgetFontSizeNew, TextView txtMusicWidgetLineHeight,
            TextView txtMusicWidgetLineHeightNew, TextView txtNaviAppCount,
            TextView txtNaviBottomAppAlign, TextView txtNaviBottomAppCount,
            TextView txtNaviBottomBg, TextView txtNaviStyle, TextView txtNavigationBottomScale,
            TextView txtNavigationScale, TextView txtNightMusicColor, TextView txtNightMusicColor1,
            TextView txtNightMusicColorNew, TextView txtStatusBarDate, TextView txtStatusBarStyle,
            TextView txtWidgetBgOpacity, TextView txtWidgetBlurRadius, TextView txtWidgetScale,
            TextView txtWindowPaddingBottom, TextView txtWindowPaddingLeft,
            TextView txtWindowPaddingRight, TextView txtWindowPaddingTop) {
        this.rootView = rootView;
        this.btnResetMusic = btnResetMusic;
        this.btnResetMusicWidget = btnResetMusicWidget;
        this.btnResetMusicWidgetNew = btnResetMusicWidgetNew;
        this.iconResetMusic = iconResetMusic;
        this.iconResetMusicWidget = iconResetMusicWidget;
        this.iconResetMusicWidgetNew = iconResetMusicWidgetNew;
        this.iconVip = iconVip;
        this.llActivityRadius = llActivityRadius;
        this.llAppColumnCount = llAppColumnCount;
        this.llAppHidden = llAppHidden;
        this.llAppHidden1 = llAppHidden1;
        this.llAppIconScale = llAppIconScale;
        this.llAppIconSize = llAppIconSize;
        this.llAppQuick = llAppQuick;
        this.llAppQuick1 = llAppQuick1;
        this.llAppRowCount = llAppRowCount;
        this.llCardviewMargin = llCardviewMargin;
        this.llCardviewRadius = llCardviewRadius;
        this.llDayMusicColor = llDayMusicColor;
        this.llDayMusicColor1 = llDayMusicColor1;
        this.llDayMusicColorNew = llDayMusicColorNew;
        this.llDockBgOpacity = llDockBgOpacity;
        this.llDockBgOpacity1 = llDockBgOpacity1;
        this.llFontSize = llFontSize;
        this.llHomeDefault = llHomeDefault;
        this.llHomeLayoutWay = llHomeLayoutWay;
        this.llMusicCurrentFontSize = llMusicCurrentFontSize;
        this.llMusicFontSize = llMusicFontSize;
        this.llMusicLineHeight = llMusicLineHeight;
        this.llMusicWidgetCurrentFontSize = llMusicWidgetCurrentFontSize;
        this.llMusicWidgetCurrentFontSizeNew = llMusicWidgetCurrentFontSizeNew;
        this.llMusicWidgetFontSize = llMusicWidgetFontSize;
        this.llMusicWidgetFontSizeNew = llMusicWidgetFontSizeNew;
        this.llMusicWidgetLineHeight = llMusicWidgetLineHeight;
        this.llMusicWidgetLineHeightNew = llMusicWidgetLineHeightNew;
        this.llNaviAppCount = llNaviAppCount;
        this.llNaviBottomAppAlign = llNaviBottomAppAlign;
        this.llNaviBottomAppCount = llNaviBottomAppCount;
        this.llNaviBottomBg = llNaviBottomBg;
        this.llNaviStyle = llNaviStyle;
        this.llNavigationBottomScale = llNavigationBottomScale;
        this.llNavigationBottomSort = llNavigationBottomSort;
        this.llNavigationScale = llNavigationScale;
        this.llNightMusicColor = llNightMusicColor;
        this.llNightMusicColor1 = llNightMusicColor1;
        this.llNightMusicColorNew = llNightMusicColorNew;
        this.llShowNavibarTime = llShowNavibarTime;
        this.llStatusBarDate = llStatusBarDate;
        this.llStatusBarStyle = llStatusBarStyle;
        this.llSwitchAutoCloseBlurView = llSwitchAutoCloseBlurView;
        this.llSwitchShowBlurView = llSwitchShowBlurView;
        this.llWidgetBgOpacity = llWidgetBgOpacity;
        this.llWidgetBlurRadius = llWidgetBlurRadius;
        this.llWidgetScale = llWidgetScale;
        this.llWidgetSort = llWidgetSort;
        this.llWindowPaddingBottom = llWindowPaddingBottom;
        this.llWindowPaddingLeft = llWindowPaddingLeft;
        this.llWindowPaddingRight = llWindowPaddingRight;
        this.llWindowPaddingTop = llWindowPaddingTop;
        this.switchAutoCloseBlurView = switchAutoCloseBlurView;
        this.switchClearFullscreen = switchClearFullscreen;
        this.switchShowAppName = switchShowAppName;
        this.switchShowAppNameBg = switchShowAppNameBg;
        this.switchShowBlurView = switchShowBlurView;
        this.switchShowChanganBottomAir = switchShowChanganBottomAir;
        this.switchShowDockChange = switchShowDockChange;
        this.switchShowNavibar = switchShowNavibar;
        this.switchShowNavibarBottom = switchShowNavibarBottom;
        this.switchShowNavibarTime = switchShowNavibarTime;
        this.switchShowNewHomeNaviBottom = switchShowNewHomeNaviBottom;
        this.switchShowSystemNavibar = switchShowSystemNavibar;
        this.txtActivityRadius = txtActivityRadius;
        this.txtAppColumnCount = txtAppColumnCount;
        this.txtAppIconScale = txtAppIconScale;
        this.txtAppIconSize = txtAppIconSize;
        this.txtAppRowCount = txtAppRowCount;
        this.txtCardviewMargin = txtCardviewMargin;
        this.txtCardviewRadius = txtCardviewRadius;
        this.txtDayMusicColor = txtDayMusicColor;
        this.txtDayMusicColor1 = txtDayMusicColor1;
        this.txtDayMusicColorNew = txtDayMusicColorNew;
        this.txtDockBgOpacity = txtDockBgOpacity;
        this.txtDockBgOpacity1 = txtDockBgOpacity1;
        this.txtFontSize = txtFontSize;
        this.txtHomeDefault = txtHomeDefault;
        this.txtHomeLayoutWay = txtHomeLayoutWay;
        this.txtMusicCurrentFontSize = txtMusicCurrentFontSize;
        this.txtMusicFontSize = txtMusicFontSize;
        this.txtMusicLineHeight = txtMusicLineHeight;
        this.txtMusicWidgetCurrentFontSize = txtMusicWidgetCurrentFontSize;
        this.txtMusicWidgetCurrentFontSizeNew = txtMusicWidgetCurrentFontSizeNew;
        this.txtMusicWidgetFontSize = txtMusicWidgetFontSize;
        this.txtMusicWidgetFontSizeNew = txtMusicWidgetFontSizeNew;
        this.txtMusicWidgetLineHeight = txtMusicWidgetLineHeight;
        this.txtMusicWidgetLineHeightNew = txtMusicWidgetLineHeightNew;
        this.txtNaviAppCount = txtNaviAppCount;
        this.txtNaviBottomAppAlign = txtNaviBottomAppAlign;
        this.txtNaviBottomAppCount = txtNaviBottomAppCount;
        this.txtNaviBottomBg = txtNaviBottomBg;
        this.txtNaviStyle = txtNaviStyle;
        this.txtNavigationBottomScale = txtNavigationBottomScale;
        this.txtNavigationScale = txtNavigationScale;
        this.txtNightMusicColor = txtNightMusicColor;
        this.txtNightMusicColor1 = txtNightMusicColor1;
        this.txtNightMusicColorNew = txtNightMusicColorNew;
        this.txtStatusBarDate = txtStatusBarDate;
        this.txtStatusBarStyle = txtStatusBarStyle;
        this.txtWidgetBgOpacity = txtWidgetBgOpacity;
        this.txtWidgetBlurRadius = txtWidgetBlurRadius;
        this.txtWidgetScale = txtWidgetScale;
        this.txtWindowPaddingBottom = txtWindowPaddingBottom;
        this.txtWindowPaddingLeft = txtWindowPaddingLeft;
        this.txtWindowPaddingRight = txtWindowPaddingRight;
        this.txtWindowPaddingTop = txtWindowPaddingTop;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
