/*
 * Runs a tabbed settings page. createBinding inflates the layout and checks that every required
 * view exists. onViewCreated builds the tab buttons, gives each row one of three click listeners
 * and then calls refreshSettings, which copies stored values into labels and switches. A click
 * either writes a switch state straight into CacheManager, or opens one of the dialogs owned by
 * SetActivity.instance with a callback that holds the listener. The binding, the six group
 * containers and those shared dialog instances are the state every path touches, and
 * refreshSettings only works once createBinding has produced the binding.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.binding.SettingsBinding2;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.DialogHelper;
import app.core.CacheManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialog2.ActionCallback;
import app.dialog2.AppChooserView;
import app.dialog2.ActionClickListener3;
import app.dialog2.ClickHandler;
import app.dialog2.GridChooserView;
import app.dialog2.IndexedClickListener;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetSortDialog;
import app.home.CallbackDispatcher;
import app.home.ScaleSettingCallback;
import app.home.SettingsCallback;
import app.util.StringUtils;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Settings screen with six tabbed groups. Every value is a string in CacheManager, and most switches
 * store "1" or "0". Each change is written immediately, and most are followed by refreshSettings
 * and a restart notice.
 */
public class SettingsFragment extends BindingFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned from getActivity() in onViewCreated. It inflates the tab buttons there and owns the
     * blur-view confirm dialog, so it is null until onViewCreated has run.
     */
    public FragmentActivity activity;
    /**
     * The tab button that currently carries the checked background. It is null until onViewCreated
     * fires the first tab, and tabListener compares its id with the clicked view's id so that a
     * second click on the same tab is ignored.
     */
    public TextView selectedTab;
    /**
     * The six group containers are fetched by id in onViewCreated, and tabListener hides all six
     * before showing one. They stay null before onViewCreated, so tabListener must not be
     * triggered earlier.
     */
    public LinearLayout bottomNavGroup;
    public LinearLayout basicGroup;
    public LinearLayout dockGroup;
    public LinearLayout statusGroup;
    public LinearLayout appListGroup;
    public LinearLayout musicGroup;

    /**
     * Order matters. onViewCreated gives the tab button for index i the view id i, and tabListener
     * reads tabTitles[view.getId()] back, so index, id and title must line up. Each title must
     * also equal one case label in tabListener, or clicking that tab shows no group at all.
     */
    public String[] tabTitles = {"基础设置", "dock栏", "状态栏", "底部栏", "应用列表", "音乐歌词"};

    // Looks up every view of the layout; throws for the first one that is missing.
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        // The view is inflated without attaching it to group, because attachToRoot is false. Its
        // root must be a LinearLayout, since it is cast to one further down.
        View view = inflater.inflate(R.layout.fragment_set_ui, group, false);
        // id always holds the id that was being checked when a lookup failed, so the code after
        // the block can name exactly that view in the exception message.
        int id;
        // Each failed lookup breaks out of this labelled block, and control reaches the return
        // inside it only when every lookup has succeeded. Falling out of the block therefore
        // always means some view was missing, and the code below it handles only that case.
        missingId:
        {
            id = R.id.btn_reset_music;
            TextView btnResetMusic = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnResetMusic == null) break missingId;
            id = R.id.btn_reset_music_widget;
            TextView btnResetMusicWidget = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnResetMusicWidget == null) break missingId;
            id = R.id.btn_reset_music_widget_new;
            TextView btnResetMusicWidgetNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnResetMusicWidgetNew == null) break missingId;
            // group_radio, group_radio_su, the ll_*_set containers, ll_navigation_bottom and the
            // two sub-menu rows are only checked for presence and are not passed to the binding.
            // onViewCreated fetches them again with findViewById, and this check guarantees those
            // later lookups find a view.
            id = R.id.group_radio;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.group_radio_su;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.icon_reset_music;
            ImageView iconResetMusic = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconResetMusic == null) break missingId;
            id = R.id.icon_reset_music_widget;
            ImageView iconResetMusicWidget = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconResetMusicWidget == null) break missingId;
            id = R.id.icon_reset_music_widget_new;
            ImageView iconResetMusicWidgetNew = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconResetMusicWidgetNew == null) break missingId;
            id = R.id.icon_vip;
            ImageView iconVip = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconVip == null) break missingId;
            id = R.id.ll_activity_radius;
            LinearLayout llActivityRadius = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llActivityRadius == null) break missingId;
            id = R.id.ll_app_column_count;
            LinearLayout llAppColumnCount = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppColumnCount == null) break missingId;
            id = R.id.ll_app_hidden;
            LinearLayout llAppHidden = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppHidden == null) break missingId;
            id = R.id.ll_app_hidden1;
            LinearLayout llAppHidden1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppHidden1 == null) break missingId;
            id = R.id.ll_app_icon_scale;
            LinearLayout llAppIconScale = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppIconScale == null) break missingId;
            id = R.id.ll_app_icon_size;
            LinearLayout llAppIconSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppIconSize == null) break missingId;
            id = R.id.ll_app_quick;
            LinearLayout llAppQuick = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppQuick == null) break missingId;
            id = R.id.ll_app_quick1;
            LinearLayout llAppQuick1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppQuick1 == null) break missingId;
            id = R.id.ll_app_row_count;
            LinearLayout llAppRowCount = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAppRowCount == null) break missingId;
            id = R.id.ll_applist_set;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_base_set;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_cardview_margin;
            LinearLayout llCardviewMargin = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llCardviewMargin == null) break missingId;
            id = R.id.ll_cardview_radius;
            LinearLayout llCardviewRadius = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llCardviewRadius == null) break missingId;
            id = R.id.ll_day_music_color;
            LinearLayout llDayMusicColor = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDayMusicColor == null) break missingId;
            id = R.id.ll_day_music_color1;
            LinearLayout llDayMusicColor1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDayMusicColor1 == null) break missingId;
            id = R.id.ll_day_music_color_new;
            LinearLayout llDayMusicColorNew = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDayMusicColorNew == null) break missingId;
            id = R.id.ll_dock_bg_opacity;
            LinearLayout llDockBgOpacity = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDockBgOpacity == null) break missingId;
            id = R.id.ll_dock_bg_opacity1;
            LinearLayout llDockBgOpacity1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDockBgOpacity1 == null) break missingId;
            id = R.id.ll_dock_set;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_font_size;
            LinearLayout llFontSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFontSize == null) break missingId;
            id = R.id.ll_home_default;
            LinearLayout llHomeDefault = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llHomeDefault == null) break missingId;
            id = R.id.ll_home_layout_way;
            LinearLayout llHomeLayoutWay = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llHomeLayoutWay == null) break missingId;
            id = R.id.ll_music_current_font_size;
            LinearLayout llMusicCurrentFontSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicCurrentFontSize == null) break missingId;
            id = R.id.ll_music_font_size;
            LinearLayout llMusicFontSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicFontSize == null) break missingId;
            id = R.id.ll_music_line_height;
            LinearLayout llMusicLineHeight = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicLineHeight == null) break missingId;
            id = R.id.ll_music_set;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_music_widget_current_font_size;
            LinearLayout llMusicWidgetCurrentFontSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetCurrentFontSize == null) break missingId;
            id = R.id.ll_music_widget_current_font_size_new;
            LinearLayout llMusicWidgetCurrentFontSizeNew = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetCurrentFontSizeNew == null) break missingId;
            id = R.id.ll_music_widget_font_size;
            LinearLayout llMusicWidgetFontSize = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetFontSize == null) break missingId;
            id = R.id.ll_music_widget_font_size_new;
            LinearLayout llMusicWidgetFontSizeNew = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetFontSizeNew == null) break missingId;
            id = R.id.ll_music_widget_line_height;
            LinearLayout llMusicWidgetLineHeight = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetLineHeight == null) break missingId;
            id = R.id.ll_music_widget_line_height_new;
            LinearLayout llMusicWidgetLineHeightNew = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicWidgetLineHeightNew == null) break missingId;
            id = R.id.ll_navi_app_count;
            LinearLayout llNaviAppCount = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNaviAppCount == null) break missingId;
            id = R.id.ll_navi_bottom_app_align;
            LinearLayout llNaviBottomAppAlign = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNaviBottomAppAlign == null) break missingId;
            id = R.id.ll_navi_bottom_app_count;
            LinearLayout llNaviBottomAppCount = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNaviBottomAppCount == null) break missingId;
            id = R.id.ll_navi_bottom_bg;
            LinearLayout llNaviBottomBg = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNaviBottomBg == null) break missingId;
            id = R.id.ll_navi_style;
            LinearLayout llNaviStyle = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNaviStyle == null) break missingId;
            id = R.id.ll_navigation_bottom;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_navigation_bottom_scale;
            LinearLayout llNavigationBottomScale = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNavigationBottomScale == null) break missingId;
            id = R.id.ll_navigation_bottom_sort;
            LinearLayout llNavigationBottomSort = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNavigationBottomSort == null) break missingId;
            id = R.id.ll_navigation_scale;
            LinearLayout llNavigationScale = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNavigationScale == null) break missingId;
            id = R.id.ll_night_music_color;
            LinearLayout llNightMusicColor = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNightMusicColor == null) break missingId;
            id = R.id.ll_night_music_color1;
            LinearLayout llNightMusicColor1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNightMusicColor1 == null) break missingId;
            id = R.id.ll_night_music_color_new;
            LinearLayout llNightMusicColorNew = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNightMusicColorNew == null) break missingId;
            // The cast does not depend on the lookups around it. A root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-view exception.
            LinearLayout root = (LinearLayout) view;
            id = R.id.ll_show_navibar_time;
            LinearLayout llShowNavibarTime = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llShowNavibarTime == null) break missingId;
            id = R.id.ll_status_bar_date;
            LinearLayout llStatusBarDate = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llStatusBarDate == null) break missingId;
            id = R.id.ll_status_bar_style;
            LinearLayout llStatusBarStyle = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llStatusBarStyle == null) break missingId;
            id = R.id.ll_status_set;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_sub_menu;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_sub_menu_su;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_switch_auto_close_blur_view;
            LinearLayout llSwitchAutoCloseBlurView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSwitchAutoCloseBlurView == null) break missingId;
            id = R.id.ll_switch_show_blur_view;
            LinearLayout llSwitchShowBlurView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSwitchShowBlurView == null) break missingId;
            id = R.id.ll_widget_bg_opacity;
            LinearLayout llWidgetBgOpacity = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWidgetBgOpacity == null) break missingId;
            id = R.id.ll_widget_blur_radius;
            LinearLayout llWidgetBlurRadius = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWidgetBlurRadius == null) break missingId;
            id = R.id.ll_widget_scale;
            LinearLayout llWidgetScale = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWidgetScale == null) break missingId;
            id = R.id.ll_widget_sort;
            LinearLayout llWidgetSort = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWidgetSort == null) break missingId;
            id = R.id.ll_window_padding_bottom;
            LinearLayout llWindowPaddingBottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWindowPaddingBottom == null) break missingId;
            id = R.id.ll_window_padding_left;
            LinearLayout llWindowPaddingLeft = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWindowPaddingLeft == null) break missingId;
            id = R.id.ll_window_padding_right;
            LinearLayout llWindowPaddingRight = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWindowPaddingRight == null) break missingId;
            id = R.id.ll_window_padding_top;
            LinearLayout llWindowPaddingTop = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWindowPaddingTop == null) break missingId;
            id = R.id.switch_auto_close_blur_view;
            SwitchCompat switchAutoCloseBlurView = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchAutoCloseBlurView == null) break missingId;
            id = R.id.switch_clear_fullscreen;
            SwitchCompat switchClearFullscreen = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchClearFullscreen == null) break missingId;
            id = R.id.switch_show_app_name;
            SwitchCompat switchShowAppName = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowAppName == null) break missingId;
            id = R.id.switch_show_app_name_bg;
            SwitchCompat switchShowAppNameBg = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowAppNameBg == null) break missingId;
            id = R.id.switch_show_blur_view;
            SwitchCompat switchShowBlurView = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowBlurView == null) break missingId;
            id = R.id.switch_show_changan_bottom_air;
            SwitchCompat switchShowChanganBottomAir = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowChanganBottomAir == null) break missingId;
            id = R.id.switch_show_dock_change;
            SwitchCompat switchShowDockChange = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowDockChange == null) break missingId;
            id = R.id.switch_show_navibar;
            SwitchCompat switchShowNavibar = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowNavibar == null) break missingId;
            id = R.id.switch_show_navibar_bottom;
            SwitchCompat switchShowNavibarBottom = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowNavibarBottom == null) break missingId;
            id = R.id.switch_show_navibar_time;
            SwitchCompat switchShowNavibarTime = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowNavibarTime == null) break missingId;
            id = R.id.switch_show_new_home_navi_bottom;
            SwitchCompat switchShowNewHomeNaviBottom = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowNewHomeNaviBottom == null) break missingId;
            id = R.id.switch_show_system_navibar;
            SwitchCompat switchShowSystemNavibar = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowSystemNavibar == null) break missingId;
            id = R.id.txt_activity_radius;
            TextView txtActivityRadius = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtActivityRadius == null) break missingId;
            id = R.id.txt_app_column_count;
            TextView txtAppColumnCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtAppColumnCount == null) break missingId;
            id = R.id.txt_app_icon_scale;
            TextView txtAppIconScale = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtAppIconScale == null) break missingId;
            id = R.id.txt_app_icon_size;
            TextView txtAppIconSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtAppIconSize == null) break missingId;
            id = R.id.txt_app_row_count;
            TextView txtAppRowCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtAppRowCount == null) break missingId;
            id = R.id.txt_cardview_margin;
            TextView txtCardviewMargin = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtCardviewMargin == null) break missingId;
            id = R.id.txt_cardview_radius;
            TextView txtCardviewRadius = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtCardviewRadius == null) break missingId;
            id = R.id.txt_day_music_color;
            TextView txtDayMusicColor = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDayMusicColor == null) break missingId;
            id = R.id.txt_day_music_color1;
            TextView txtDayMusicColor1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDayMusicColor1 == null) break missingId;
            id = R.id.txt_day_music_color_new;
            TextView txtDayMusicColorNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDayMusicColorNew == null) break missingId;
            id = R.id.txt_dock_bg_opacity;
            TextView txtDockBgOpacity = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDockBgOpacity == null) break missingId;
            id = R.id.txt_dock_bg_opacity1;
            TextView txtDockBgOpacity1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDockBgOpacity1 == null) break missingId;
            id = R.id.txt_font_size;
            TextView txtFontSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFontSize == null) break missingId;
            id = R.id.txt_home_default;
            TextView txtHomeDefault = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtHomeDefault == null) break missingId;
            id = R.id.txt_home_layout_way;
            TextView txtHomeLayoutWay = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtHomeLayoutWay == null) break missingId;
            id = R.id.txt_music_current_font_size;
            TextView txtMusicCurrentFontSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicCurrentFontSize == null) break missingId;
            id = R.id.txt_music_font_size;
            TextView txtMusicFontSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicFontSize == null) break missingId;
            id = R.id.txt_music_line_height;
            TextView txtMusicLineHeight = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicLineHeight == null) break missingId;
            id = R.id.txt_music_widget_current_font_size;
            TextView txtMusicWidgetCurrentFontSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetCurrentFontSize == null) break missingId;
            id = R.id.txt_music_widget_current_font_size_new;
            TextView txtMusicWidgetCurrentFontSizeNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetCurrentFontSizeNew == null) break missingId;
            id = R.id.txt_music_widget_font_size;
            TextView txtMusicWidgetFontSize = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetFontSize == null) break missingId;
            id = R.id.txt_music_widget_font_size_new;
            TextView txtMusicWidgetFontSizeNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetFontSizeNew == null) break missingId;
            id = R.id.txt_music_widget_line_height;
            TextView txtMusicWidgetLineHeight = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetLineHeight == null) break missingId;
            id = R.id.txt_music_widget_line_height_new;
            TextView txtMusicWidgetLineHeightNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicWidgetLineHeightNew == null) break missingId;
            id = R.id.txt_navi_app_count;
            TextView txtNaviAppCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNaviAppCount == null) break missingId;
            id = R.id.txt_navi_bottom_app_align;
            TextView txtNaviBottomAppAlign = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNaviBottomAppAlign == null) break missingId;
            id = R.id.txt_navi_bottom_app_count;
            TextView txtNaviBottomAppCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNaviBottomAppCount == null) break missingId;
            id = R.id.txt_navi_bottom_bg;
            TextView txtNaviBottomBg = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNaviBottomBg == null) break missingId;
            id = R.id.txt_navi_style;
            TextView txtNaviStyle = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNaviStyle == null) break missingId;
            id = R.id.txt_navigation_bottom_scale;
            TextView txtNavigationBottomScale = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNavigationBottomScale == null) break missingId;
            id = R.id.txt_navigation_scale;
            TextView txtNavigationScale = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNavigationScale == null) break missingId;
            id = R.id.txt_night_music_color;
            TextView txtNightMusicColor = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNightMusicColor == null) break missingId;
            id = R.id.txt_night_music_color1;
            TextView txtNightMusicColor1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNightMusicColor1 == null) break missingId;
            id = R.id.txt_night_music_color_new;
            TextView txtNightMusicColorNew = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNightMusicColorNew == null) break missingId;
            id = R.id.txt_status_bar_date;
            TextView txtStatusBarDate = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtStatusBarDate == null) break missingId;
            id = R.id.txt_status_bar_style;
            TextView txtStatusBarStyle = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtStatusBarStyle == null) break missingId;
            id = R.id.txt_widget_bg_opacity;
            TextView txtWidgetBgOpacity = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWidgetBgOpacity == null) break missingId;
            id = R.id.txt_widget_blur_radius;
            TextView txtWidgetBlurRadius = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWidgetBlurRadius == null) break missingId;
            id = R.id.txt_widget_scale;
            TextView txtWidgetScale = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWidgetScale == null) break missingId;
            id = R.id.txt_window_padding_bottom;
            TextView txtWindowPaddingBottom = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWindowPaddingBottom == null) break missingId;
            id = R.id.txt_window_padding_left;
            TextView txtWindowPaddingLeft = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWindowPaddingLeft == null) break missingId;
            id = R.id.txt_window_padding_right;
            TextView txtWindowPaddingRight = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWindowPaddingRight == null) break missingId;
            id = R.id.txt_window_padding_top;
            TextView txtWindowPaddingTop = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtWindowPaddingTop == null) break missingId;
            // The arguments are positional. Two views of the same type given in swapped order
            // would still compile and would silently arrive under each other's constructor
            // parameter, so new views must be inserted at the matching position.
            return new SettingsBinding2(root, btnResetMusic, btnResetMusicWidget, btnResetMusicWidgetNew,
                    iconResetMusic, iconResetMusicWidget, iconResetMusicWidgetNew, iconVip, llActivityRadius,
                    llAppColumnCount, llAppHidden, llAppHidden1, llAppIconScale,
                    llAppIconSize, llAppQuick, llAppQuick1, llAppRowCount,
                    llCardviewMargin, llCardviewRadius, llDayMusicColor, llDayMusicColor1,
                    llDayMusicColorNew, llDockBgOpacity, llDockBgOpacity1, llFontSize,
                    llHomeDefault, llHomeLayoutWay, llMusicCurrentFontSize, llMusicFontSize,
                    llMusicLineHeight, llMusicWidgetCurrentFontSize, llMusicWidgetCurrentFontSizeNew, llMusicWidgetFontSize,
                    llMusicWidgetFontSizeNew, llMusicWidgetLineHeight, llMusicWidgetLineHeightNew, llNaviAppCount,
                    llNaviBottomAppAlign, llNaviBottomAppCount, llNaviBottomBg, llNaviStyle,
                    llNavigationBottomScale, llNavigationBottomSort, llNavigationScale, llNightMusicColor,
                    llNightMusicColor1, llNightMusicColorNew, llShowNavibarTime, llStatusBarDate,
                    llStatusBarStyle, llSwitchAutoCloseBlurView, llSwitchShowBlurView, llWidgetBgOpacity,
                    llWidgetBlurRadius, llWidgetScale, llWidgetSort, llWindowPaddingBottom,
                    llWindowPaddingLeft, llWindowPaddingRight, llWindowPaddingTop, switchAutoCloseBlurView,
                    switchClearFullscreen, switchShowAppName, switchShowAppNameBg, switchShowBlurView,
                    switchShowChanganBottomAir, switchShowDockChange, switchShowNavibar, switchShowNavibarBottom,
                    switchShowNavibarTime, switchShowNewHomeNaviBottom, switchShowSystemNavibar, txtActivityRadius,
                    txtAppColumnCount, txtAppIconScale, txtAppIconSize, txtAppRowCount, txtCardviewMargin,
                    txtCardviewRadius, txtDayMusicColor, txtDayMusicColor1, txtDayMusicColorNew, txtDockBgOpacity,
                    txtDockBgOpacity1, txtFontSize, txtHomeDefault, txtHomeLayoutWay, txtMusicCurrentFontSize,
                    txtMusicFontSize, txtMusicLineHeight, txtMusicWidgetCurrentFontSize, txtMusicWidgetCurrentFontSizeNew, txtMusicWidgetFontSize,
                    txtMusicWidgetFontSizeNew, txtMusicWidgetLineHeight, txtMusicWidgetLineHeightNew, txtNaviAppCount, txtNaviBottomAppAlign,
                    txtNaviBottomAppCount, txtNaviBottomBg, txtNaviStyle, txtNavigationBottomScale, txtNavigationScale,
                    txtNightMusicColor, txtNightMusicColor1, txtNightMusicColorNew, txtStatusBarDate, txtStatusBarStyle,
                    txtWidgetBgOpacity, txtWidgetBlurRadius, txtWidgetScale, txtWindowPaddingBottom, txtWindowPaddingLeft,
                    txtWindowPaddingRight, txtWindowPaddingTop);
        }
        // getResourceName turns the numeric id of the failed lookup into its full
        // package:type/entry name. If txt_widget_scale were absent, for example, the message would
        // end in ":id/txt_widget_scale".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Maps a stored navi_bar_style value to the label shown in the UI. Every value without its own
     * case, including the empty string that the style list offers as the default, gets the default
     * label. A null argument throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static String naviStyleName(String str) {
        String str2;
        switch (str) {
            case "close":
                str2 = "不显示";
                break;
            case "carplay":
                str2 = "无边距样式";
                break;
            case "autohide":
                str2 = "自动隐藏";
                break;
            default:
                str2 = "默认样式";
                break;
        }
        return str2;
    }

    // Formats the current time; 12-hour patterns get a period-of-day label in front.
    public static String formatTime(String str) {
        // One Date is captured and used both for the hour check and for the final format, so the
        // period label and the printed hour always come from the same instant.
        Date date = new Date(System.currentTimeMillis());
        // The pattern "HH" yields the 24-hour hour, 00 to 23, as text. Integer.valueOf parses it
        // back to choose the period label below.
        DateFormat dateFormat = new SimpleDateFormat("HH");
        // Only patterns that contain the literal "hh:" get a period label. "HH:mm" and "yyyy-MM-dd
        // HH:mm" pass through unchanged.
        if (str.indexOf("hh:") > -1) {
            // The hour falls into one of five buckets: 0–4, 5–11, 12–13, 14–17 and 18–23. The
            // chosen label plus a space is inserted before every "hh:". SimpleDateFormat treats
            // only ASCII letters as pattern letters, so the Chinese label is printed literally. At
            // 15:07, for example, "hh:mm" becomes the 14–17 label followed by " hh:mm", which then
            // formats to that label and " 03:07".
            str = str.replace("hh:", ((Integer.valueOf(dateFormat.format(date)).intValue() < 5 ? "凌晨" : Integer.valueOf(dateFormat.format(date)).intValue() < 12 ? "早上" : Integer.valueOf(dateFormat.format(date)).intValue() <= 13 ? "中午" : Integer.valueOf(dateFormat.format(date)).intValue() < 18 ? "下午" : "晚上") + " hh:"));
        }
        // The built string is applied as a SimpleDateFormat pattern. A string that is not a valid
        // pattern throws IllegalArgumentException here, so callers pass only the fixed patterns
        // offered in the status-bar date list.
        return new SimpleDateFormat(str).format(date);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Bottom navigation bar settings
    public NavigationClickListener naviListener = new NavigationClickListener();

    /**
     * Rows of the bottom navigation bar.
     */
    public class NavigationClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final SettingsFragment fragment = SettingsFragment.this;

        /**
         * Dispatches on the clicked view's id. Every dialog is a shared instance obtained from
         * SetActivity.instance rather than from getActivity(), so these rows require that static
         * field to be set. Each open installs a fresh callback built around this listener,
         * replacing the one left by the previous open.
         */
        @Override
        public void onClick(final View view) {
            // A new option list is built on every click. Each AppHelper.addOption call receives
            // the current stored value next to the entry's key and label.
            ArrayList arrayList = new ArrayList();
            switch (view.getId()) {
                case R.id.ll_navi_bottom_bg:
                    // Only two backgrounds are offered. refreshSettings shows the second
                    // dock-opacity row, llDockBgOpacity1, only when this value is something other
                    // than "auto".
                    String orDefault = CacheManager.getStringOrDefault("navigation_bar_bottom_bg", "auto");
                    AppHelper.addOption("auto", "纯深色浅色", orDefault, arrayList);
                    AppHelper.addOption("widget", "跟随插件背景", orDefault, arrayList);
                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new WidgetListener(5, this));
                    selectDialog.show("背景色", arrayList);
                    break;
                case R.id.ll_navi_bottom_app_align:
                    // The default is "avg". refreshSettings shows the centred label for "center",
                    // the average-width label for "avg", and the left-aligned label for anything
                    // else, "left" included.
                    String orDefault2 = CacheManager.getStringOrDefault("navigation_bar_app_align", "avg");
                    AppHelper.addOption("center", "居中", orDefault2, arrayList);
                    AppHelper.addOption("left", "左对齐", orDefault2, arrayList);
                    AppHelper.addOption("avg", "平均宽度", orDefault2, arrayList);
                    SelectDialog selectDialog2 = SetActivity.instance.getSelectDialog();
                    // This CallbackDispatcher is the imported app.home class. The sort row below
                    // uses the fully qualified app.settings.CallbackDispatcher, which is a
                    // different class with the same simple name.
                    selectDialog2.setOnChooseLis(new CallbackDispatcher(8, this));
                    selectDialog2.show("应用对齐", arrayList);
                    break;
                case R.id.ll_navi_bottom_app_count:
                    String value = CacheManager.getValue("navi_bottom_app_count", "8");
                    // Offers counts 3 through 50 inclusive, which is 48 entries, with "8" as the
                    // default. A stored count outside that range equals none of the entry keys.
                    for (int i3 = 3; i3 <= 50; i3++) {
                        AppHelper.addOption(String.valueOf(i3), "显示" + i3 + "个", value, arrayList);
                    }
                    SelectDialog selectDialog3 = SetActivity.instance.getSelectDialog();
                    selectDialog3.setOnChooseLis(new ScaleSettingListener(8, this));
                    selectDialog3.show("选择显示应用数量", arrayList);
                    break;
                case R.id.ll_navigation_bottom_scale:
                    // Integer.valueOf throws NumberFormatException on a non-numeric stored value,
                    // so in that case the slider never opens. Otherwise the slider spans 0–100 and
                    // starts at the stored percentage, 100 when nothing is stored.
                    int intValue = Integer.valueOf(CacheManager.getValue("navigation_bar_scale", "100")).intValue();
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new ScaleSettingCallback(7, this));
                    sliderDialog.showSlider(0, 100, Integer.valueOf(intValue), "请选择显示尺寸");
                    break;
                case R.id.ll_navigation_bottom_sort:
                    SetActivity activity = SetActivity.instance;
                    // The sort view is created on first use, added to the activity's rootLayout
                    // and kept on SetActivity. The widget-sort row of SettingsClickListener reuses
                    // the same instance, so the callback set below replaces whichever one the
                    // other row installed last.
                    if (activity.mWidgetSorter == null) {
                        WidgetSortDialog widgetSortDialog = new WidgetSortDialog(activity);
                        activity.mWidgetSorter = widgetSortDialog;
                        activity.rootLayout.addView(widgetSortDialog);
                    }
                    // The fully qualified name selects the CallbackDispatcher in this package, not
                    // the imported app.home one used for the alignment list.
                    activity.mWidgetSorter.setOnChooseLis(new app.settings.CallbackDispatcher(7, this));
                    // The second argument selects which widget set the sorter edits. This row
                    // passes "navigation_bottom", while the general widget-sort row passes an
                    // empty string.
                    activity.mWidgetSorter.showSort("插件调整", "navigation_bottom");
                    break;
                case R.id.switch_show_navibar_bottom:
                    // SwitchCompat toggles itself before it calls its OnClickListener, so
                    // isChecked already holds the new state: on stores "1" and off stores "0".
                    // Only the restart notice follows, because refreshSettings reads this key
                    // solely to set this same switch.
                    CacheManager.putValue("show_navigation_bottom", ((SettingsBinding2) binding).switchShowNavibarBottom.isChecked() ? "1" : "0");
                    notifyRestartNeeded();
                    break;
                case R.id.switch_show_new_home_navi_bottom:
                    // Same "1"/"0" rule for the new-home variant. refreshSettings reads
                    // new_home_show_navigation_bottom back with default "0", so a missing key
                    // shows as off.
                    CacheManager.putValue("new_home_show_navigation_bottom", ((SettingsBinding2) binding).switchShowNewHomeNaviBottom.isChecked() ? "1" : "0");
                    notifyRestartNeeded();
                    break;
                default:
                    break;
            }
        }
    }

    // Window padding settings
    public PaddingClickListener paddingListener = new PaddingClickListener();

    /**
     * The four window-padding rows.
     */
    public class PaddingClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final SettingsFragment fragment = SettingsFragment.this;

        @Override
        public void onClick(View view) {
            new ArrayList();
            switch (view.getId()) {
                case R.id.ll_window_padding_bottom:
                    // Each side reads its stored padding with default "0" and opens the shared
                    // slider over 0–500. A non-numeric stored value makes Integer.valueOf throw
                    // before the slider shows. The four cases differ only in key, title and
                    // callback class.
                    int intValue = Integer.valueOf(CacheManager.getStringOrDefault("window_padding_bottom", "0")).intValue();
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new ActionCallback(7, this));
                    sliderDialog.showSlider(0, 500, Integer.valueOf(intValue), "下边距");
                    break;
                case R.id.ll_window_padding_left:
                    int intValue2 = Integer.valueOf(CacheManager.getStringOrDefault("window_padding_left", "0")).intValue();
                    SliderDialog sliderDialog2 = SetActivity.instance.getSliderDialog();
                    sliderDialog2.setOnChooseLis(new SeekListener(1, this));
                    sliderDialog2.showSlider(0, 500, Integer.valueOf(intValue2), "左边距");
                    break;
                case R.id.ll_window_padding_right:
                    int intValue3 = Integer.valueOf(CacheManager.getStringOrDefault("window_padding_right", "0")).intValue();
                    SliderDialog sliderDialog3 = SetActivity.instance.getSliderDialog();
                    // This SettingsCallback is the imported app.home class. The top-padding row
                    // uses the fully qualified app.dialog2.SettingsCallback, which is a different
                    // class.
                    sliderDialog3.setOnChooseLis(new SettingsCallback(5, this));
                    sliderDialog3.showSlider(0, 500, Integer.valueOf(intValue3), "右边距");
                    break;
                case R.id.ll_window_padding_top:
                    int intValue4 = Integer.valueOf(CacheManager.getStringOrDefault("window_padding_top", "0")).intValue();
                    SliderDialog sliderDialog4 = SetActivity.instance.getSliderDialog();
                    sliderDialog4.setOnChooseLis(new app.dialog2.SettingsCallback(7, this));
                    sliderDialog4.showSlider(0, 500, Integer.valueOf(intValue4), "上边距");
                    break;
                default:
                    break;
            }
        }
    }

    // All other settings
    public SettingsClickListener settingsListener = new SettingsClickListener();

    /**
     * Every other row of the page.
     */
    public class SettingsClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final SettingsFragment fragment = SettingsFragment.this;

        /**
         * Handles every row not given to the navigation or padding listener. Depending on the id,
         * it stores a switch state at once, resets a group of keys, or opens a shared dialog whose
         * callback receives this listener.
         */
        @Override
        public void onClick(final View view) {
            ArrayList arrayList = new ArrayList();
            switch (view.getId()) {
                // The text button and its icon share this case. Both reset the music-page group:
                // the two font sizes, the line height and all four colour keys are written as
                // empty strings rather than removed. refreshSettings then reloads every label from
                // the store, and the restart notice follows.
                case R.id.btn_reset_music:
                case R.id.icon_reset_music:
                    CacheManager.putValue("music_font_size", "");
                    CacheManager.putValue("music_current_font_size", "");
                    CacheManager.putValue("music_line_height", "");
                    CacheManager.putValue("music_font_color_day_music", "");
                    CacheManager.putValue("music_font_color_night_music", "");
                    CacheManager.putValue("music_font_color_day_name_music", "");
                    CacheManager.putValue("music_font_color_night_name_music", "");
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                // The same reset for the widget lyric group. Its colour keys carry no suffix, and
                // they are the keys the float-music reset below copies from.
                case R.id.btn_reset_music_widget:
                case R.id.icon_reset_music_widget:
                    CacheManager.putValue("music_widget_font_size", "");
                    CacheManager.putValue("music_widget_current_font_size", "");
                    CacheManager.putValue("music_widget_line_height", "");
                    CacheManager.putValue("music_font_color_day", "");
                    CacheManager.putValue("music_font_color_night", "");
                    CacheManager.putValue("music_font_color_day_name", "");
                    CacheManager.putValue("music_font_color_night_name", "");
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.btn_reset_music_widget_new:
                case R.id.icon_reset_music_widget_new:
                    // The float-music group empties its three sizes but copies its four colour
                    // keys from the unsuffixed widget colour keys, so afterwards it shows the same
                    // colours as the widget group. The order of these writes does not matter,
                    // because none of the source keys is written in this case.
                    CacheManager.putValue("float_music_lrc_font_size", "");
                    CacheManager.putValue("float_music_lrc_current_font_size", "");
                    CacheManager.putValue("float_music_lrc_line_height", "");
                    CacheManager.putValue("music_font_color_day_float_music", CacheManager.getString2("music_font_color_day"));
                    CacheManager.putValue("music_font_color_night_float_music", CacheManager.getString2("music_font_color_night"));
                    CacheManager.putValue("music_font_color_day_name_float_music", CacheManager.getString2("music_font_color_day_name"));
                    CacheManager.putValue("music_font_color_night_name_float_music", CacheManager.getString2("music_font_color_night_name"));
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.switch_show_navibar:
                    // Turning the switch off stores "close". Turning it on restores whatever is
                    // stored under old_navi_bar_style instead of a fixed value. refreshSettings
                    // then shows or hides the style row and the time row from the new value, and
                    // clearFloatMapLock drops the float-map lock if it is set.
                    String oldStyle = CacheManager.getString2("old_navi_bar_style");
                    String string = !((SettingsBinding2) binding).switchShowNavibar.isChecked() ? "close" : oldStyle;
                    CacheManager.putValue("navi_bar_style", string);
                    refreshSettings();
                    notifyRestartNeeded();
                    clearFloatMapLock();
                    break;
                case R.id.switch_show_changan_bottom_air:
                    // The switch value is stored with no refresh and no restart notice.
                    // refreshSettings reads this key with default "1", so a missing key shows the
                    // switch as on.
                    CacheManager.putValue("switch_show_changan_bottom_air", ((SettingsBinding2) binding).switchShowChanganBottomAir.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_show_dock_change:
                    String str2 = ((SettingsBinding2) binding).switchShowDockChange.isChecked() ? "1" : "0";
                    CacheManager.putValue("switch_show_dock_change", str2);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.switch_show_navibar_time:
                    String str3 = ((SettingsBinding2) binding).switchShowNavibarTime.isChecked() ? "1" : "0";
                    CacheManager.putValue("navi_show_time", str3);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.ll_cardview_margin:
                    // The default margin is the widght_margin dimension in pixels. It serves both
                    // as the getValue fallback and as an argument to the callback. Integer.valueOf
                    // throws if the stored margin is not an integer, and the slider runs from 0 to
                    // 50.
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.widght_margin);
                    String value3 = CacheManager.getValue("card_view_margin", "" + dimensionPixelSize);
                    SliderDialog sliderDialog5 = SetActivity.instance.getSliderDialog();
                    sliderDialog5.setOnChooseLis(new CardMarginListener(this, dimensionPixelSize));
                    sliderDialog5.showSlider(0, 50, Integer.valueOf(value3), "插件间距");
                    break;
                case R.id.ll_cardview_radius:
                    // The fallback is the widght_radius dimension in pixels. This slider starts at
                    // 1 rather than 0 and reaches 150.
                    String value4 = CacheManager.getValue("card_view_radius", "" + getResources().getDimensionPixelSize(R.dimen.widght_radius));
                    SliderDialog sliderDialog6 = SetActivity.instance.getSliderDialog();
                    sliderDialog6.setOnChooseLis(new ScaleOrRadiusListener(this, 2));
                    sliderDialog6.showSlider(1, 150, Integer.valueOf(value4), "插件圆角大小");
                    break;
                case R.id.ll_dock_bg_opacity:
                case R.id.ll_dock_bg_opacity1:
                    // Both dock-opacity rows open the same 11-step list, 0 to 100 in steps of 10,
                    // with "60" as the preselection default. refreshSettings labels both dock rows
                    // from this key but falls back to widget_bg_opacity when the key is absent.
                    String value5 = CacheManager.getValue("dock_bg_opacity", "60");
                    AppHelper.addOption("0", "0%(全透明)", value5, arrayList);
                    AppHelper.addOption("10", "10%", value5, arrayList);
                    AppHelper.addOption("20", "20%", value5, arrayList);
                    AppHelper.addOption("30", "30%", value5, arrayList);
                    AppHelper.addOption("40", "40%", value5, arrayList);
                    AppHelper.addOption("50", "50%", value5, arrayList);
                    AppHelper.addOption("60", "60%", value5, arrayList);
                    AppHelper.addOption("70", "70%", value5, arrayList);
                    AppHelper.addOption("80", "80%", value5, arrayList);
                    AppHelper.addOption("90", "90%", value5, arrayList);
                    AppHelper.addOption("100", "100%(不透明)", value5, arrayList);
                    SelectDialog selectDialog5 = SetActivity.instance.getSelectDialog();
                    selectDialog5.setOnChooseLis(new ActionCallback(8, this));
                    selectDialog5.show("dock栏背景透明度", arrayList);
                    break;
                case R.id.ll_font_size:
                    // The keys are scale factors stored as strings, except "100", which stands for
                    // following the system size and is not a factor. refreshSettings shows the
                    // follow-system label for "100", standard for "1", small for "0.85", and the
                    // large label for any other value such as "1.15".
                    String value6 = CacheManager.getValue("system_font_size", "1");
                    AppHelper.addOption("0.85", "小", value6, arrayList);
                    AppHelper.addOption("1", "标准", value6, arrayList);
                    AppHelper.addOption("1.15", "大", value6, arrayList);
                    AppHelper.addOption("100", "跟随系统", value6, arrayList);
                    SelectDialog selectDialog6 = SetActivity.instance.getSelectDialog();
                    selectDialog6.setOnChooseLis(new MusicLineHeightListener(this));
                    selectDialog6.show("选择字体大小", arrayList);
                    break;
                case R.id.ll_music_widget_font_size:
                    // The music sliders take their start value from the label text, not from the
                    // store. They therefore depend on refreshSettings having filled each label
                    // with an integer string, or Integer.valueOf throws NumberFormatException.
                    // Every one of them spans 0–100.
                    SliderDialog sliderDialog7 = SetActivity.instance.getSliderDialog();
                    sliderDialog7.setOnChooseLis(new FontSizeListener(this));
                    sliderDialog7.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetFontSize.getText().toString()), "请设置默认文字大小");
                    break;
                case R.id.ll_music_widget_font_size_new:
                    SliderDialog sliderDialog8 = SetActivity.instance.getSliderDialog();
                    sliderDialog8.setOnChooseLis(new FontSizeListener2(this));
                    sliderDialog8.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetFontSizeNew.getText().toString()), "请设置默认文字大小");
                    break;
                case R.id.ll_music_line_height:
                    SliderDialog sliderDialog9 = SetActivity.instance.getSliderDialog();
                    sliderDialog9.setOnChooseLis(new LineHeightChooseListener(this));
                    sliderDialog9.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicLineHeight.getText().toString()), "请设置歌词间距");
                    break;
                case R.id.ll_music_current_font_size:
                    SliderDialog sliderDialog10 = SetActivity.instance.getSliderDialog();
                    sliderDialog10.setOnChooseLis(new ValueChangeListener(this, 0));
                    sliderDialog10.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicCurrentFontSize.getText().toString()), "请设置当前文字大小");
                    break;
                case R.id.ll_music_font_size:
                    SliderDialog sliderDialog11 = SetActivity.instance.getSliderDialog();
                    sliderDialog11.setOnChooseLis(new MusicFontSizeListener(this));
                    sliderDialog11.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicFontSize.getText().toString()), "请设置默认文字大小");
                    break;
                case R.id.ll_music_widget_current_font_size:
                    SliderDialog sliderDialog12 = SetActivity.instance.getSliderDialog();
                    sliderDialog12.setOnChooseLis(new SizeChangeListener(this, 0));
                    sliderDialog12.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetCurrentFontSize.getText().toString()), "请设置当前文字大小");
                    break;
                case R.id.ll_music_widget_current_font_size_new:
                    SliderDialog sliderDialog13 = SetActivity.instance.getSliderDialog();
                    sliderDialog13.setOnChooseLis(new LrcFontListener(this));
                    sliderDialog13.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetCurrentFontSizeNew.getText().toString()), "请设置当前文字大小");
                    break;
                case R.id.ll_music_widget_line_height:
                    SliderDialog sliderDialog21 = SetActivity.instance.getSliderDialog();
                    sliderDialog21.setOnChooseLis(new MusicLineHeightListener(this));
                    sliderDialog21.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetLineHeight.getText().toString()), "请设置歌词间距");
                    break;
                case R.id.ll_music_widget_line_height_new:
                    SliderDialog sliderDialog14 = SetActivity.instance.getSliderDialog();
                    sliderDialog14.setOnChooseLis(new LrcLineHeightListener(this));
                    sliderDialog14.showSlider(0, 100, Integer.valueOf(((SettingsBinding2) binding).txtMusicWidgetLineHeightNew.getText().toString()), "请设置歌词间距");
                    break;
                case R.id.ll_day_music_color_new:
                case R.id.ll_night_music_color_new:
                    // The two float-music colour rows share this case. The day row yields the key
                    // part "day" and the other id yields "night", so the night row reads
                    // music_font_color_night_float_music.
                    String str5 = view.getId() == R.id.ll_day_music_color_new ? "day" : "night";
                    String orDefault3 = CacheManager.getString2("music_font_color_" + str5 + "_float_music");
                    // Each option key is a foreground-background pair of hex colours joined by
                    // "-", and "custom" is the last entry. The callback receives the current value
                    // and the day/night part so it can build the key to write.
                    AppHelper.addOption("#000000-#000000", "黑-黑", orDefault3, arrayList);
                    AppHelper.addOption("#ffffff-#ffffff", "白-白", orDefault3, arrayList);
                    AppHelper.addOption("#37d47f-#000000", "绿-黑", orDefault3, arrayList);
                    AppHelper.addOption("#37d47f-#ffffff", "绿-白", orDefault3, arrayList);
                    AppHelper.addOption("#ffe700-#000000", "橙-黑", orDefault3, arrayList);
                    AppHelper.addOption("#ffe700-#ffffff", "橙-白", orDefault3, arrayList);
                    AppHelper.addOption("#0fc9ff-#000000", "蓝-黑", orDefault3, arrayList);
                    AppHelper.addOption("#0fc9ff-#ffffff", "蓝-白", orDefault3, arrayList);
                    AppHelper.addOption("#ff3a0f-#000000", "红-黑", orDefault3, arrayList);
                    AppHelper.addOption("#ff3a0f-#ffffff", "红-白", orDefault3, arrayList);
                    AppHelper.addOption("custom", "自定义", orDefault3, arrayList);
                    SelectDialog selectDialog7 = SetActivity.instance.getSelectDialog();
                    selectDialog7.setOnChooseLis(new HexColorListener(this, orDefault3, str5));
                    selectDialog7.show("文字颜色", arrayList);
                    break;
                case R.id.ll_day_music_color1:
                case R.id.ll_night_music_color1:
                    String str6 = view.getId() == R.id.ll_day_music_color1 ? "day" : "night";
                    // The same eleven options for the music-page colours. The stored key here
                    // carries the "_music" suffix, for example music_font_color_day_music.
                    String orDefault4 = CacheManager.getString2("music_font_color_" + str6 + "_music");
                    AppHelper.addOption("#000000-#000000", "黑-黑", orDefault4, arrayList);
                    AppHelper.addOption("#ffffff-#ffffff", "白-白", orDefault4, arrayList);
                    AppHelper.addOption("#37d47f-#000000", "绿-黑", orDefault4, arrayList);
                    AppHelper.addOption("#37d47f-#ffffff", "绿-白", orDefault4, arrayList);
                    AppHelper.addOption("#ffe700-#000000", "橙-黑", orDefault4, arrayList);
                    AppHelper.addOption("#ffe700-#ffffff", "橙-白", orDefault4, arrayList);
                    AppHelper.addOption("#0fc9ff-#000000", "蓝-黑", orDefault4, arrayList);
                    AppHelper.addOption("#0fc9ff-#ffffff", "蓝-白", orDefault4, arrayList);
                    AppHelper.addOption("#ff3a0f-#000000", "红-黑", orDefault4, arrayList);
                    AppHelper.addOption("#ff3a0f-#ffffff", "红-白", orDefault4, arrayList);
                    AppHelper.addOption("custom", "自定义", orDefault4, arrayList);
                    SelectDialog selectDialog8 = SetActivity.instance.getSelectDialog();
                    selectDialog8.setOnChooseLis(new SelectItemListener(this, orDefault4, str6));
                    selectDialog8.show("音乐页文字颜色", arrayList);
                    break;
                case R.id.ll_day_music_color:
                case R.id.ll_night_music_color:
                    String str7 = view.getId() == R.id.ll_day_music_color ? "day" : "night";
                    // The widget colours use the bare key, for example music_font_color_night,
                    // which is also what the float-music reset copies from.
                    String orDefault5 = CacheManager.getString2("music_font_color_" + str7);
                    AppHelper.addOption("#000000-#000000", "黑-黑", orDefault5, arrayList);
                    AppHelper.addOption("#ffffff-#ffffff", "白-白", orDefault5, arrayList);
                    AppHelper.addOption("#37d47f-#000000", "绿-黑", orDefault5, arrayList);
                    AppHelper.addOption("#37d47f-#ffffff", "绿-白", orDefault5, arrayList);
                    AppHelper.addOption("#ffe700-#000000", "橙-黑", orDefault5, arrayList);
                    AppHelper.addOption("#ffe700-#ffffff", "橙-白", orDefault5, arrayList);
                    AppHelper.addOption("#0fc9ff-#000000", "蓝-黑", orDefault5, arrayList);
                    AppHelper.addOption("#0fc9ff-#ffffff", "蓝-白", orDefault5, arrayList);
                    AppHelper.addOption("#ff3a0f-#000000", "红-黑", orDefault5, arrayList);
                    AppHelper.addOption("#ff3a0f-#ffffff", "红-白", orDefault5, arrayList);
                    AppHelper.addOption("custom", "自定义", orDefault5, arrayList);
                    SelectDialog selectDialog9 = SetActivity.instance.getSelectDialog();
                    selectDialog9.setOnChooseLis(new SettingSelectListener(this, orDefault5, str7));
                    selectDialog9.show("文字颜色", arrayList);
                    break;
                case R.id.ll_widget_sort:
                    SetActivity activity2 = SetActivity.instance;
                    // This is the same sorter instance as the bottom-bar sort row, created on
                    // first use by whichever row opens it first. The empty key passed to showSort
                    // is what separates this list from "navigation_bottom".
                    if (activity2.mWidgetSorter == null) {
                        WidgetSortDialog widgetSortDialog3 = new WidgetSortDialog(activity2);
                        activity2.mWidgetSorter = widgetSortDialog3;
                        activity2.rootLayout.addView(widgetSortDialog3);
                    }
                    WidgetSortDialog widgetSortDialog4 = activity2.mWidgetSorter;
                    widgetSortDialog4.setOnChooseLis(new app.dialog2.SettingsCallback(8, this));
                    widgetSortDialog4.showSort("插件调整", "");
                    break;
                case R.id.ll_widget_scale:
                    // The scale is a percentage with default 100. Integer.valueOf throws on a
                    // non-numeric stored value. refreshSettings shows "" or "100" as the default
                    // label and any other value with "%" appended.
                    int intValue5 = Integer.valueOf(CacheManager.getValue("main_widget_scale", "100")).intValue();
                    SliderDialog sliderDialog15 = SetActivity.instance.getSliderDialog();
                    sliderDialog15.setOnChooseLis(new ScaleOrRadiusListener(this, 1));
                    sliderDialog15.showSlider(0, 100, Integer.valueOf(intValue5), "请选择显示尺寸");
                    break;
                case R.id.ll_navigation_scale:
                    int intValue6 = Integer.valueOf(CacheManager.getValue("main_navigation_scale", "100")).intValue();
                    SliderDialog sliderDialog16 = SetActivity.instance.getSliderDialog();
                    sliderDialog16.setOnChooseLis(new HomeNavigationListener(this, 0));
                    sliderDialog16.showSlider(0, 100, Integer.valueOf(intValue6), "请选择显示尺寸");
                    break;
                case R.id.ll_app_icon_scale:
                    // The icon scale is the only slider here that goes past 100: it allows 0–200,
                    // starting from the stored value or 100.
                    int intValue7 = Integer.valueOf(CacheManager.getValue("app_icon_scale", "100")).intValue();
                    SliderDialog sliderDialog17 = SetActivity.instance.getSliderDialog();
                    sliderDialog17.setOnChooseLis(new AppIconScaleListener(this));
                    sliderDialog17.showSlider(0, 200, Integer.valueOf(intValue7), "请选择显示尺寸");
                    break;
                case R.id.ll_app_icon_size:
                    // The empty key means the default density, and the other keys are density
                    // values from 320 up to 800. The key is read with getString2, as
                    // refreshSettings does, and refreshSettings labels every value other than the
                    // four numbers as default.
                    String value7 = CacheManager.getString2("app_icon_density");
                    AppHelper.addOption("", "默认(最流畅)", value7, arrayList);
                    AppHelper.addOption("320", "标清(若内存小,滑动会卡顿,自己掂量)", value7, arrayList);
                    AppHelper.addOption("480", "高清(若内存小,滑动会卡顿,自己掂量)", value7, arrayList);
                    AppHelper.addOption("640", "超清(若内存小,滑动会卡顿,自己掂量)", value7, arrayList);
                    AppHelper.addOption("800", "最高分辨率(若内存小,滑动会卡顿,不建议用)", value7, arrayList);
                    SelectDialog selectDialog10 = SetActivity.instance.getSelectDialog();
                    selectDialog10.setOnChooseLis(new FontSizeListener(this));
                    selectDialog10.show("图标分辨率(注意滑动是否卡顿)", arrayList);
                    break;
                case R.id.ll_app_hidden:
                case R.id.ll_app_hidden1:
                    // Both hidden-app rows and both quick-app rows open the same shared chooser
                    // with the same callback. The second argument to show names the list being
                    // edited, "show_hidden_app" or "show_quick_app".
                    AppChooserView appChooserView = SetActivity.instance.getAppChooser();
                    appChooserView.setOnChooseLis(new AppListChooseListener(1));
                    appChooserView.show("管理被隐藏的应用", "show_hidden_app");
                    break;
                case R.id.ll_app_quick:
                case R.id.ll_app_quick1:
                    AppChooserView appChooserView2 = SetActivity.instance.getAppChooser();
                    appChooserView2.setOnChooseLis(new AppListChooseListener(1));
                    appChooserView2.show("管理常用应用", "show_quick_app");
                    break;
                case R.id.ll_home_layout_way:
                    SetActivity activity3 = SetActivity.instance;
                    // The grid chooser is created on first use and attached to rootLayout, like
                    // the sorter. Later opens reuse it and only replace its callback.
                    if (activity3.mWidgetGrid == null) {
                        GridChooserView gridChooserView = new GridChooserView(activity3);
                        activity3.mWidgetGrid = gridChooserView;
                        activity3.rootLayout.addView(gridChooserView);
                    }
                    GridChooserView gridChooserView2 = activity3.mWidgetGrid;
                    gridChooserView2.setOnChooseLis(new HomeNavigationListener(this, 1));
                    // On the first open, dialog_choose_layout is inflated into the chooser and its
                    // parts are cached on it. initialized is set before that work, so every later
                    // open skips this block and reuses the cached views and the back and content
                    // listeners.
                    if (!gridChooserView2.initialized) {
                        gridChooserView2.initialized = Boolean.TRUE;
                        gridChooserView2.contentView = LayoutInflater.from(gridChooserView2.activity).inflate(R.layout.dialog_choose_layout, gridChooserView2, false);
                        gridChooserView2.addView(gridChooserView2.contentView);
                        gridChooserView2.contentLayout = (LinearLayout) gridChooserView2.findViewById(R.id.dialog_app);
                        gridChooserView2.backIcon = (ImageView) gridChooserView2.findViewById(R.id.icon_back);
                        gridChooserView2.titleView = (TextView) gridChooserView2.findViewById(R.id.txt_dialog_title);
                        gridChooserView2.gridLayout = (GridLayout) gridChooserView2.findViewById(R.id.ll_grid_view);
                        gridChooserView2.backIcon.setOnClickListener(new IndexedClickListener(1, gridChooserView2));
                        gridChooserView2.contentLayout.setOnClickListener(new ActionClickListener3(2, gridChooserView2));
                    }
                    gridChooserView2.titleView.setText("布局方式");
                    gridChooserView2.contentLayout.setVisibility(View.VISIBLE);
                    AppHelper.onDialogShown();
                    ArrayList arrayList2 = new ArrayList();
                    // Eleven preview images in order. Position i in this list becomes layout
                    // number i+1, which is both the radio label and the value stored under
                    // home_layout_way.
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout1));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout2));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout3));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout4));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout5));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout6));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout7));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout8));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout9));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout10));
                    arrayList2.add(Integer.valueOf(R.mipmap.img_layout11));
                    // Old items are removed first, so each open rebuilds exactly eleven items
                    // instead of appending to the ones from the previous open.
                    gridChooserView2.gridLayout.removeAllViews();
                    String orDefault6 = CacheManager.getValue("home_layout_way", "1");
                    for (int i6 = 0; i6 < arrayList2.size(); i6++) {
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(gridChooserView2.activity).inflate(R.layout.item_select_item_layout, (ViewGroup) null);
                        // The tag holds the zero-based index, while the radio label and the stored
                        // value are one-based. With home_layout_way "3", for example, the item
                        // tagged 2 is the one checked; the default "1" checks the first item.
                        linearLayout.setTag(Integer.valueOf(i6));
                        ((ImageView) linearLayout.findViewById(R.id.img)).setImageResource(((Integer) arrayList2.get(i6)).intValue());
                        CustomRadioButton customRadioButton = (CustomRadioButton) linearLayout.findViewById(R.id.rdo_name);
                        customRadioButton.setText("布局" + (i6 + 1));
                        if (String.valueOf(i6 + 1).equals(orDefault6)) {
                            customRadioButton.setChecked(true);
                        }
                        gridChooserView2.gridLayout.addView(linearLayout);
                        linearLayout.setOnClickListener(new ClickHandler(1, gridChooserView2));
                        // Layout 11 gets a suffix that replaces the text set a few lines above.
                        if (i6 + 1 == 11) {
                            customRadioButton.setText("布局" + (i6 + 1) + "(3分屏)");
                        }
                        // Layout 9 stays selectable only while AppHelper.isLayoutAvailable()
                        // returns true. Otherwise it is relabelled and drawn disabled, and the
                        // click listener set a few lines earlier is cleared, so tapping it does
                        // nothing.
                        if (i6 + 1 == 9) {
                            AppHelper.getInstance();
                            if (!AppHelper.isLayoutAvailable()) {
                                customRadioButton.setText("布局" + (i6 + 1) + "(不可用)");
                                customRadioButton.setDisabled(true);
                                linearLayout.setOnClickListener(null);
                            }
                        }
                    }
                    gridChooserView2.contentLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_activity_radius:
                    // The window radius slider spans 0–100 and starts at the stored value, default
                    // 0. A non-numeric stored value makes Integer.valueOf throw.
                    String value8 = CacheManager.getValue("activity_radius", "0");
                    SliderDialog sliderDialog19 = SetActivity.instance.getSliderDialog();
                    sliderDialog19.setOnChooseLis(new ValueChangeListener(this, 1));
                    sliderDialog19.showSlider(0, 100, Integer.valueOf(value8), "窗口圆角大小");
                    break;
                case R.id.ll_app_row_count:
                    // The row count uses a two-level fallback: app_list_row_count, then
                    // app_list_row_count_default, then "2". refreshSettings follows the same
                    // chain. The offered counts are 2 through 10, nine entries.
                    String value9 = CacheManager.getValue("app_list_row_count_default", "2");
                    String value10 = CacheManager.getValue("app_list_row_count", value9);
                    for (int i8 = 2; i8 <= 10; i8++) {
                        AppHelper.addOption(String.valueOf(i8), "显示" + i8 + "行", value10, arrayList);
                    }
                    SelectDialog selectDialog11 = SetActivity.instance.getSelectDialog();
                    selectDialog11.setOnChooseLis(new LrcLineHeightListener(this));
                    selectDialog11.show("选择显示行数", arrayList);
                    break;
                case R.id.ll_navi_app_count:
                    // Counts 3 through 15, thirteen entries, with default "5". refreshSettings
                    // shows the stored number followed by its unit.
                    String value11 = CacheManager.getValue("navi_app_count", "5");
                    for (int i9 = 3; i9 <= 15; i9++) {
                        AppHelper.addOption(String.valueOf(i9), "显示" + i9 + "个", value11, arrayList);
                    }
                    SelectDialog selectDialog12 = SetActivity.instance.getSelectDialog();
                    selectDialog12.setOnChooseLis(new LrcFontListener(this));
                    selectDialog12.show("选择显示应用数量", arrayList);
                    break;
                case R.id.ll_app_column_count:
                    // Columns 3 through 10, eight entries, with default "5".
                    String value12 = CacheManager.getValue("app_list_column_count", "5");
                    for (int i10 = 3; i10 <= 10; i10++) {
                        AppHelper.addOption(String.valueOf(i10), "显示" + i10 + "列", value12, arrayList);
                    }
                    SelectDialog selectDialog13 = SetActivity.instance.getSelectDialog();
                    selectDialog13.setOnChooseLis(new MusicFontSizeListener(this));
                    selectDialog13.show("选择显示列数", arrayList);
                    break;
                case R.id.ll_navi_style:
                    // Only the empty default and one other style are offered here. "close" is
                    // reached through the show switch instead, and "autohide" has a label in
                    // naviStyleName but no entry in this list.
                    String naviStyle = CacheManager.getValue("navi_bar_style", "");
                    AppHelper.addOption("", naviStyleName(""), naviStyle, arrayList);
                    AppHelper.addOption("carplay", naviStyleName("carplay"), naviStyle, arrayList);
                    SelectDialog selectDialog4 = SetActivity.instance.getSelectDialog();
                    selectDialog4.setOnChooseLis(new FontSizeListener2(this));
                    selectDialog4.show("选择导航栏样式", arrayList);
                    break;
                case R.id.ll_home_default:
                    // Four start pages, with the empty key as the default. refreshSettings maps
                    // "music", "musictwo" and "hometwo" to their labels, and anything else, ""
                    // included, to the default label.
                    String value13 = CacheManager.getValue("start_home_default", "");
                    AppHelper.addOption("", "首页-地图模式", value13, arrayList);
                    AppHelper.addOption("hometwo", "首页-桌面模式(新首页)", value13, arrayList);
                    AppHelper.addOption("music", "音乐->地图模式", value13, arrayList);
                    AppHelper.addOption("musictwo", "音乐->桌面模式(新首页)", value13, arrayList);
                    SelectDialog selectDialog14 = SetActivity.instance.getSelectDialog();
                    selectDialog14.setOnChooseLis(new SizeChangeListener(this, 1));
                    selectDialog14.show("选择默认启动页面", arrayList);
                    break;
                case R.id.ll_widget_bg_opacity:
                    // The same 11-step list as the dock opacity, stored under widget_bg_opacity.
                    // This value is also the dock label's fallback in refreshSettings.
                    String value14 = CacheManager.getValue("widget_bg_opacity", "60");
                    AppHelper.addOption("0", "0%(全透明)", value14, arrayList);
                    AppHelper.addOption("10", "10%", value14, arrayList);
                    AppHelper.addOption("20", "20%", value14, arrayList);
                    AppHelper.addOption("30", "30%", value14, arrayList);
                    AppHelper.addOption("40", "40%", value14, arrayList);
                    AppHelper.addOption("50", "50%", value14, arrayList);
                    AppHelper.addOption("60", "60%", value14, arrayList);
                    AppHelper.addOption("70", "70%", value14, arrayList);
                    AppHelper.addOption("80", "80%", value14, arrayList);
                    AppHelper.addOption("90", "90%", value14, arrayList);
                    AppHelper.addOption("100", "100%(不透明)", value14, arrayList);
                    SelectDialog selectDialog15 = SetActivity.instance.getSelectDialog();
                    selectDialog15.setOnChooseLis(new ScaleOrRadiusListener(this, 0));
                    selectDialog15.show("背景透明度", arrayList);
                    break;
                case R.id.ll_widget_blur_radius:
                    // Blur depth spans 0–100 with default 25. The row is visible only while the
                    // blur switch is stored as "1".
                    String value15 = CacheManager.getValue("widget_blur_radius", "25");
                    SliderDialog sliderDialog20 = SetActivity.instance.getSliderDialog();
                    sliderDialog20.setOnChooseLis(new SizeChangeListener(this, 2));
                    sliderDialog20.showSlider(0, 100, Integer.valueOf(value15), "模糊深度");
                    break;
                case R.id.switch_show_app_name:
                    String value16 = ((SettingsBinding2) binding).switchShowAppName.isChecked() ? "1" : "0";
                    CacheManager.putValue("navi_show_app_name", value16);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.switch_show_app_name_bg:
                    String value17 = ((SettingsBinding2) binding).switchShowAppNameBg.isChecked() ? "1" : "0";
                    CacheManager.putValue("show_app_name_bg", value17);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.ll_status_bar_date:
                    // Each option label is a live preview made by formatTime at the moment the
                    // list opens, followed by its 12- or 24-hour note. "-1" is the sentinel for
                    // hiding the date, and refreshSettings checks for it before printing a
                    // pattern.
                    String value18 = CacheManager.getValue("statusbar_date_style", "yyyy-MM-dd HH:mm");
                    AppHelper.addOption("yyyy-MM-dd HH:mm", formatTime("yyyy-MM-dd HH:mm") + " (24小时制)", value18, arrayList);
                    AppHelper.addOption("yyyy-MM-dd hh:mm", formatTime("yyyy-MM-dd hh:mm") + " (12小时制)", value18, arrayList);
                    AppHelper.addOption("HH:mm", formatTime("HH:mm") + " (24小时制)", value18, arrayList);
                    AppHelper.addOption("hh:mm", formatTime("hh:mm") + " (12小时制)", value18, arrayList);
                    AppHelper.addOption("-1", "不显示", value18, arrayList);
                    SelectDialog selectDialog16 = SetActivity.instance.getSelectDialog();
                    selectDialog16.setOnChooseLis(new AppIconScaleListener(this));
                    selectDialog16.show("日期时间格式", arrayList);
                    break;
                case R.id.ll_status_bar_style:
                    // Six styles, with the empty key as the desktop default. refreshSettings falls
                    // back to the default label for any value it does not know.
                    String value19 = CacheManager.getValue("statusbar_style", "");
                    AppHelper.addOption("", "桌面默认状态栏", value19, arrayList);
                    AppHelper.addOption("system", "系统状态栏(全透明)", value19, arrayList);
                    AppHelper.addOption("system_translucent", "系统状态栏(半透明)", value19, arrayList);
                    AppHelper.addOption("system_padding", "系统状态栏(全透明)-不下沉", value19, arrayList);
                    AppHelper.addOption("system_translucent_padding", "系统状态栏(半透明)-不下沉", value19, arrayList);
                    AppHelper.addOption("hidden", "隐藏状态栏", value19, arrayList);
                    SelectDialog selectDialog17 = SetActivity.instance.getSelectDialog();
                    selectDialog17.setOnChooseLis(new LineHeightChooseListener(this));
                    selectDialog17.show("选择状态栏样式", arrayList);
                    break;
                case R.id.switch_show_system_navibar:
                    String str10 = ((SettingsBinding2) binding).switchShowSystemNavibar.isChecked() ? "1" : "0";
                    CacheManager.putValue("show_navi_system_bar", str10);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                case R.id.switch_auto_close_blur_view:
                    // The value is always stored, but the toast and the restart notice appear only
                    // when the switch is turned on. Turning it off is silent.
                    String str11 = ((SettingsBinding2) binding).switchAutoCloseBlurView.isChecked() ? "1" : "0";
                    CacheManager.putValue("switch_auto_close_blur_view", str11);
                    if (((SettingsBinding2) binding).switchAutoCloseBlurView.isChecked()) {
                        Toast.makeText(getActivity(), "将在适当时间降低调整毛玻璃效果,提升性能", Toast.LENGTH_SHORT).show();
                        notifyRestartNeeded();
                    }
                    break;
                case R.id.switch_clear_fullscreen:
                    // Stored only, with no refresh and no notice. refreshSettings checks this
                    // switch only when the stored value is "1".
                    String str12 = ((SettingsBinding2) binding).switchClearFullscreen.isChecked() ? "1" : "0";
                    CacheManager.putValue("switch_clear_fullscreen", str12);
                    break;
                case R.id.switch_show_blur_view:
                    // Turning the switch on writes nothing here. A confirm dialog opens with
                    // BlurViewDialogListener, and the case ends. Only the off path reaches the
                    // write below.
                    if (((SettingsBinding2) binding).switchShowBlurView.isChecked()) {
                        DialogHelper.showChoiceDialog(activity, "提示", "由于此功能需要实时渲染,耗资源,可能会造成性能卡顿,请按需开启(低配车机不建议开启),是否继续开启?", new String[]{"取消", "立即开启"}, new BlurViewDialogListener(this));
                        break;
                    }
                    // This point is reached only when the switch is unchecked, so the stored value
                    // is always the empty string. refreshSettings treats that as off, because it
                    // compares with "1".
                    String str13 = !((SettingsBinding2) binding).switchShowBlurView.isChecked() ? "" : "1";
                    CacheManager.putValue("switch_show_blur_view", str13);
                    refreshSettings();
                    notifyRestartNeeded();
                    break;
                default:
                    break;
            }
        }
    }

    // Switches between the settings tabs
    public View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click on the already selected tab returns at once. Otherwise the old tab loses its
            // checked background and the clicked one receives it.
            TextView textView = selectedTab;
            if (textView != null) {
                if (textView.getId() == view.getId()) {
                    return;
                }
                selectedTab.setBackground(null);
            }
            TextView textView2 = (TextView) view;
            selectedTab = textView2;
            textView2.setBackgroundResource(R.drawable.radiobutton_background_checked);
            // All six groups are hidden first and exactly one is made visible
            // below. A title that matches no case leaves all of them hidden.
            basicGroup.setVisibility(View.GONE);
            dockGroup.setVisibility(View.GONE);
            statusGroup.setVisibility(View.GONE);
            appListGroup.setVisibility(View.GONE);
            musicGroup.setVisibility(View.GONE);
            bottomNavGroup.setVisibility(View.GONE);

            // The view id was set to the tab's index in onViewCreated, so it indexes tabTitles
            // directly. The third tab, for example, has id 2 and shows the status-bar group. An id
            // outside 0–5 would throw ArrayIndexOutOfBoundsException.
            String str2 = tabTitles[view.getId()].toString();
            switch (str2) {
                case "基础设置":
                    basicGroup.setVisibility(View.VISIBLE);
                    break;
                case "dock栏":
                    dockGroup.setVisibility(View.VISIBLE);
                    break;
                case "状态栏":
                    statusGroup.setVisibility(View.VISIBLE);
                    break;
                case "底部栏":
                    bottomNavGroup.setVisibility(View.VISIBLE);
                    break;
                case "应用列表":
                    appListGroup.setVisibility(View.VISIBLE);
                    break;
                case "音乐歌词":
                    musicGroup.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-reads every setting shown on the page and pushes it into the binding's switches and
     * labels, and shows or hides rows that depend on other values. It writes nothing to
     * CacheManager. It must run after createBinding, since every statement casts and uses binding.
     */
    public final void refreshSettings() {
        String str = CacheManager.getStringOrDefault("show_navigation_bottom", "0");
        String str2 = CacheManager.getStringOrDefault("new_home_show_navigation_bottom", "0");
        String value = CacheManager.getValue("navi_bottom_app_count", "8");
        String str3 = CacheManager.getStringOrDefault("navigation_bar_bottom_bg", "auto");
        String str4 = CacheManager.getStringOrDefault("navigation_bar_scale", "100");
        String str5 = CacheManager.getStringOrDefault("navigation_bar_app_align", "avg");
        ((SettingsBinding2) binding).switchShowNavibarBottom.setChecked(str.equals("1"));
        ((SettingsBinding2) binding).txtNaviBottomAppCount.setText(value + "个");
        ((SettingsBinding2) binding).txtNaviBottomBg.setText(str3.equals("auto") ? "纯深色浅色" : "跟随插件背景");
        // The second dock-opacity row appears only when the bottom bar follows the widget
        // background, meaning any value other than "auto".
        if (str3.equals("auto")) {
            ((SettingsBinding2) binding).llDockBgOpacity1.setVisibility(View.GONE);
        } else {
            ((SettingsBinding2) binding).llDockBgOpacity1.setVisibility(View.VISIBLE);
        }
        ((SettingsBinding2) binding).txtNavigationBottomScale.setText(str4 + "%");
        ((SettingsBinding2) binding).switchShowNewHomeNaviBottom.setChecked(str2.equals("1"));
        ((SettingsBinding2) binding).txtNaviBottomAppAlign.setText(str5.equals("center") ? "居中" : str5.equals("avg") ? "平均宽度" : "左对齐");

        String str6 = CacheManager.getValue("start_home_default", "");
        TextView textView = ((SettingsBinding2) binding).txtHomeDefault;
        // c2 starts at a value that no case below matches, so a stored value with no matching
        // string falls through to the default label.
        char c2 = 65535;
        // The hash switch only narrows the candidates, and the equals check inside each case
        // decides. A different string with a colliding hash therefore leaves c2 unchanged.
        switch (str6.hashCode()) {
            case 104263205:
                if (str6.equals("music")) {
                    c2 = 0;
                    break;
                }
                break;
            case 843900423:
                if (str6.equals("musictwo")) {
                    c2 = 1;
                    break;
                }
                break;
            case 1092726029:
                if (str6.equals("hometwo")) {
                    c2 = 2;
                    break;
                }
                break;
        }
        // These labels leave out the suffix that the start-page list shows for the two
        // desktop-mode entries.
        switch (c2) {
            case 0:
                str = "音乐->地图模式";
                break;
            case 1:
                str = "音乐->桌面模式";
                break;
            case 2:
                str = "首页-桌面模式";
                break;
            default:
                str = "首页-地图模式";
                break;
        }
        textView.setText(str);

        String str7 = CacheManager.getValue("app_icon_scale", "100");
        ((SettingsBinding2) binding).txtAppIconScale.setText(str7 + "%");
        // These four switches are only ever set to checked here. A value other than "1" leaves the
        // switch in whatever state it already has. The defaults make a missing key count as on for
        // three of them and as off for switch_clear_fullscreen.
        String str8 = CacheManager.getValue("switch_show_changan_bottom_air", "1");
        if (str8.equals("1")) {
            ((SettingsBinding2) binding).switchShowChanganBottomAir.setChecked(true);
        }
        String str9 = CacheManager.getValue("switch_clear_fullscreen", "");
        if (str9.equals("1")) {
            ((SettingsBinding2) binding).switchClearFullscreen.setChecked(true);
        }
        String str10 = CacheManager.getValue("switch_show_dock_change", "1");
        if (str10.equals("1")) {
            ((SettingsBinding2) binding).switchShowDockChange.setChecked(true);
        }
        String str11 = CacheManager.getValue("navi_show_time", "1");
        if (str11.equals("1")) {
            ((SettingsBinding2) binding).switchShowNavibarTime.setChecked(true);
        }
        // navi_bar_style drives three things: the style label, the show switch (off only for
        // "close"), and the style row, which is visible exactly when that switch is on.
        String str12 = CacheManager.getValue("navi_bar_style", "");
        ((SettingsBinding2) binding).txtNaviStyle.setText(naviStyleName(str12));
        if (str12.equals("close")) {
            ((SettingsBinding2) binding).switchShowNavibar.setChecked(false);
        } else {
            ((SettingsBinding2) binding).switchShowNavibar.setChecked(true);
        }
        if (((SettingsBinding2) binding).switchShowNavibar.isChecked()) {
            ((SettingsBinding2) binding).llNaviStyle.setVisibility(View.VISIBLE);
        } else {
            ((SettingsBinding2) binding).llNaviStyle.setVisibility(View.GONE);
        }

        // The time row is visible for one style value only. Every other value, including the
        // default "", hides it.
        if (str12.equals("carplay")) {
            ((SettingsBinding2) binding).llShowNavibarTime.setVisibility(View.VISIBLE);
        } else {
            ((SettingsBinding2) binding).llShowNavibarTime.setVisibility(View.GONE);
        }

        // The layout label is the stored one-based number after a fixed prefix, so the default "1"
        // shows the first layout.
        String str14 = CacheManager.getValue("home_layout_way", "1");
        ((SettingsBinding2) binding).txtHomeLayoutWay.setText("布局" + str14);
        String str15 = CacheManager.getValue("system_font_size", "1");
        ((SettingsBinding2) binding).txtFontSize.setText(str15.equals("100") ? "跟随系统" : str15.equals("1") ? "标准" : str15.equals("0.85") ? "小" : "大");
        String str16 = CacheManager.getValue("navi_app_count", "5");
        ((SettingsBinding2) binding).txtNaviAppCount.setText(str16 + "个");
        String str17 = CacheManager.getValue("app_list_row_count", CacheManager.getValue("app_list_row_count_default", "2"));
        ((SettingsBinding2) binding).txtAppRowCount.setText(str17 + "行");
        String value2 = CacheManager.getValue("app_list_column_count", "5");
        ((SettingsBinding2) binding).txtAppColumnCount.setText(value2 + "列");
        // The radius and margin labels change only for a non-empty stored value. Otherwise each
        // keeps the text from the layout, because no dimension fallback is applied here, unlike in
        // the slider rows.
        String str20 = CacheManager.getValue("card_view_radius", "");
        if (!str20.equals("")) {
            ((SettingsBinding2) binding).txtCardviewRadius.setText("" + str20);
        }
        String str21 = CacheManager.getValue("card_view_margin", "");
        if (!str21.equals("")) {
            ((SettingsBinding2) binding).txtCardviewMargin.setText("" + str21);
        }
        // "-1" shows the hide label. Any other pattern is shown raw, with a suffix chosen by
        // whether it contains "hh:"; "HH:mm", for example, gets the 24-hour suffix.
        String str22 = CacheManager.getValue("statusbar_date_style", "yyyy-MM-dd HH:mm");
        if (str22.equals("-1")) {
            ((SettingsBinding2) binding).txtStatusBarDate.setText("不显示");
        } else {
            ((SettingsBinding2) binding).txtStatusBarDate.setText(new StringBuilder().append(str22).append(str22.indexOf("hh:") > -1 ? " (12小时制)" : " (24小时制)").toString());
        }
        // These three switches reflect "1" as on and anything else as off. Defaults: app names on,
        // name background on, system bar off.
        String str23 = CacheManager.getValue("navi_show_app_name", "1");
        ((SettingsBinding2) binding).switchShowAppName.setChecked(str23.equals("1"));
        String str6_2 = CacheManager.getValue("show_app_name_bg", "1");
        ((SettingsBinding2) binding).switchShowAppNameBg.setChecked(str6_2.equals("1"));
        String str6_3 = CacheManager.getValue("show_navi_system_bar", "0");
        ((SettingsBinding2) binding).switchShowSystemNavibar.setChecked(str6_3.equals("1"));

        String str24 = CacheManager.getValue("main_widget_scale", "100");
        TextView textView2 = ((SettingsBinding2) binding).txtWidgetScale;
        // Both scale labels show "" and "100" as the default label. Any other value gets "%"
        // appended, so "85" becomes "85%".
        if (str24.equals("") || str24.equals("100")) {
            str24 = "默认";
        } else {
            str24 = StringUtils.concat(str24, "%");
        }
        textView2.setText(str24);
        String text = CacheManager.getValue("main_navigation_scale", "100");
        TextView textView3 = ((SettingsBinding2) binding).txtNavigationScale;
        if (text.equals("") || text.equals("100")) {
            text = "默认";
        } else {
            text = StringUtils.concat(text, "%");
        }
        textView3.setText(text);

        // The cases mirror the status-bar style list. Any unknown or empty value shows the desktop
        // default label.
        String str17_1 = CacheManager.getValue("statusbar_style", "");
        switch (str17_1) {
            case "system_translucent":
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("系统状态栏(半透明)");
                break;
            case "system_translucent_padding":
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("系统状态栏(半透明)-不下沉");
                break;
            case "hidden":
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("隐藏状态栏");
                break;
            case "system":
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("系统状态栏(全透明)");
                break;
            case "system_padding":
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("系统状态栏(全透明)-不下沉");
                break;
            default:
                ((SettingsBinding2) binding).txtStatusBarStyle.setText("桌面默认状态栏");
                break;
        }
        String str18 = CacheManager.getString2("app_icon_density");
        switch (str18) {
            case "320":
                ((SettingsBinding2) binding).txtAppIconSize.setText("标清");
                break;
            case "480":
                ((SettingsBinding2) binding).txtAppIconSize.setText("高清");
                break;
            case "640":
                ((SettingsBinding2) binding).txtAppIconSize.setText("超清");
                break;
            case "800":
                ((SettingsBinding2) binding).txtAppIconSize.setText("最高分辨率");
                break;
            default:
                ((SettingsBinding2) binding).txtAppIconSize.setText("默认");
                break;
        }
        // The size defaults come from dimension resources in pixels, so on a device where sp_10
        // resolves to 15 px this label shows "15" until a value is stored. These labels are also
        // the start values the music sliders read.
        String str18_1 = CacheManager.getValue("music_widget_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_10));
        String str20_1 = CacheManager.getValue("music_widget_current_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_13));
        String str21_1 = CacheManager.getValue("music_widget_line_height", "" + getResources().getDimensionPixelSize(R.dimen.dp_6));
        ((SettingsBinding2) binding).txtMusicWidgetFontSize.setText(str18_1);
        ((SettingsBinding2) binding).txtMusicWidgetCurrentFontSize.setText(str20_1);
        ((SettingsBinding2) binding).txtMusicWidgetLineHeight.setText(str21_1);
        String str18_2 = CacheManager.getValue("music_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_14));
        String str20_2 = CacheManager.getValue("music_current_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_18));
        String str21_2 = CacheManager.getValue("music_line_height", "" + getResources().getDimensionPixelSize(R.dimen.dp_14));
        ((SettingsBinding2) binding).txtMusicFontSize.setText(str18_2);
        ((SettingsBinding2) binding).txtMusicCurrentFontSize.setText(str20_2);
        ((SettingsBinding2) binding).txtMusicLineHeight.setText(str21_2);
        // The float-lyric group uses the same dimension defaults as the music-page group: sp_14,
        // sp_18 and dp_14.
        String str18_3 = CacheManager.getValue("float_music_lrc_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_14));
        String str20_3 = CacheManager.getValue("float_music_lrc_current_font_size", "" + getResources().getDimensionPixelSize(R.dimen.sp_18));
        String str21_3 = CacheManager.getValue("float_music_lrc_line_height", "" + getResources().getDimensionPixelSize(R.dimen.dp_14));
        ((SettingsBinding2) binding).txtMusicWidgetFontSizeNew.setText(str18_3);
        ((SettingsBinding2) binding).txtMusicWidgetCurrentFontSizeNew.setText(str20_3);
        ((SettingsBinding2) binding).txtMusicWidgetLineHeightNew.setText(str21_3);

        // The colour labels show the stored "_name" keys, not the hex pairs, and each label
        // changes only when its value is non-empty. The widget day label falls back to the black
        // pair, and the other five fall back to the green-white pair.
        String str12_2 = CacheManager.getValue("music_font_color_day_name_float_music", "绿-白");
        String str13_1 = CacheManager.getValue("music_font_color_night_name_float_music", "绿-白");
        if (!str12_2.equals("")) {
            ((SettingsBinding2) binding).txtDayMusicColorNew.setText(str12_2);
        }
        if (!str13_1.equals("")) {
            ((SettingsBinding2) binding).txtNightMusicColorNew.setText(str13_1);
        }

        String str12_2_1 = CacheManager.getValue("music_font_color_day_name", "黑-黑");
        String str13_1_1 = CacheManager.getValue("music_font_color_night_name", "绿-白");
        if (!str12_2_1.equals("")) {
            ((SettingsBinding2) binding).txtDayMusicColor.setText(str12_2_1);
        }
        if (!str13_1_1.equals("")) {
            ((SettingsBinding2) binding).txtNightMusicColor.setText(str13_1_1);
        }

        String str12_2_1_1 = CacheManager.getValue("music_font_color_day_name_music", "绿-白");
        String str13_1_1_1 = CacheManager.getValue("music_font_color_night_name_music", "绿-白");
        if (!str12_2_1_1.equals("")) {
            ((SettingsBinding2) binding).txtDayMusicColor1.setText(str12_2_1_1);
        }
        if (!str13_1_1_1.equals("")) {
            ((SettingsBinding2) binding).txtNightMusicColor1.setText(str13_1_1_1);
        }

        String value3 = CacheManager.getValue("widget_bg_opacity", "60");
        ((SettingsBinding2) binding).txtWidgetBgOpacity.setText(value3 + "%");
        // The dock opacity falls back to the widget opacity. With widget_bg_opacity "40" and no
        // dock value, for example, both dock labels read "40%". The two dock labels always show
        // the same value.
        String opacity = CacheManager.getValue("dock_bg_opacity", value3);
        ((SettingsBinding2) binding).txtDockBgOpacity.setText(opacity + "%");
        ((SettingsBinding2) binding).txtDockBgOpacity1.setText(opacity + "%");
        // The window radius is shown as the bare stored number, default "0", which is also the
        // slider's start value.
        String str6_7 = CacheManager.getValue("activity_radius", "0");
        ((SettingsBinding2) binding).txtActivityRadius.setText(str6_7);

        // Below API level KITKAT both blur rows are hidden and the blur keys are not read.
        // Otherwise the radius and auto-close rows are shown only while the blur switch is stored
        // as "1", and the auto-close switch counts as on when its key is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String blurRadius = CacheManager.getValue("widget_blur_radius", "25");
            String showBlur = CacheManager.getValue("switch_show_blur_view", "");
            String autoCloseBlur = CacheManager.getValue("switch_auto_close_blur_view", "1");
            ((SettingsBinding2) binding).txtWidgetBlurRadius.setText(blurRadius);
            ((SettingsBinding2) binding).switchShowBlurView.setChecked(showBlur.equals("1"));
            ((SettingsBinding2) binding).switchAutoCloseBlurView.setChecked(autoCloseBlur.equals("1"));
            if (showBlur.equals("1")) {
                ((SettingsBinding2) binding).llWidgetBlurRadius.setVisibility(View.VISIBLE);
                ((SettingsBinding2) binding).llSwitchAutoCloseBlurView.setVisibility(View.VISIBLE);
            } else {
                ((SettingsBinding2) binding).llWidgetBlurRadius.setVisibility(View.GONE);
                ((SettingsBinding2) binding).llSwitchAutoCloseBlurView.setVisibility(View.GONE);
            }
        } else {
            ((SettingsBinding2) binding).llSwitchShowBlurView.setVisibility(View.GONE);
            ((SettingsBinding2) binding).llSwitchAutoCloseBlurView.setVisibility(View.GONE);
        }

        // The vip icon is only ever made visible here. Any other value leaves it as the layout set
        // it.
        String vipIcon = CacheManager.getString2("show_vip_icon");
        if (vipIcon.equals("1")) {
            ((SettingsBinding2) binding).iconVip.setVisibility(View.VISIBLE);
        }

        // The padding labels show the raw stored strings, default "0". The padding sliders read
        // the same keys with the same default.
        String top = CacheManager.getStringOrDefault("window_padding_top", "0");
        String bottom = CacheManager.getStringOrDefault("window_padding_bottom", "0");
        String left = CacheManager.getStringOrDefault("window_padding_left", "0");
        String right = CacheManager.getStringOrDefault("window_padding_right", "0");
        ((SettingsBinding2) binding).txtWindowPaddingTop.setText(top);
        ((SettingsBinding2) binding).txtWindowPaddingBottom.setText(bottom);
        ((SettingsBinding2) binding).txtWindowPaddingLeft.setText(left);
        ((SettingsBinding2) binding).txtWindowPaddingRight.setText(right);
    }

    /**
     * Sets the isPaused flag on the running IndexActivity, if there is one, and shows the restart
     * toast. The static instance is read once into a local, so the null check and the write see
     * the same object.
     */
    public final void notifyRestartNeeded() {
        IndexActivity instance = IndexActivity.instance;
        if (instance != null) {
            instance.isPaused = true;
        }
        Toast.makeText(getActivity(), "保存成功,部分设置重启桌面生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the float-map lock key only when it is exactly "1", and only then shows its toast.
     * Called after the navigation bar is switched on or off.
     */
    public final void clearFloatMapLock() {
        if (CacheManager.getString2("switch_lock_float_map").equals("1")) {
            CacheManager.removeValue("switch_lock_float_map");
            Toast.makeText(getActivity(), "悬浮地图锁定已解除,请按需再锁定", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        activity = getActivity();
        // The group containers are fetched with findViewById because the binding does not carry
        // them. createBinding has already verified that each of them exists.
        basicGroup = (LinearLayout) view.findViewById(R.id.ll_base_set);
        bottomNavGroup = (LinearLayout) view.findViewById(R.id.ll_navigation_bottom);
        dockGroup = (LinearLayout) view.findViewById(R.id.ll_dock_set);
        statusGroup = (LinearLayout) view.findViewById(R.id.ll_status_set);
        appListGroup = (LinearLayout) view.findViewById(R.id.ll_applist_set);
        musicGroup = (LinearLayout) view.findViewById(R.id.ll_music_set);
        // Landscape keeps group_radio and hides ll_sub_menu_su. Portrait switches to
        // group_radio_su, shows its sub-menu, hides the other one and stacks the body vertically.
        // The tab buttons go only into the container chosen here.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.group_radio);
        view.findViewById(R.id.ll_sub_menu_su).setVisibility(View.GONE);
        if (!AppHelper.isLandscape(getActivity())) {
            linearLayout = (LinearLayout) view.findViewById(R.id.group_radio_su);
            view.findViewById(R.id.ll_sub_menu_su).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_sub_menu).setVisibility(View.GONE);
            ((LinearLayout) view.findViewById(R.id.ll_set_body)).setOrientation(LinearLayout.VERTICAL);
        }
        // Each tab button gets the view id i, its title padded with two spaces on each side, and
        // tabListener. The id is what tabListener uses to find the title again.
        for (int i = 0; i < tabTitles.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_radio_button, (ViewGroup) null);
            textView.setId(i);
            textView.setText("  " + tabTitles[i] + "  ");
            textView.setOnClickListener(tabListener);
            linearLayout.addView(textView);
        }
        // Clicking the first tab on open selects it and shows the basic group. This depends on the
        // group fields assigned above, so it must stay after those lookups.
        linearLayout.getChildAt(0).callOnClick();
        ((SettingsBinding2) binding).switchClearFullscreen.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNaviAppCount.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llStatusBarStyle.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llStatusBarDate.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowAppName.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowAppNameBg.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowSystemNavibar.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppRowCount.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppColumnCount.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppHidden.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppQuick.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppQuick1.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llHomeDefault.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llHomeLayoutWay.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNaviStyle.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llWidgetSort.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llWidgetScale.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNavigationScale.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llFontSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppIconScale.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppHidden1.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetFontSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetCurrentFontSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetLineHeight.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).iconResetMusicWidget.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).btnResetMusicWidget.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetFontSizeNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetCurrentFontSizeNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicWidgetLineHeightNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).iconResetMusicWidgetNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).btnResetMusicWidgetNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llDayMusicColorNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNightMusicColorNew.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicFontSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicCurrentFontSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llMusicLineHeight.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).iconResetMusic.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).btnResetMusic.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llAppIconSize.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llDayMusicColor.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNightMusicColor.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llDayMusicColor1.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llNightMusicColor1.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llWidgetBgOpacity.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowBlurView.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llWidgetBlurRadius.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llDockBgOpacity.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llDockBgOpacity1.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llCardviewRadius.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llCardviewMargin.setOnClickListener(settingsListener);

        ((SettingsBinding2) binding).switchShowNavibarTime.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowDockChange.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowNavibar.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchAutoCloseBlurView.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llActivityRadius.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).llWindowPaddingTop.setOnClickListener(paddingListener);
        ((SettingsBinding2) binding).llWindowPaddingBottom.setOnClickListener(paddingListener);
        ((SettingsBinding2) binding).llWindowPaddingLeft.setOnClickListener(paddingListener);
        ((SettingsBinding2) binding).llWindowPaddingRight.setOnClickListener(paddingListener);
        ((SettingsBinding2) binding).switchShowChanganBottomAir.setOnClickListener(settingsListener);
        ((SettingsBinding2) binding).switchShowNavibarBottom.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).llNaviBottomAppCount.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).llNaviBottomBg.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).llNavigationBottomScale.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).llNavigationBottomSort.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).switchShowNewHomeNaviBottom.setOnClickListener(naviListener);
        ((SettingsBinding2) binding).llNaviBottomAppAlign.setOnClickListener(naviListener);
        // This runs after every listener is attached, so the switches and labels start from
        // CacheManager. setChecked does not fire an OnClickListener, so nothing is written back
        // during this refresh.
        refreshSettings();
    }
}
