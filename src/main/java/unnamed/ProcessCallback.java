package unnamed;

import com.lorvaria.cleaner.data.AppProcessInfo;

/** Hears each app of the boost list as it is found, then (null, true) when the list is done. */
public interface ProcessCallback {
    void onProcess(AppProcessInfo info, boolean finished);
}
