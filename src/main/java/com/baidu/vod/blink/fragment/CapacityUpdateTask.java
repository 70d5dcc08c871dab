/*
 * Runnable that writes one disk's storage line into the fragment's capacityView. Updates for a
 * device other than the one the fragment shows are ignored. Valid info appears as used/total, with
 * the used part in red once free space drops under a tenth of the total. Invalid info shows either
 * a red storage-full message or a zero line.
 */
package com.baidu.vod.blink.fragment;

import android.text.Html;
import android.text.Spanned;

import com.baidu.vod.R;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.util.NetDiskLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 计算容量大小的任务。</br>
 * 如果剩余空间不足总空间的1/10, 字体为红色显示
 *
 */
class CapacityUpdateTask implements Runnable {
    private WifiDiskInfo diskInfo;
    final AggregateDownloadListFragment fragment;

    public CapacityUpdateTask(AggregateDownloadListFragment fragment, WifiDiskInfo diskInfo) {
        this.fragment = fragment;
        this.diskInfo = diskInfo;
    }

    /**
     * Only the used figure sits inside the red font tag, so after Html.fromHtml the label and the
     * total keep the default color.
     */
    private Spanned formatCapacity(String used, String total) {
        StringBuilder sb = new StringBuilder();
        sb.append("容量: ").append("<font color=\"#ff0000\">").append(used)
                .append("</font>").append("/")
                .append(total);
        Spanned ss = Html.fromHtml(sb.toString());

        return ss;
    }

    @Override
    public void run() {
        /**
         * 检查更新容量信息的deviceId和当前需要展示容量信息的deviceId是否一致
         */
        String updateDeviceId = diskInfo.getDeviceId();

        NetDiskLog.d("AggregateDownloadListFragment", "UpdateCapacity: " + diskInfo);
        // The device ids are compared ignoring case; on a mismatch only a debug line is logged and
        // the view is left unchanged.
        if (updateDeviceId.equalsIgnoreCase(fragment.deviceId)) {
            if (diskInfo.isValidate()) {
                long total = diskInfo.getTotalSize();
                long used = diskInfo.getUsedSize();
                float totalCapacity = total / 1024.0f;
                float usedCapacity = used / 1024.0f;
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                decimalFormat.setMaximumFractionDigits(1);
                String usedStr = decimalFormat.format(usedCapacity);
                // With at most one fraction digit, used = 30 gives 30/1024 ≈ 0.03, which formats
                // to "0"; because used is not zero, the raw figure is shown as "30M" instead of
                // "0G".
                if (usedStr.equals("0") && used != 0) {
                    usedStr = used + "M";
                } else {
                    usedStr += "G";
                }
                StringBuilder sb = new StringBuilder();
                String totalStr = decimalFormat.format(totalCapacity);
                totalStr += "G";

                // Red when free space is under 10%: total 1000 and used 950 give 50*10 = 500 <
                // 1000, so red; used 900 gives 1000, not red.
                if ((total - used) * 10 < total) {
                    fragment.capacityView.setText(formatCapacity(usedStr, totalStr));
                } else {
                    sb.append("容量: ").append(usedStr)
                            .append("/").append(totalStr);
                    fragment.capacityView.setText(sb.toString());
                }
            } else {
                // Statuses -2 and -3 show the storage_full string in red; any other invalid status
                // logs an error and shows a zero line.
                if (diskInfo.getStatus() == -2
                        || diskInfo.getStatus() == -3) {
                    Spanned ss = Html.fromHtml("<font color=\"#ff0000\">" + fragment.getString(R.string.storage_full) + "</font>");
                    fragment.capacityView.setText(ss);

                } else {
                    NetDiskLog.e("AggregateDownloadListFragment",
                            "wifiDiskInfo is not validate");
                    fragment.capacityView.setText("容量: 0G/0G");
                }
            }
        } else {
            NetDiskLog.d("AggregateDownloadListFragment",
                    "deviceId is not equal");
        }
    }
}
