package unnamed;

import android.content.res.Resources;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;

/** The rules that pick a resolution among those a video model offers. */
public final class ResolutionHelper {
    private ResolutionHelper() {}

    /** The wanted resolution if the model has it, else the highest it has below, else its lowest. */
    public static Resolution clampToAvailable(IVideoModel model, Resolution wanted) {
        Resolution[] offered = model != null ? model.getSupportedResolutions() : null;
        if (offered == null || offered.length == 0 || wanted == null) {
            return wanted;
        }
        Resolution below = null;
        Resolution lowest = null;
        for (Resolution r : offered) {
            if (r == wanted) {
                return r;
            }
            if (r.getIndex() < wanted.getIndex() && (below == null || r.getIndex() > below.getIndex())) {
                below = r;
            }
            if (lowest == null || r.getIndex() < lowest.getIndex()) {
                lowest = r;
            }
        }
        return below != null ? below : lowest;
    }

    public static Resolution selectByDefaultRule(IVideoModel model, Resolution wanted) {
        return clampToAvailable(model, wanted);
    }

    /** No higher than the screen shows: 480p below 720 pixels, 720p below 1080, else up to 1080p. */
    public static Resolution selectByDeviceRule(IVideoModel model, Resolution wanted) {
        int pixels = Math.min(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        Resolution cap = pixels < 720 ? Resolution.High : pixels < 1080 ? Resolution.SuperHigh : Resolution.ExtremelyHigh;
        return clampToAvailable(model, wanted != null && wanted.getIndex() > cap.getIndex() ? cap : wanted);
    }

    /**
     * The highest offered resolution up to the wanted one whose video bitrate (model stream value
     * 3, bits per second) fits the predicted speed in KB/s; a negative speed keeps the wanted one.
     */
    public static Resolution selectByBandwidth(IVideoModel model, Resolution wanted, double speedKBps, ResolutionPicker picker) {
        if (speedKBps < 0 || model == null || wanted == null) {
            return wanted;
        }
        Resolution best = null;
        for (Resolution r : Resolution.getAllResolutions()) {
            if (r.getIndex() > wanted.getIndex()) {
                continue;
            }
            BitrateInfo info = model.getBitrateInfo(r, MediaType.VIDEO, null);
            if (info != null && info.getIntValue(3) / 8.0 / 1024.0 <= speedKBps) {
                best = r;
            }
        }
        return best != null ? best : clampToAvailable(model, Resolution.Standard);
    }
}
