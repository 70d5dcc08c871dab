// Stand-in for the player SDK's device/stream helpers (com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils).
// Reads the facts from this machine (/proc, Runtime, DisplayMetrics) and does plain stream/MD5 work.
package com.baidu.cyberplayer.internal.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.cyberplayer.utils.VersionManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CyberPlayerCommonUtils {

    public static class CPUInfo {
        public int mCPUFeature;
        public int mCPUType;
    }

    /** mCPUType: VersionManager.CPU_TYPE ordinal of this machine; mCPUFeature: 1 vfp, 2 neon/asimd. */
    public static CPUInfo getCPUInfo() {
        CPUInfo info = new CPUInfo();
        info.mCPUType = currentCpuTypeOrdinal();
        String features = getCpuFeature();
        if (features.contains("vfp")) {
            info.mCPUFeature |= 1;
        }
        if (features.contains("neon") || features.contains("asimd")) {
            info.mCPUFeature |= 2;
        }
        return info;
    }

    private static int currentCpuTypeOrdinal() {
        final int[] type = new int[1];
        VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(0, null, null,
                new VersionManager.RequestCpuTypeAndFeatureCallback() {
                    @Override
                    public void onComplete(VersionManager.CPU_TYPE cpuType, int feature) {
                        type[0] = cpuType.ordinal();
                    }
                });
        return type[0];
    }

    private static String cpuInfoField(String... names) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                for (String name : names) {
                    if (key.equalsIgnoreCase(name)) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            // no /proc/cpuinfo on this system
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    public static String getCpuModel() {
        String model = cpuInfoField("model name", "Processor", "Hardware");
        return model.length() > 0 ? model : System.getProperty("os.arch", "");
    }

    public static String getCpuFeature() {
        return cpuInfoField("Features", "flags");
    }

    /** Total memory in kB (MemTotal of /proc/meminfo, else the VM's maximum heap). */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException e) {
            // fall through
        } catch (NumberFormatException e) {
            // fall through
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static String getStringFromInput(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Like getStringFromInput, but returns null when the stream cannot be read. */
    public static String convertStreamToString(InputStream in) {
        try {
            return getStringFromInput(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
