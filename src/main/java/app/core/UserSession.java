package app.core;

import com.calnotor.auto.model.UserInfo;

public final class UserSession {
    public static Boolean loginFlag = false;
    public static Long lastSyncTime = 0L;
    public static boolean syncing = false;
    public static Long lastLoginTime = 0L;

    /**
     * Logged in only when user data exists and mu_id is positive; zero or negative ids count as
     * logged out.
     */
    public static boolean isLoggedIn() {
        UserInfo info = UserInfo.userInfoData;
        return !(info == null) && info.mu_id > 0;
    }

    public static native void h(UserInfo data);

    public static native boolean g(String phone, String type, String area);

    public static native boolean e();

    public static native void b();

    public static native void a();

    public static native boolean d();

    public static native UserInfo c();
}
