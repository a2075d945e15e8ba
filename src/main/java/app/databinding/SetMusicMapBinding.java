package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.calnotor.auto.widget.AppWidgetCard;

/**
 * View binding of R.layout.fragment_set_music_map, built by SetMusicMapFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SetMusicMapBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnReset;
    public final TextView btnResetMap;
    public final SwitchCompat floatMapDelayClose;
    public final SwitchCompat floatMapOpenZhedang;
    public final ImageView iconReset;
    public final ImageView iconResetMap;
    public final LinearLayout llBootStartPlayMusic;
    public final LinearLayout llBtMusic;
    public final LinearLayout llBtMusicAgreement;
    public final LinearLayout llBtMusicJump;
    public final LinearLayout llClearMap;
    public final LinearLayout llClickMusicJump;
    public final LinearLayout llFloatMapRadiusBg;
    public final LinearLayout llFloatMapX;
    public final LinearLayout llFloatMapY;
    public final LinearLayout llFloatRadius;
    public final LinearLayout llIndexMap;
    public final LinearLayout llLocalMusicSet;
    public final LinearLayout llMap;
    public final LinearLayout llMusic;
    public final LinearLayout llMusicAgreement;
    public final LinearLayout llMusicApi;
    public final LinearLayout llMusicApi2;
    public final LinearLayout llMusicCdStyle;
    public final LinearLayout llMusicTextAnim;
    public final LinearLayout llQuickMusicApp;
    public final LinearLayout llShowMapWhere;
    public final LinearLayout llVideoRadius;
    public final AppWidgetCard mainSmallWidget;
    public final SwitchCompat switchAutoStartAmap;
    public final SwitchCompat switchBigMusic;
    public final SwitchCompat switchBootStartPlayMusic;
    public final SwitchCompat switchCloseWallpaperAutoAmap;
    public final SwitchCompat switchFloatMapRadius;
    public final SwitchCompat switchFloatMapRadiusBg;
    public final SwitchCompat switchLockFloatMap;
    public final SwitchCompat switchMainMusicBgImg;
    public final SwitchCompat switchMusicApi;
    public final SwitchCompat switchMusicBgImg;
    public final SwitchCompat switchNaviJumpFloatMap;
    public final SwitchCompat switchShowMapWhere;
    public final SwitchCompat switchVideoRadius;
    public final TextView txtBtMusic;
    public final TextView txtBtMusicAgreement;
    public final TextView txtBtMusicJump;
    public final TextView txtClickMusicJump;
    public final TextView txtFloatMapX;
    public final TextView txtFloatMapY;
    public final TextView txtFloatRadius;
    public final TextView txtMusicAgreement;
    public final TextView txtMusicApi;
    public final TextView txtMusicApi2;
    public final TextView txtMusicCdStyle;
    public final TextView txtMusicName;
    public final TextView txtMusicTextAnim;
    public final TextView txtShowMapWhere;

    public SetMusicMapBinding(RelativeLayout rootView, TextView btnReset, TextView btnResetMap,
            SwitchCompat floatMapDelayClose, SwitchCompat floatMapOpenZhedang, ImageView iconReset,
            ImageView iconResetMap, LinearLayout llBootStartPlayMusic, LinearLayout llBtMusic,
            LinearLayout llBtMusicAgreement, LinearLayout llBtMusicJump, LinearLayout llClearMap,
            LinearLayout llClickMusicJump, LinearLayout llFloatMapRadiusBg,
            LinearLayout llFloatMapX, LinearLayout llFloatMapY, LinearLayout llFloatRadius,
            LinearLayout llIndexMap, LinearLayout llLocalMusicSet, LinearLayout llMap,
            LinearLayout llMusic, LinearLayout llMusicAgreement, LinearLayout llMusicApi,
            LinearLayout llMusicApi2, LinearLayout llMusicCdStyle, LinearLayout llMusicTextAnim,
            LinearLayout llQuickMusicApp, LinearLayout llShowMapWhere, LinearLayout llVideoRadius,
            AppWidgetCard mainSmallWidget, SwitchCompat switchAutoStartAmap,
            SwitchCompat switchBigMusic, SwitchCompat switchBootStartPlayMusic,
            SwitchCompat switchCloseWallpaperAutoAmap, SwitchCompat switchFloatMapRadius,
            SwitchCompat switchFloatMapRadiusBg, SwitchCompat switchLockFloatMap,
            SwitchCompat switchMainMusicBgImg, SwitchCompat switchMusicApi,
            SwitchCompat switchMusicBgImg, SwitchCompat switchNaviJumpFloatMap,
            SwitchCompat switchShowMapWhere, SwitchCompat switchVideoRadius, TextView txtBtMusic,
            TextView txtBtMusicAgreement, TextView txtBtMusicJump, TextView txtClickMusicJump,
            TextView txtFloatMapX, TextView txtFloatMapY, TextView txtFloatRadius,
            TextView txtMusicAgreement, TextView txtMusicApi, TextView txtMusicApi2,
            TextView txtMusicCdStyle, TextView txtMusicName, TextView txtMusicTextAnim,
            TextView txtShowMapWhere) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnResetMap = btnResetMap;
        this.floatMapDelayClose = floatMapDelayClose;
        this.floatMapOpenZhedang = floatMapOpenZhedang;
        this.iconReset = iconReset;
        this.iconResetMap = iconResetMap;
        this.llBootStartPlayMusic = llBootStartPlayMusic;
        this.llBtMusic = llBtMusic;
        this.llBtMusicAgreement = llBtMusicAgreement;
        this.llBtMusicJump = llBtMusicJump;
        this.llClearMap = llClearMap;
        this.llClickMusicJump = llClickMusicJump;
        this.llFloatMapRadiusBg = llFloatMapRadiusBg;
        this.llFloatMapX = llFloatMapX;
        this.llFloatMapY = llFloatMapY;
        this.llFloatRadius = llFloatRadius;
        this.llIndexMap = llIndexMap;
        this.llLocalMusicSet = llLocalMusicSet;
        this.llMap = llMap;
        this.llMusic = llMusic;
        this.llMusicAgreement = llMusicAgreement;
        this.llMusicApi = llMusicApi;
        this.llMusicApi2 = llMusicApi2;
        this.llMusicCdStyle = llMusicCdStyle;
        this.llMusicTextAnim = llMusicTextAnim;
        this.llQuickMusicApp = llQuickMusicApp;
        this.llShowMapWhere = llShowMapWhere;
        this.llVideoRadius = llVideoRadius;
        this.mainSmallWidget = mainSmallWidget;
        this.switchAutoStartAmap = switchAutoStartAmap;
        this.switchBigMusic = switchBigMusic;
        this.switchBootStartPlayMusic = switchBootStartPlayMusic;
        this.switchCloseWallpaperAutoAmap = switchCloseWallpaperAutoAmap;
        this.switchFloatMapRadius = switchFloatMapRadius;
        this.switchFloatMapRadiusBg = switchFloatMapRadiusBg;
        this.switchLockFloatMap = switchLockFloatMap;
        this.switchMainMusicBgImg = switchMainMusicBgImg;
        this.switchMusicApi = switchMusicApi;
        this.switchMusicBgImg = switchMusicBgImg;
        this.switchNaviJumpFloatMap = switchNaviJumpFloatMap;
        this.switchShowMapWhere = switchShowMapWhere;
        this.switchVideoRadius = switchVideoRadius;
        this.txtBtMusic = txtBtMusic;
        this.txtBtMusicAgreement = txtBtMusicAgreement;
        this.txtBtMusicJump = txtBtMusicJump;
        this.txtClickMusicJump = txtClickMusicJump;
        this.txtFloatMapX = txtFloatMapX;
        this.txtFloatMapY = txtFloatMapY;
        this.txtFloatRadius = txtFloatRadius;
        this.txtMusicAgreement = txtMusicAgreement;
        this.txtMusicApi = txtMusicApi;
        this.txtMusicApi2 = txtMusicApi2;
        this.txtMusicCdStyle = txtMusicCdStyle;
        this.txtMusicName = txtMusicName;
        this.txtMusicTextAnim = txtMusicTextAnim;
        this.txtShowMapWhere = txtShowMapWhere;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
