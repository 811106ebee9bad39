/*
 * Colors and sizes the Android status bar by API level. setStatusBarColor branches on SDK_INT to
 * set the window color, to install a StatusBarTint, or to do nothing below 19; the two-argument
 * overload and setStatusBarTranslucent call it with fixed arguments. Height lookups go through
 * getStatusBarHeight, which fills the shared statusBarHeight cache from a reflected resource, then
 * a named resource identifier, then a 36dp default.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

// The currentTimeMillis and floorDiv checks below never hold at runtime.
public class StatusBarUtil {
    /**
     * Cached height in pixels. Each lookup step in getStatusBarHeight runs only while this is zero
     * or negative, so once it is positive later calls skip them.
     */
    public static int statusBarHeight = 0;

    public StatusBarUtil() {
    }

    /**
     * lollipopAndAboveColor is used only from API 23. oldColor is used on 21–22, and on 19–20
     * through the tint. useLightForeground has effect only on 23 and above.
     */
    public static void setStatusBarColor(@NonNull Activity activity, boolean useLightForeground, int lollipopAndAboveColor, int oldColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(lollipopAndAboveColor);
                // This must follow the setSystemUiVisibility call above, which replaces every
                // visibility bit and would drop the light-icon bit if it ran later.
                if (useLightForeground) {
                    setLightStatusIcon(activity);
                }
            } else {
                window.setStatusBarColor(oldColor);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(67108864);

            // Any Exception from the tint is swallowed, which leaves the window flag added without
            // a tint color.
            try {
                StatusBarTint statusBarTint = new StatusBarTint(activity);
                statusBarTint.setEnabled(true);
                statusBarTint.setColor(oldColor);
            } catch (Exception ignored) {
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    public static void setStatusBarColor(@NonNull Activity activity, int color) {
        setStatusBarColor(activity, false, color, color);
    }

    /**
     * With null resources the default is returned without being cached.
     */
    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            int defaultHeight = getDefaultStatusBarHeight();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return defaultHeight;
        }

        if (statusBarHeight <= 0) {
            try {
                // Loads a class named by a decoded string, reads a named field as a dimension
                // resource id and resolves it. Any failure is printed and leaves the cache
                // non-positive for the next step.
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                Object object = clazz.newInstance();
                Field field = clazz.getField(StringDecoder.decode(""));
                int fieldValue = Integer.parseInt(field.get(object).toString());
                statusBarHeight = resources.getDimensionPixelSize(fieldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = getInternalStatusBarHeight(resources);
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = getDefaultStatusBarHeight();
        }

        int height = statusBarHeight;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return height;
    }

    /**
     * A view without layout params is left unchanged, but the height is still looked up and
     * cached.
     */
    public static void applyStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static int getStatusBarHeightSafe(Resources resources) {
        // Below API 19 this returns 0 without touching the cache.
        int value = Build.VERSION.SDK_INT >= 19 ? getStatusBarHeight(resources) : 0;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    /**
     * A missing identifier (id 0) gives -1. That keeps the cache non-positive, so the caller falls
     * back to the default. resources must be non-null here.
     */
    public static int getInternalStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return height;
    }

    /**
     * Icons go light when useLightStatusBar is false. In that case oldColor is 855638016; when it
     * is true, oldColor is 0. The newer-API color is always 0.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean useLightStatusBar) {
        if (activity == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        } else {
            boolean useLightForeground = !useLightStatusBar;
            int oldColor = useLightForeground ? 855638016 : 0;
            setStatusBarColor(activity, useLightForeground, 0, oldColor);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

        }
    }

    public static int getDefaultStatusBarHeight() {
        int statusBarHeight = DimensionUtils.dpToPx(36);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return statusBarHeight;
    }

    public static void setLightStatusIcon(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // ORs the bit into the current flags so the ones set earlier are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        }

        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }

    }
}
