// Stand-in for the sign-in service's client SDK: listener for a login shared by another app.
package com.baidu.sapi2;

public interface IFirstInstallLoginShareListener {
    void onSuccess();
}
