// Stand-in for the sign-in service's client SDK login-protection page (a web check the service
// may ask for after a password login). Without the service there is nothing to check: the page
// answers at once with "sapi_resultcode" 0 when the login is in place, -1 otherwise.
package com.baidu.sapi2.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.BDAccountManager;

public class LoginProtectAcitivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("sapi_resultcode", BDAccountManager.getInstance().isLogin() ? 0 : -1);
        setResult(RESULT_OK, result);
        finish();
    }
}
