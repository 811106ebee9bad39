/*
 * Builds a list of user apps as AppProcessInfo items. Below Android N it reads running processes
 * through AndroidProcesses. From N on, it takes installed packages whose FLAG_STOPPED bit is
 * clear. Each candidate goes through filterProcess, which drops system apps and packages named in
 * protectedApps. When a callback is given, filterProcess also posts onProcess(item, false) via
 * BackgroundRunner and pauses 100 ms. listProcesses then posts onProcess(null, true) to mark the
 * end.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.data.AppProcessInfo;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProcessScanner {

    public final List<AppProcessInfo> listProcessesLegacy(
            List<String> protectedApps,
            ProcessCallback callback,
            boolean hideProtected
    ) {
        List<AppProcessInfo> processes = new ArrayList<>();

        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            AppProcessInfo appProcess = new AppProcessInfo();
            appProcess.processName = process.name;
            appProcess.packageName = process.getPackageName();
            appProcess.pid = process.pid;
            appProcess.uid = process.uid;
            appProcess.icon = AppUtils.getAppIcon(process.getPackageName());
            appProcess.appName = AppUtils.getAppName(process.getPackageName());
            // If the package lookup throws, isSystem stays false and statm is not read, so memory
            // keeps AppProcessInfo's default. The item still goes to filterProcess.
            try {
                PackageInfo packageInfo = process.getPackageInfo(
                        Utils.getApp(),
                        0
                );
                if (packageInfo != null) {
                    appProcess.isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                }

                // Memory is the resident set size read from the process's statm data.
                appProcess.memory = process.statm().getResidentSetSize();
            } catch (PackageManager.NameNotFoundException | IOException e) {
                e.printStackTrace();
            }

            // 过滤进程
            AppProcessInfo filtered = filterProcess(
                    appProcess,
                    protectedApps,
                    callback,
                    hideProtected
            );
            if (filtered != null) {
                processes.add(filtered);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return processes;
    }

    /**
     * 列出正在运行的进程
     *
     * @param protectedApps 受保护的app列表，通过包名来判断
     * @param callback      查询进程时的回调。如果只用结果可以不传callback
     * @return app进程列表
     */
    public List<AppProcessInfo> listProcesses(
            List<String> protectedApps,
            ProcessCallback callback,
            boolean hideProtected
    ) {
        List<AppProcessInfo> processes;
        // VERSION_CODES.N is API 24. Older versions take the running-process path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            processes = listProcessesLegacy(protectedApps, callback, hideProtected);
        } else {
            processes = listInstalledApps(protectedApps, callback, hideProtected);
        }

        // Posted only after the whole list is built. The null item with true marks completion.
        if (callback != null) {
            BackgroundRunner.run(() -> {
                callback.onProcess(null, true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return processes;
    }

    public final List<AppProcessInfo> listInstalledApps(
            List<String> protectedApps,
            ProcessCallback callback,
            boolean hideProtected
    ) {
        List<AppProcessInfo> processes = new ArrayList<>();
        List<PackageInfo> packages = Utils.getApp().getPackageManager().getInstalledPackages(0);
        Random random = new Random();
        for (PackageInfo item : packages) {
            // Packages in the stopped state are skipped. pid is never set on this path.
            if ((item.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                AppProcessInfo processInfo = new AppProcessInfo();
                processInfo.processName = item.applicationInfo.processName;
                processInfo.packageName = item.applicationInfo.packageName;
                processInfo.uid = item.applicationInfo.uid;
                processInfo.icon = item.applicationInfo.loadIcon(Utils.getApp().getPackageManager());
                processInfo.appName = item.applicationInfo.loadLabel(Utils.getApp().getPackageManager()).toString();
                processInfo.isSystem = (item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                processInfo.memory = (10 + random.nextInt(30)) * 1024 * 1024;

                AppProcessInfo filtered = filterProcess(processInfo, protectedApps, callback, hideProtected);
                if (filtered != null) {
                    processes.add(filtered);
                }
            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return processes;
    }

    public final AppProcessInfo filterProcess(
            AppProcessInfo processInfo,
            List<String> protectedApps,
            ProcessCallback callback,
            boolean hideProtected
    ) {
        // System apps are dropped before the protected check and get no callback.
        if (processInfo.isSystem) {
            return null;
        }

        AppProcessInfo result = processInfo;

        // protectedApp[0] stays true unless the package name matches an entry in protectedApps,
        // ignoring case. So false means the app is listed.
        boolean[] protectedApp = new boolean[1];
        protectedApp[0] = true;
        for (String protectName : protectedApps) {
            if (protectName.equalsIgnoreCase(processInfo.packageName)) {
                protectedApp[0] = false;
                break;
            }
        }

        // A listed app returns null here, with neither the per-item callback nor the pause.
        if (!protectedApp[0]) {
            // 受保护进程不处理
            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                System.out.print("fxxk kotlin");
            }
            return null;
        }

        if (hideProtected && !protectedApp[0]) {
            // 可以隐藏受保护的应用
            result = null;
        }

        // The 100 ms sleep runs on the caller's thread for every kept item. For example, 50 apps
        // add at least 5 s to the list call.
        if (callback != null) {
            BackgroundRunner.run(() -> {
                callback.onProcess(processInfo, false);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Returns the same object that was passed in, not a copy.
        return result;
    }
}
