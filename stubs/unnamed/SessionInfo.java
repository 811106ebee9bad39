package unnamed;

import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.MaskInfo;
import com.ss.ttm.player.SubInfo;

/**
 * Stand-in for the native player's licensed session (not served). There is no licence, so
 * isValid refuses, and no player here is a session.
 */
public interface SessionInfo {
    static boolean isValid() {
        return false;
    }

    void setLoadControl(LoadControl control);

    void setMaskInfo(MaskInfo info);

    void setSubInfo(SubInfo info);
}
