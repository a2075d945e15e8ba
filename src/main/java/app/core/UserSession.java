package app.core;

import com.google.gson.Gson;
import com.calnotor.auto.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class UserSession {
    public static Boolean loginFlag = false;
    public static Long lastSyncTime = 0L;
    public static boolean syncing = false;
    public static Long lastLoginTime = 0L;

    /**
     * Logged in only when user data exists (in memory or stored) and mu_id is positive; zero or
     * negative ids count as logged out.
     */
    public static boolean isLoggedIn() {
        UserInfo info = getCachedUserInfo();
        return !(info == null) && info.mu_id > 0;
    }

    public static native void h(UserInfo data);

    public static native boolean g(String phone, String type, String area);

    public static native boolean e();

    public static native void b();

    /**
     * Logs out: the user in memory, the stored "userinfo" and the login token are dropped, so the
     * next account page starts with the QR login.
     */
    public static void clear() {
        UserInfo.setUserInfo(null);
        CacheManager.removeValue("userinfo");
        CacheManager.removeValue("login_user_token");
        loginFlag = false;
        lastSyncTime = 0L;
    }

    /**
     * Member means a logged-in user (mu_id above zero) whose mu_expire_date, "yyyy-MM-dd HH:mm:ss"
     * or "yyyy-MM-dd" (valid through that day), is still ahead. No stored user, an empty or
     * unreadable date all count as not a member.
     */
    public static boolean isVip() {
        UserInfo info = getCachedUserInfo();
        if (info == null || info.mu_id <= 0 || info.mu_expire_date == null) {
            return false;
        }
        String expire = info.mu_expire_date.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                long end = new SimpleDateFormat(pattern, Locale.CHINA).parse(expire).getTime();
                if (pattern.length() == 10) {
                    end += 24 * 60 * 60 * 1000L;
                }
                return System.currentTimeMillis() < end;
            } catch (ParseException ignored) {
            }
        }
        return false;
    }

    /**
     * The user in memory, else the one stored as JSON under "userinfo", which then becomes the
     * user in memory. Null when nobody is stored or the stored text does not parse.
     */
    public static UserInfo getCachedUserInfo() {
        UserInfo info = UserInfo.getUserInfo();
        if (info != null) {
            return info;
        }
        String json = CacheManager.getString2("userinfo");
        if (json.length() <= 0) {
            return null;
        }
        try {
            info = new Gson().fromJson(json, new UserInfoTypeToken().getType());
        } catch (Exception e) {
            return null;
        }
        UserInfo.setUserInfo(info);
        return info;
    }
}
