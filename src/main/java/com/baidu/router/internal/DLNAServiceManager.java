/*
 * Wraps a single DLNA provider so the router code can find media-server devices, resolve their IP
 * addresses, browse files and select a server. The first getInstance call builds the provider from
 * its context, initializes it with keys and asks it to enable DLNA. The provider reports the
 * outcome through a callback that sets mIsEnable. Each public query asks again to enable while
 * that flag is false, then calls the provider anyway. disable() clears the flag once the provider
 * confirms.
 */
package com.baidu.router.internal;

import android.content.Context;

import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IBrowseFileItemsCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IDisableDLNACallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IEnableDLNACallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectServerDeviceCallBack;
import com.baidu.vod.util.NetDiskLog;

import java.util.Map;

public final class DLNAServiceManager {
    private static final String TAG = "DLNAServiceManager";

    /**
     * Created lazily by getInstance; the context passed on the first call is the one kept for the
     * life of the process.
     */
    private static DLNAServiceManager mInstance = null;
    
    private IDLNAServiceProvider mDlnaServiceProvider;
    private Context mContext = null;
    /**
     * Written only from the enable and disable callbacks, so it reflects the last result the
     * provider reported, not the last request made.
     */
    boolean mIsEnable = false;

    private DLNAServiceManager(Context context) {

        mContext = context;

        initDLANServiceProvider();
    }

    private void enableDLNA() {

        mDlnaServiceProvider.enableDLNA(new IEnableDLNACallBack() {

            @Override
            public void onEnableDLNA(boolean isSuccess, int errCode, String errMsg) {
                mIsEnable = isSuccess;
                NetDiskLog.d(TAG, "enableDLNA ret:" + isSuccess + "==errorCode:" + errCode
                        + "===errorMsg:" + errMsg);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls construct only one manager; later calls ignore
     * their context argument.
     */
    public synchronized static DLNAServiceManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new DLNAServiceManager(context);
        }
        return mInstance;
    }

    private void initDLANServiceProvider() {
        mDlnaServiceProvider = DLNAProviderFactory.getProviderInstance(mContext);

        mDlnaServiceProvider.initialize("YOUR_DLNA_API_KEY",
                "YOUR_DLNA_SECRET_KEY");

        enableDLNA();
    }

    public void browseFileItem(IBrowseFileItemsCallBack browseFileItemsCallBack) {
        if (mDlnaServiceProvider != null) {
            // Enabling is requested but not awaited here; the browse call below is made whether or
            // not it succeeds.
            if (!mIsEnable) {
                enableDLNA();
            }
            mDlnaServiceProvider.browserFileItems("0", "*", 0, 0, null, browseFileItemsCallBack);
        }

    }

    public String getDeviceIP(String key) {
        String deviceIP = null;
        if (mDlnaServiceProvider != null) {
            if (!mIsEnable) {
                enableDLNA();
            }
            deviceIP = mDlnaServiceProvider.getDeviceIP(key);
        }
        return deviceIP;
    }

    public Map<String, String> getServerList() {
        Map<String, String> list = null;
        if (mDlnaServiceProvider != null) {
            if (!mIsEnable) {
                enableDLNA();
            }
            // Only mini-router media servers are listed; MessageDispatcher passes the keys of this
            // map back to getDeviceIP.
            list = mDlnaServiceProvider.getDeviceMap(DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER);
        }
        return list;
    }

    public void selectServerDevice(String key, String bduss,
            ISelectServerDeviceCallBack selectServerDeviceCallBack) {
        if (mDlnaServiceProvider != null) {
            if (!mIsEnable) {
                enableDLNA();
            }
            mDlnaServiceProvider.selectServerDevice(key, bduss, selectServerDeviceCallBack);
        }
    }

    public void disable() {
        if (mDlnaServiceProvider != null) {
            mDlnaServiceProvider.disableDLNA(new IDisableDLNACallBack() {

                @Override
                public void onDisableDLNA(boolean isSuccess, int errCode, String errMsg) {
                    // A successful disable clears the flag; a failed one sets it to true, so later
                    // calls skip asking to enable again.
                    mIsEnable = !isSuccess;
                    NetDiskLog.d(TAG, "disableDLNA ret:" + isSuccess + "==errorCode:" + errCode
                            + "===errorMsg:" + errMsg);

                }
            });
        }
    }
}
