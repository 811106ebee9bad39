/*
 * Calls one piece each of several library classes and prints what they return. These are an empty
 * type substitution, a reflective JSON serialization of a small object, the count of installed
 * packages and one frame of the rotating-dots indicator drawn into a bitmap.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import unnamed.AppInfoHelper;
import unnamed.JsonConverter;
import unnamed.ReflectiveJsonSerializer;
import unnamed.RotatingDotsIndicator;
import unnamed.TypeSubstitutor;

/**
 * The unnamed library code that no screen calls, one call of each part: type substitution, RPC (the
 * reflective JSON serializer), utilities (the installed-app list) and the loading indicators.
 * Run: mvn -q test-compile exec:exec -Dstart.example=examples.LibraryExample
 */
public class LibraryExample implements Runnable {
    /** An object that holds the part a converter takes. */
    static class Scan {
        /**
         * Its type is the one class the converter below turns into JSON.
         */
        final StringBuilder summary = new StringBuilder("3 junk files");
    }

    @Override
    public void run() {
        System.out.println("type substitution, empty map: empty " + TypeSubstitutor.Companion.createFromMap(new HashMap<>(), false).isEmpty());

        Object json = new ReflectiveJsonSerializer(4).serialize(new Scan(), new JsonConverter<JSONObject>() {
            @Override
            public boolean shouldSkip(Class<?> clazz) {
                // Primitive classes are reported as skipped.
                return clazz.isPrimitive();
            }

            @Override
            public JSONObject convert(Object obj, Class<?> clazz) {
                try {
                    // Any class other than StringBuilder gets null; a StringBuilder becomes an
                    // object with its text under "summary", here {"summary":"3 junk files"}.
                    return clazz == StringBuilder.class ? new JSONObject().put("summary", obj.toString()) : null;
                } catch (org.json.JSONException e) {
                    // JSONException is checked, so it is rethrown unchecked to fit convert.
                    throw new IllegalStateException(e);
                }
            }
        });
        System.out.println("reflective JSON: " + json);

        System.out.println("installed packages: " + AppInfoHelper.INSTANCE.getInstalledPackages().size());

        View view = new View(RuntimeEnvironment.getApplication());
        // Laid out at 100x100 so the indicator has a target size to draw within.
        view.layout(0, 0, 100, 100);
        RotatingDotsIndicator dots = new RotatingDotsIndicator();
        dots.setTarget(view);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(0xFF2196F3);
        dots.draw(new Canvas(bitmap), paint);
        // Probes one pixel where a dot is expected, (25, 20), and the centre, (50, 50), which
        // stays transparent (0) if nothing is drawn there.
        System.out.println("rotating dots: top-left dot drawn " + (bitmap.getPixel(25, 20) == 0xFF2196F3) + ", centre empty " + (bitmap.getPixel(50, 50) == 0));
    }
}
