package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import app.dialog2.AppChooserView;
import app.home.IconOpacityCallback;
import com.calnotor.auto.activity.IndexActivity;

public final class MapNavigator {
    // singleton instance
    public static MapNavigator instance;
    /**
     * Taken from IndexActivity.instance only when the singleton is first created and not refreshed
     * afterwards.
     */
    public IndexActivity activity;

    public static MapNavigator getInstance() {
        if (instance == null) {
            instance = new MapNavigator();
            instance.activity = IndexActivity.instance;
        }
        return instance;
    }

    /**
     * An empty packname leaves the broadcast implicit, reaching any registered receiver;
     * FLAG_INCLUDE_STOPPED_PACKAGES lets it reach apps in the stopped state.
     */
    public static void sendDayNightMode(int dayNightMode, String packname) {
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10048);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("EXTRA_DAY_NIGHT_MODE", dayNightMode);
        if (!packname.equals("")) {
            intent.setPackage(packname);
        }
        AppHelper.getInstance().sendIntent(intent);
    }

    public final void navigateToCompany() {
        navigate("1");
    }

    public final void navigateToHome() {
        navigate("0");
    }

    /**
     * type "0" means home and "1" company; any other string, such as the one navigateSearch
     * passes, selects each branch's search path and is otherwise unused.
     */
    public final void navigate(final String type) {
        final String packname = CacheManager.getString2("binding_map_app_packname");
        final String desc = CacheManager.getString2("binding_map_app_desc");
        // No map app bound yet: the chooser is shown and no navigation request is sent.
        if (packname.equals("")) {
            AppChooserView appChoose = IndexActivity.instance.getAppChooser();
            appChoose.setOnChooseLis(new IconOpacityCallback(10, this));
            appChoose.show("请选择关联的地图App", "map");
            return;
        }
        try {
            AppHelper.refresh();
        } catch (Exception unused) {
        }
        try {
            Long delayTime = Long.valueOf(150);
            String map_package_name = CacheManager.getString2("binding_map_app_packname");
            String map_desc = CacheManager.getString2("binding_map_app_desc");
            ComponentName componentName = new ComponentName(map_package_name, map_desc);
            // Starts the bound activity before any request is sent.
            AppHelper.launchComponent(this.activity, componentName, null);
            if (!AppHelper.getInstance().isPackageInstalled(packname)) {
                String map_package_name2 = CacheManager.getString2("binding_map_app_packname");
                String map_desc2 = CacheManager.getString2("binding_map_app_desc");
                ComponentName componentName2 = new ComponentName(map_package_name2, map_desc2);
                AppHelper.launchComponent(this.activity, componentName2, null);
            }
            // new Handler() binds to the calling thread's Looper, so navigate must run on a thread
            // that has one, such as the main thread; the request follows the launch by 150 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (packname.contains("com.baidu")) {
                        MapNavigator mapNavigator = MapNavigator.this;
                        String naviType = type;
                        try {
                            // 65535 marks "neither"; the hashCode test relies on "0".hashCode()
                            // being 48 and "1".hashCode() being 49, then confirms with equals.
                            // Example: the string from navigateSearch leaves target at 65535 and
                            // opens the place-search link.
                            char target = 65535;
                            int hashCode = naviType.hashCode();
                            if (hashCode != 48) {
                                if (hashCode == 49 && naviType.equals("1")) {
                                    target = 1;
                                }
                            } else if (naviType.equals("0")) {
                                target = 0;
                            }
                            if (target == 0) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("baidumap://map/navi/common?addr=home&coord_type=bd09ll&src=andr.baidu.openAPIdemo"));
                                mapNavigator.activity.startActivity(intent);
                            } else if (target != 1) {
                                Intent intent2 = new Intent();
                                intent2.setData(Uri.parse("baidumap://map/place/search?query= &src=andr.baidu.openAPIdemo"));
                                mapNavigator.activity.startActivity(intent2);
                            } else {
                                Intent intent3 = new Intent();
                                intent3.setData(Uri.parse("baidumap://map/navi/common?addr=company&coord_type=bd09ll&src=andr.baidu.openAPIdemo"));
                                mapNavigator.activity.startActivity(intent3);
                            }
                        } catch (ActivityNotFoundException unused) {
                            // A device with no handler for the deep link gets a long toast instead
                            // of an error.
                            Toast.makeText(mapNavigator.activity, "页面未找到，无法跳转", Toast.LENGTH_LONG).show();
                        } catch (Exception unused) {
                        }
                    } else if (packname.contains("com.tencent")) {
                        String base_type = type;
                        // Re-reads the bound package from the same cache key that packname came
                        // from.
                        String TENCENT_PACKAGE = CacheManager.getString2("binding_map_app_packname");
                        char tencentTarget = 65535;
                        if (base_type.equals("0")) {
                            tencentTarget = 0;
                        } else if (base_type.equals("1")) {
                            tencentTarget = 1;
                        }
                        // Home and company both send KEY_TYPE 1004 through IndexActivity,
                        // differing only in EXTRA_OPERA 0 or 1; any other type sends 1002 through
                        // AppHelper.sendIntent.
                        if (tencentTarget == 0) {
                            Intent intent4 = new Intent();
                            intent4.setAction("WECARNAVI_STANDARD_BROADCAST_RECV");
                            intent4.putExtra("KEY_TYPE", 1004);
                            intent4.putExtra("EXTRA_OPERA", 0);
                            intent4.setPackage(TENCENT_PACKAGE);
                            IndexActivity.instance.sendBroadcast(intent4);
                        } else if (tencentTarget != 1) {
                            Intent intent5 = new Intent();
                            intent5.setAction("WECARNAVI_STANDARD_BROADCAST_RECV");
                            intent5.putExtra("KEY_TYPE", 1002);
                            intent5.putExtra("EXTRA_OPERA", 0);
                            intent5.setPackage(TENCENT_PACKAGE);
                            AppHelper.getInstance().sendIntent(intent5);
                        } else {
                            Intent intent6 = new Intent();
                            intent6.setAction("WECARNAVI_STANDARD_BROADCAST_RECV");
                            intent6.putExtra("KEY_TYPE", 1004);
                            intent6.putExtra("EXTRA_OPERA", 1);
                            intent6.setPackage(TENCENT_PACKAGE);
                            IndexActivity.instance.sendBroadcast(intent6);
                        }
                    } else if (!type.equals("0") && !type.equals("1")) {
                        Intent intent7 = new Intent();
                        intent7.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                        intent7.putExtra("KEY_TYPE", 10036);
                        intent7.putExtra("KEYWORDS", "");
                        intent7.setPackage(packname);
                        AppHelper.getInstance().sendIntent(intent7);
                    } else {
                        Intent intent8 = new Intent();
                        intent8.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                        intent8.putExtra("KEY_TYPE", 10040);
                        // Integer.valueOf cannot fail here because type is "0" or "1" in this
                        // branch, giving DEST 0 or 1.
                        intent8.putExtra("DEST", Integer.valueOf(type));
                        intent8.putExtra("IS_START_NAVI", 1);
                        intent8.setPackage(packname);
                        boolean navi_packing = false;
                        try {
                            MapNavigator.this.activity.sendBroadcast(intent8);
                            // Set only when sendBroadcast returns normally, so the fallback below
                            // runs only if it threw.
                            navi_packing = true;
                        } catch (Exception unused) {
                        }
                        // broadcast failed: fall back to the androidauto:// scheme
                        if (!navi_packing) {
                            try {
                                String navi_full_url = "";
                                // Home maps to settingtype=1 and company to settingtype=2, each
                                // followed by the current time in milliseconds.
                                if (type.equals("0")) {
                                    StringBuilder sb6 = new StringBuilder();
                                    sb6.append("settingHomeOrCompany?sourceApplication=AutoWidget&settingtype=1&timestamp=");
                                    sb6.append(System.currentTimeMillis());
                                    navi_full_url = sb6.toString();
                                } else {
                                    StringBuilder sb7 = new StringBuilder();
                                    sb7.append("settingHomeOrCompany?sourceApplication=AutoWidget&settingtype=2&timestamp=");
                                    sb7.append(System.currentTimeMillis());
                                    navi_full_url = sb7.toString();
                                }
                                Intent navi = new Intent().setComponent(new ComponentName(packname, desc));
                                navi.setData(Uri.parse("androidauto://" + navi_full_url));
                                navi.setPackage(packname);
                                navi.addCategory("android.intent.category.DEFAULT");
                                navi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MapNavigator.this.activity.startActivity(navi);
                            } catch (ActivityNotFoundException unused) {
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
            }, delayTime.longValue());
        } catch (Exception unused) {
        }
    }

    /**
     * The built query only steers navigate into its search paths; none of them reads its content.
     */
    public final void navigateSearch() {
        StringBuilder sb = new StringBuilder();
        sb.append("searchBase?sourceApplication=AutoWidget&timestamp=");
        sb.append(System.currentTimeMillis());
        navigate(sb.toString());
    }

    /**
     * Differs from stopNavi only in EXTRA_OPERA 0 instead of 1; a null activity or a denied
     * broadcast is swallowed by the inner catch.
     */
    public final void startNavi() {
        try {
            String selfPack = CacheManager.getString2("binding_map_app_packname");
            Intent intent = new Intent();
            intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
            intent.putExtra("KEY_TYPE", 10027);
            intent.putExtra("EXTRA_TYPE", 1);
            intent.putExtra("EXTRA_OPERA", 0);
            intent.setPackage(selfPack);
            AppHelper.getInstance();
            try {
                this.activity.sendBroadcast(intent);
            } catch (SecurityException | NullPointerException unused) {
            }
        } catch (Exception unused) {
        }
    }

    public final void stopNavi() {
        try {
            String selfPack = CacheManager.getString2("binding_map_app_packname");
            Intent intent = new Intent();
            intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
            intent.putExtra("KEY_TYPE", 10027);
            intent.putExtra("EXTRA_TYPE", 1);
            intent.putExtra("EXTRA_OPERA", 1);
            intent.setPackage(selfPack);
            AppHelper.getInstance();
            try {
                this.activity.sendBroadcast(intent);
            } catch (SecurityException | NullPointerException unused) {
            }
        } catch (Exception unused) {
        }
    }
}
