/*
 * Picks the lowest-cost host for an API version from a pool of hosts and their measured network
 * costs, and saves those costs in SharedPreferences. init must run first: it keeps the application
 * context, reads the current network type and loads saved records. Until then selectBestHost
 * returns null and recordHostCost does nothing. Callers register hosts with addHosts and report
 * each request's cost or failure through recordHostCost, which rewrites the saved data.
 * selectBestHost returns the cheapest host and clears all costs when the network type changes.
 * addHosts, init, recordHostCost and selectBestHost all lock the class object, which is shared by
 * every instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSelector {

    /**
     * Holds one host's cost in milliseconds and the time it was measured. A netCost of 0 means not
     * yet measured, and selectBestHost ranks that as cheapest.
     */
    public static class HostRecord {
        public final int apiVersion;
        public final String host;
        public long netCost; // 网络耗时
        public long lastCheckTime; // 上次检测时间

        public HostRecord(int apiVersion, String host) {
            this.apiVersion = apiVersion;
            this.host = host;
            this.netCost = 0;
            this.lastCheckTime = 0;
        }

        /**
         * A cost of zero or less is ignored, so it never clears a real measurement or refreshes
         * lastCheckTime.
         */
        public void updateCost(long cost, long nowTime) {
            if (cost <= 0) {
                return;
            }
            this.netCost = cost;
            this.lastCheckTime = nowTime;
        }

        /**
         * Returns the record to the unmeasured state, so the host again ranks as cheapest in
         * selectBestHost.
         */
        public void reset() {
            netCost = 0;
            lastCheckTime = 0;
        }

        /**
         * A missing apiVersion reads as 0 and is accepted, while a negative version or an empty
         * host gives null. lastCheckTime is not restored, so a loaded host gets no same-host bonus
         * until it is measured again.
         */
        @Nullable
        public static HostRecord fromJson(@Nullable JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            int apiVersion = jsonObject.optInt("apiVersion");
            String host = jsonObject.optString("host");
            if (apiVersion < 0 || TextUtils.isEmpty(host)) {
                return null;
            }
            HostRecord record = new HostRecord(apiVersion, host);
            record.netCost = jsonObject.optLong("netCost", 0);
            return record;
        }

        /**
         * Returns null for a null record, an empty host or a failed put. lastCheckTime is not
         * written.
         */
        @Nullable
        public static JSONObject toJson(@Nullable HostRecord record) {
            if (record == null) {
                return null;
            }
            if (TextUtils.isEmpty(record.host)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("host", record.host);
                jsonObject.put("apiVersion", record.apiVersion);
                jsonObject.put("netCost", record.netCost);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }

        /**
         * These static getters dereference record directly, so a null argument throws
         * NullPointerException.
         */
        public static long getLastCheckTime(HostRecord record) {
            return record.lastCheckTime;
        }

        public static int getApiVersion(HostRecord record) {
            return record.apiVersion;
        }

        public static long getNetCost(HostRecord record) {
            return record.netCost;
        }

        public static String getHost(HostRecord record) {
            return record.host;
        }

    }

    private static final String TAG = "ChannelSelect";

    // 存储关键key的文件
    private static final String CHANNEL_PREFS_NAME = "engine_channel_select_v2";

    private static final String KEY_NET_TYPE = "netType"; // 网络类型
    private static final String KEY_CHANNEL_ARRAY = "channel_array";

    /**
     * Cost given to a failed request. If the best cost in selectBestHost equals this value, all
     * costs are reset.
     */
    private static final int DEFAULT_NET_COST = 30000; // 出错时设置的网络耗时
    /**
     * 5 × 60 × 1000 = 300000 ms, the window in which the last selected host keeps its bonus.
     */
    private static final long EXPIRED_COST = 5 * 60 * 1000; // 耗时超时的时间

    private static final long COST_VALUE_OFFSET = 80; // 与上次选中的Host相同且未过期时，从耗时中减去的偏移量

    /**
     * Keyed by host string, so there is one record per host. A host keeps the API version it was
     * first added with.
     */
    public final Map<String, HostRecord> hostRecords = new HashMap<>();

    @Nullable
    public SharedPreferences preferences;

    @Nullable
    public Context appContext;

    /**
     * Network type seen at init or at the last selection. A different type at selection time
     * resets all costs.
     */
    public int currentNetType; // 当前的网络类型

    /**
     * Host returned by the last selectBestHost that found a candidate. It is used only for the
     * same-host bonus.
     */
    @Nullable
    public HostRecord selectedHost;

    /**
     * 选出一个最优的Host
     *
     * @return 如果尚未初始化或当前没有网络，返回null，否则选出最佳的Host
     */
    @Nullable
    public String selectBestHost(int apiVersion) {
        synchronized (ChannelSelector.class) {
            if (appContext == null) {
                return null;
            }

            if (!EngineConfigurator.isNetworkAvailable(appContext)) {
                // 没有网络
                return null;
            }

            // Costs measured on another network type are dropped before ranking. Passing no type
            // check would mix readings from different networks.
            int networkType = EngineConfigurator.getNetworkType(appContext);
            if (networkType != currentNetType) {
                PlayerLogger.log(TAG, "network type change:" + networkType);
                resetAllHosts();
                currentNetType = networkType;
            }

            HostRecord bestHost = null;
            long bestCost = -1;
            long now = System.currentTimeMillis();
            // Only hosts registered with exactly this version compete. Because only a strictly
            // lower cost replaces the best, ties go to whichever host HashMap iteration reaches
            // first.
            List<HostRecord> records = getHostsByApiVersion(apiVersion);
            // 优选算法
            for (HostRecord record : records) {
                long cost = HostRecord.getNetCost(record);
                PlayerLogger.log(TAG, String.format("host:%s cost:%dms", HostRecord.getHost(record), cost));
                // The bonus applies when the previous pick measured below DEFAULT_NET_COST within
                // EXPIRED_COST and this record is the same host. Example: the previous pick A is
                // at 150 ms and B is at 100 ms; A ranks at 70 and stays selected. If A is at 200
                // ms, it ranks at 120 and B wins.
                if (selectedHost != null
                        && HostRecord.getNetCost(selectedHost) < DEFAULT_NET_COST
                        && ChannelSelector.HostRecord.getHost(selectedHost).equals(ChannelSelector.HostRecord.getHost(record))
                        && now - HostRecord.getLastCheckTime(selectedHost) < EXPIRED_COST) {
                    // 与上次选中的Host相同且未过期时，减去偏移量
                    cost = HostRecord.getNetCost(record) - COST_VALUE_OFFSET;
                    // Clamped at 0, so a host under 80 ms ties with unmeasured hosts instead of
                    // going negative.
                    if (cost < 0) {
                        cost = 0;
                    }
                }

                // A bestCost of -1 means no candidate yet. An unmeasured host at 0 beats every
                // measured one, so new or reset hosts get tried first.
                if (bestCost == -1 || cost < bestCost) {
                    bestCost = cost;
                    bestHost = record;
                }
            }

            // The minimum equals the failure cost only when no candidate measured below it, for
            // example when every host failed. Costs for all versions are then cleared so every
            // host is retried, but this call still returns the chosen host.
            if (bestCost == DEFAULT_NET_COST) {
                // 复位
                resetAllHosts();
            }

            // Reached when no host is registered for this version.
            if (bestHost == null) {
                return null;
            }

            selectedHost = bestHost;
            PlayerLogger.log(TAG, String.format("select host:%s cost:%dms",
                    HostRecord.getHost(bestHost), HostRecord.getNetCost(bestHost)));
            return HostRecord.getHost(bestHost);
        }
    }

    /**
     * Has no lock of its own. In this class it runs under the class lock held by selectBestHost,
     * or inside init. It clears the records of every API version.
     */
    public final void resetAllHosts() {
        if (Base64Codec.isEmptyMap(hostRecords)) {
            return;
        }
        for (Map.Entry<String, HostRecord> entry : hostRecords.entrySet()) {
            entry.getValue().reset();
        }
    }

    // 添加需要管理的Hosts，可以多次调用
    public void addHosts(int apiVersion, JSONArray hosts) {
        if (Base64Codec.isEmptyArray(hosts)) {
            return;
        }
        synchronized (ChannelSelector.class) {
            for (int i = 0; i < hosts.length(); i++) {
                String host = hosts.optString(i);
                // A host that is already present keeps its record and version, so adding it again
                // never resets its cost.
                HostRecord record = hostRecords.get(host);
                if (record != null) {
                    continue;
                }
                record = new HostRecord(apiVersion, host);
                hostRecords.put(host, record);
            }
        }
    }

    public void init(@Nullable Context context) {
        if (context == null) {
            return;
        }

        synchronized (ChannelSelector.class) {
            if (appContext != null) { // 已经初始化过了
                return;
            }

            // Only the application context is kept, so the static singleton holds no shorter-lived
            // context that was passed in.
            appContext = context.getApplicationContext();
            preferences = context.getSharedPreferences(CHANNEL_PREFS_NAME, Context.MODE_PRIVATE);

            // 对sharedpreference内容进行解析
            currentNetType = EngineConfigurator.getNetworkType(context);
            // currentNetType must be set before this call, because loadFromPreferences compares it
            // with the saved type and skips loading on a mismatch.
            loadFromPreferences(preferences);
        }
    }

    /**
     * Builds a fresh list on every call. An unknown version gives an empty list.
     */
    public final List<HostRecord> getHostsByApiVersion(int apiVersion) {
        List<HostRecord> apiHostCost = new ArrayList<>();
        for (Map.Entry<String, HostRecord> entry : hostRecords.entrySet()) {
            HostRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            int version = HostRecord.getApiVersion(record);
            if (version == apiVersion) {
                apiHostCost.add(entry.getValue());
            }
        }
        return apiHostCost;
    }

    // 设置Host的耗时
    public void recordHostCost(int apiVersion, String host, long cost, boolean isError) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        PlayerLogger.log(TAG, String.format("setHostCost host:%s cost:%dms isError:%b",
                host, cost, isError));

        synchronized (ChannelSelector.class) {
            // Nothing is recorded before init. Past this check preferences is also set, since init
            // assigns both together.
            if (appContext == null) {
                return;
            }
            HostRecord record = hostRecords.get(host);
            if (record == null) {
                // 自适应，即使没有请求也设置
                record = new HostRecord(apiVersion, host);
            }

            long now = System.currentTimeMillis();
            // A failure while offline is dropped, so losing the network does not mark hosts as
            // failing. Otherwise the cost becomes DEFAULT_NET_COST.
            if (isError) {
                // 判断是否有网
                if (!EngineConfigurator.isNetworkAvailable(appContext)) {
                    return;
                }
                cost = ChannelSelector.DEFAULT_NET_COST;
                record.updateCost(cost, now);
            } else {
                // A success with a cost of 0 or less leaves the record unchanged, as updateCost
                // ignores it.
                record.updateCost(cost, now);
            }
            hostRecords.put(host, record);
            // The whole map, with the network type, is rewritten on each report.
            saveToPreferences(preferences);
        }
    }

    // 缓存到本地
    public final void saveToPreferences(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }

        // 存储网络类型
        editor.putInt(KEY_NET_TYPE, currentNetType);

        // 存储对应的耗时
        JSONArray channelArray = new JSONArray();
        // Records that toJson rejects, such as those with an empty host, are left out.
        for (Map.Entry<String, HostRecord> entry : hostRecords.entrySet()) {
            HostRecord record = entry.getValue();
            JSONObject json = HostRecord.toJson(record);
            if (json != null) {
                channelArray.put(json);
            }
        }
        editor.putString(KEY_CHANNEL_ARRAY, channelArray.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    // 从preferences中读取，如果当前的网络类型不相等，就复位
    public final void loadFromPreferences(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }
        // -1 means no type was saved. When the saved type differs from the current one, costs are
        // reset and the saved array is never read.
        int netType = preferences.getInt(ChannelSelector.KEY_NET_TYPE, -1);
        if (netType != -1 && currentNetType != -1
                && netType != currentNetType) {
            // 复位数据
            resetAllHosts();
            return;
        }

        String hostsStr = preferences.getString(ChannelSelector.KEY_CHANNEL_ARRAY, null);
        if (TextUtils.isEmpty(hostsStr)) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(hostsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Base64Codec.isEmptyArray(jsonArray)) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject child = jsonArray.optJSONObject(i);
            if (child == null) {
                continue;
            }

            HostRecord record = HostRecord.fromJson(child);
            if (record != null) {
                // A loaded record replaces any in-memory record for the same host.
                hostRecords.put(HostRecord.getHost(record), record);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile ChannelSelector instance;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share one
     * instance.
     */
    public static ChannelSelector getInstance() {
        if (instance == null) {
            synchronized (ChannelSelector.class) {
                if (instance == null) {
                    instance = new ChannelSelector();
                }
            }
        }
        return instance;
    }
}
