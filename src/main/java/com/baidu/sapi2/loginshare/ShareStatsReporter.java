/*
 * Starts a background report for a given bduss, one new thread per call, but only after enable and
 * only when bduss passes Utils.isValid. Type 1 posts to the effect-user URL and type 2 to the
 * service-app URL, each with its own service name; other types do nothing. reset clears tpl and
 * appId and turns reporting off again.
 */
package com.baidu.sapi2.loginshare;

/**
 * 登录态共享服务数据上报
 */
public class ShareStatsReporter {
    /**
     * 生效用户
     */
    static final int effectUserType = 1;
    /**
     * 服务APP个数
     */
    static final int serviceAppType = 2;

    /**
     * ReportTask reads this, and appId, when it runs.
     */
    String tpl = null;

    String appId = null;

    private boolean enabled = false;

    ShareStatsReporter(String tpl, String appId) {
        this.tpl = tpl;
        this.appId = appId;
    }

    void reset() {
        tpl = null;
        appId = null;
        enabled = false;
    }

    void report(int type, String bduss) {
        if (enabled) {
            if (Utils.isValid(bduss)) {
                Runnable task = null;

                switch (type) {
                    case effectUserType:
                        task = new ReportTask(this, ShareConfig.getEffectUserReportUrl(), bduss, EFFECT_USER_COUNT);
                        break;
                    case serviceAppType:
                        task = new ReportTask(this, ShareConfig.getServiceAppReportUrl(), bduss, SERVICE_APP_COUNT);
                        break;
                }

                if (task != null) {
                    new Thread(task).start();
                }
            }
        }
    }

    void enable() {
        enabled = true;
    }

    private static final String EFFECT_USER_COUNT = "EffectUserCount";

    private static final String SERVICE_APP_COUNT = "ServiceAppCount";
}
