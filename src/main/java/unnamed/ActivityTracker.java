/*
 * Tracks app sessions through activity lifecycle callbacks. Each pause stores the current time in
 * the session store. Each start compares that time with the session timeout. When the gap is too
 * long, it saves the first-launch date if none is set, clears the pending flag and reports an
 * event. That event carries whether one was already reported in this tracker's lifetime and the
 * starting activity's class name.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = StringDecoder.decode("");
    /**
     * False until the first event is sent, then true for the rest of this instance's life.
     */
    public boolean reported = false;

    public PrefStore prefs = new PrefStore();
    public FlagStore flags = new FlagStore();
    public SessionStore session = new SessionStore();

    /**
     * The current time is raised to at least ORGANIC_CUTOFF, and the absolute gap since the last
     * pause is compared with the timeout. A backwards clock jump therefore counts like a forward
     * one. For example, a 40 s gap with a 30 s timeout returns true, and a 20 s gap returns false.
     */
    public final boolean isSessionExpired() {
        long now = Math.max(System.currentTimeMillis(), ORGANIC_CUTOFF);
        long last = session.getLastPausedTime();
        boolean ret = Math.abs(now - last) > session.getTimeout();
        String message = StringDecoder.decode("") + ret;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    /**
     * The date is written only while the stored value is empty, so later sessions keep the first
     * one.
     */
    public final void recordFirstLaunch() {
        if (TextUtils.isEmpty(prefs.getFirstLaunchDate())) {
            String formatted = DateFormatter.format(
                    System.currentTimeMillis(),
                    StringDecoder.decode(""));
            prefs.setFirstLaunchDate(formatted);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private static final long ORGANIC_CUTOFF = 946656000000L;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            boolean expired = isSessionExpired();

            // Only an expired session, or the first start with no pause on record, leads to
            // tracking.
            if (expired) {
                recordFirstLaunch();

                if (flags.isPending()) {
                    flags.setPending(false);
                }

                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode(""), reported);
                // A failure reading the class name still lets the event go out without that
                // property.
                try {
                    properties.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception ignored) {
                }
                EventReporter.getInstance().track(StringDecoder.decode(""), properties);
                reported = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This timestamp is what isSessionExpired measures against on the next start.
        session.setLastPausedTime(System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
