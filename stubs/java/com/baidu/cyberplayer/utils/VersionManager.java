// Stand-in for the player SDK's plugin version service (com.baidu.cyberplayer.utils.VersionManager).
// Answers the CPU type of this machine and a plugin zip URL on the stand-in server
// (system property "vod.stub.base", default http://127.0.0.1:8080/).
package com.baidu.cyberplayer.utils;

import java.util.Locale;

public class VersionManager {

    public enum CPU_TYPE {
        UNKNOWN, ARMV5_NORMAL, ARMV5_VFP, ARMV6_NORMAL, ARMV6_VFP, ARMV7_NEON, X86
    }

    public interface RequestCpuTypeAndFeatureCallback {
        void onComplete(CPU_TYPE type, int feature);
    }

    public interface RequestDownloadUrlForCurrentVersionCallback {
        void onComplete(String url, int errorCode);
    }

    private static VersionManager sInstance;

    public static synchronized VersionManager getInstance() {
        if (sInstance == null) {
            sInstance = new VersionManager();
        }
        return sInstance;
    }

    static CPU_TYPE currentCpuType() {
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.US);
        if (arch.contains("86") || arch.contains("amd64")) {
            return CPU_TYPE.X86;
        } else if (arch.startsWith("aarch64") || arch.startsWith("arm64") || arch.startsWith("armv7")) {
            return CPU_TYPE.ARMV7_NEON;
        } else if (arch.startsWith("armv6")) {
            return CPU_TYPE.ARMV6_VFP;
        } else if (arch.startsWith("arm")) {
            return CPU_TYPE.ARMV5_NORMAL;
        }
        return CPU_TYPE.UNKNOWN;
    }

    public void getCurrentSystemCpuTypeAndFeature(int timeout, String ak, String sk,
            RequestCpuTypeAndFeatureCallback callback) {
        CPU_TYPE type = currentCpuType();
        callback.onComplete(type, type.ordinal());
    }

    public void getDownloadUrlForCurrentVersion(int timeout, CPU_TYPE type, String ak, String sk,
            RequestDownloadUrlForCurrentVersionCallback callback) {
        String base = System.getProperty("vod.stub.base", "http://127.0.0.1:8080/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        callback.onComplete(base + "plugin/cyberplayer-" + type.name().toLowerCase(Locale.US) + ".zip", 0);
    }
}
