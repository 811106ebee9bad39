package com.prilafen.gtsdoze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Not a test: launches the manifest's launcher activity (or -Dstart.activity=FQCN; -Dstart.fragment=FQCN hosts
 * one fragment in a plain activity; -Dstart.example=FQCN runs a Runnable of src/test/java/examples) under
 * Robolectric, prints its view tree and writes target/screenshots/start.png. Run by StartMain (mvn -q test-compile exec:exec).
 * Its name does not match Surefire's test patterns, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a device's shared storage is a storage volume (the cleaners ask it for all-files access)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        System.out.println("application: " + context.getClass().getName());
        String example = System.getProperty("start.example");
        if (example != null && !example.isEmpty()) {
            System.out.println("example:     " + example);
            ((Runnable) Class.forName(example).getDeclaredConstructor().newInstance()).run();
            return;
        }
        String fragment = System.getProperty("start.fragment");
        if (fragment != null && !fragment.isEmpty()) {
            host((Fragment) Class.forName(fragment).getDeclaredConstructor().newInstance());
            return;
        }
        String name = System.getProperty("start.activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no launcher activity in the manifest");
            name = info.activityInfo.name;
        } else {
            intent = new Intent();
        }
        intent.setClassName(context, name);
        System.out.println("launching:   " + name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // As Android would: a screen that finishes after starting another hands over to it.
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started:     " + next.getComponent().getClassName());
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        show(activity);
    }

    /** Hosts a fragment in a plain activity (the fragment start, and examples that make one), then shows it. */
    public static AppCompatActivity host(Fragment fragment) {
        System.out.println("hosting:     " + fragment.getClass().getName());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private static void show(Activity activity) {
        dump(activity.getWindow().getDecorView(), "");
        try {
            System.out.println("screenshot:  " + Screenshots.save(activity, "start").getAbsolutePath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " hidden") + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException e) { return Integer.toHexString(v.getId()); }
    }
}
