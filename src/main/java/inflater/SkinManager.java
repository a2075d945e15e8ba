/*
 * Lets the app swap colors, drawables and layouts for ones inside a separately packaged APK.
 * loadPlugin builds a second Resources over that APK. Each lookup maps a base resource id to the
 * plugin entry with the same type and name, and falls back to the base resource when no plugin is
 * loaded or no match exists. inflateLayout, setContentViewSafe and init read INSTANCE directly, so
 * getInstance must have created it first.
 */
package inflater;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;

public final class SkinManager {
    public static SkinManager INSTANCE;
    public Resources pluginResources;

    public static View inflateLayout(Activity activity, int resId, ViewGroup viewGroup) {
        // The plugin path is taken only when the plugin defines this layout. If it fails to
        // inflate, a toast names the layout and the base layout is inflated instead. The plugin
        // layout is inflated without a parent, while the fallback passes viewGroup for its root
        // layout params.
        if (SkinManager.INSTANCE.getPluginResourceId(resId) > 0) {
            try {
                LayoutInflater inflater = LayoutInflater.from(activity);
                SkinManager skinManager = getInstance();
                int pluginResourceId = skinManager.getPluginResourceId(resId);
                XmlResourceParser parser = skinManager.isPluginLoaded && pluginResourceId != 0 ? skinManager.pluginResources.getLayout(pluginResourceId) : skinManager.baseResources.getLayout(resId);
                try {
                    return inflater.inflate(parser, null, false);
                } finally {
                    // The parser is closed even when inflation throws.
                    parser.close();
                }
            } catch (Exception exception) {
                Toast.makeText(activity, SkinManager.INSTANCE.baseResources.getResourceEntryName(resId) + "布局异常,已使用默认布局!", Toast.LENGTH_LONG).show();
            }
        }
        return LayoutInflater.from(activity).inflate(resId, viewGroup, false);
    }

    public String packageName = "";
    public boolean isPluginLoaded = false;

    public static SkinManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new SkinManager();
        }
        return INSTANCE;
    }

    /**
     * Returns the inflated plugin root, or the window's decor view when the base layout is set by
     * id.
     */
    public static View setContentViewSafe(Activity activity, int resId) {
        int pluginResourceId = INSTANCE.getPluginResourceId(resId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (pluginResourceId > 0) {
            try {
                SkinManager skinManager = getInstance();
                int layoutId = skinManager.getPluginResourceId(resId);
                XmlResourceParser parser = skinManager.isPluginLoaded && layoutId != 0 ? skinManager.pluginResources.getLayout(layoutId) : skinManager.baseResources.getLayout(resId);
                View view;
                try {
                    view = inflater.inflate(parser, null, false);
                } finally {
                    parser.close();
                }
                activity.setContentView(view);
                return view;
            } catch (Exception exception) {
                Toast.makeText(activity, SkinManager.INSTANCE.baseResources.getResourceEntryName(resId) + "布局异常,已使用默认布局!", Toast.LENGTH_LONG).show();
            }
        }
        activity.setContentView(resId);
        return activity.getWindow().getDecorView();
    }

    public Resources baseResources;

    public static void init(Context context) {
        INSTANCE.baseResources = context.getResources();
    }

    /**
     * Maps by name: for example, base layout "main" becomes layout/main in packageName.
     * getIdentifier returns 0 when the plugin has no such entry, and callers treat 0 as "use
     * base".
     */
    public final int getPluginResourceId(int i) {
        return this.isPluginLoaded ? this.pluginResources.getIdentifier(this.baseResources.getResourceEntryName(i), this.baseResources.getResourceTypeName(i), this.packageName) : 0;
    }

    /**
     * Colors come back as Integer and everything else as Drawable. TintTarget.apply relies on this
     * split to choose between a color setter and a drawable setter.
     */
    public final Object getResource(int i) {
        String resourceTypeName = this.baseResources.getResourceTypeName(i);
        if ("color".equals(resourceTypeName)) {
            int pluginResourceId = getPluginResourceId(i);
            return (!this.isPluginLoaded || pluginResourceId == 0) ? this.baseResources.getColor(i) : this.pluginResources.getColor(pluginResourceId);
        }
        int pluginResourceId = getPluginResourceId(i);
        return (!this.isPluginLoaded || pluginResourceId == 0) ? this.baseResources.getDrawable(i) : this.pluginResources.getDrawable(pluginResourceId);
    }

    public final void loadPlugin(Context context, String str) {
        this.baseResources = context.getResources();
        // A path that does not exist changes nothing, so isPluginLoaded keeps its previous value.
        if (str != null && str.length() > 0) {
            try {
                File file = new File(str);
                if (file.exists()) {
                    // The AssetManager is created and pointed at the APK path by reflection on
                    // addAssetPath.
                    AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
                    assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, str);
                    this.pluginResources = new Resources(assetManager, this.baseResources.getDisplayMetrics(), this.baseResources.getConfiguration());
                    // If the archive cannot be parsed, getPackageArchiveInfo's null result throws
                    // here, and the catch clears isPluginLoaded.
                    this.packageName = context.getPackageManager().getPackageArchiveInfo(str, 1).packageName;
                    this.isPluginLoaded = true;
                }
            } catch (RuntimeException exception) {
                this.isPluginLoaded = false;
            } catch (Exception exception) {
                this.isPluginLoaded = false;
            }
        } else {
            this.isPluginLoaded = false;
        }
    }
}
