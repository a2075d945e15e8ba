package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding of R.layout.fragment_account, built by AccountFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class AccountBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RoundedImageView appIcon;
    public final TextView btnExit;
    public final TextView btnPay;
    public final TextView btnPay1;
    public final TextView expireDate;
    public final LinearLayout llBackup;
    public final LinearLayout llBackupDown;
    public final LinearLayout llBackupUp;
    public final RelativeLayout llLogin;
    public final LinearLayout llShowQrcode;
    public final LinearLayout llShowTravelLog;
    public final LinearLayout llShowYaoqing;
    public final LinearLayout llUserinfo;
    public final LinearLayout llVip;
    public final LinearLayout llVipTip;
    public final TextView nickname;
    public final SwitchCompat openTravelLog;
    public final RoundedImageView userHeader;
    public final TextView vipName;

    public AccountBinding(RelativeLayout rootView, RoundedImageView appIcon, TextView btnExit,
            TextView btnPay, TextView btnPay1, TextView expireDate, LinearLayout llBackup,
            LinearLayout llBackupDown, LinearLayout llBackupUp, RelativeLayout llLogin,
            LinearLayout llShowQrcode, LinearLayout llShowTravelLog, LinearLayout llShowYaoqing,
            LinearLayout llUserinfo, LinearLayout llVip, LinearLayout llVipTip, TextView nickname,
            SwitchCompat openTravelLog, RoundedImageView userHeader, TextView vipName) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.btnExit = btnExit;
        this.btnPay = btnPay;
        this.btnPay1 = btnPay1;
        this.expireDate = expireDate;
        this.llBackup = llBackup;
        this.llBackupDown = llBackupDown;
        this.llBackupUp = llBackupUp;
        this.llLogin = llLogin;
        this.llShowQrcode = llShowQrcode;
        this.llShowTravelLog = llShowTravelLog;
        this.llShowYaoqing = llShowYaoqing;
        this.llUserinfo = llUserinfo;
        this.llVip = llVip;
        this.llVipTip = llVipTip;
        this.nickname = nickname;
        this.openTravelLog = openTravelLog;
        this.userHeader = userHeader;
        this.vipName = vipName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
