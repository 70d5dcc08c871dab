// Stand-in for the sign-in service's client SDK account manager. It keeps the accounts registered
// through SapiHelper and the current login in the SharedPreferences of the context given to
// initial(), and answers from them; nothing is sent anywhere.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

public class BDAccountManager {
    private static final BDAccountManager INSTANCE = new BDAccountManager();
    private static final String ACCOUNT_PREFIX = "account_";
    private static final String LOGIN_PREFIX = "login_";
    private final SecureRandom random = new SecureRandom();
    private SharedPreferences prefs;

    public static BDAccountManager getInstance() {
        return INSTANCE;
    }

    public void initial(Context context, SapiConfig config) {
        prefs = context.getSharedPreferences("sapi_accounts", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserData("bduss"));
    }

    /** Keys: displayname, username, uid, bduss, ptoken, stoken of the current login. */
    public String getUserData(String key) {
        return prefs.getString(LOGIN_PREFIX + key, null);
    }

    /** Answers on SapiHelper's worker thread with the BDUSS of the current login (null if none). */
    public void getAuthTokenAsync(final ITokenCallback callback) {
        final String bduss = getUserData("bduss");
        SapiHelper.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(bduss);
            }
        });
    }

    /** No other app on this device shares a login, so the listener is never called. */
    public void setFirstInstallLoginShareListener(IFirstInstallLoginShareListener listener) {
    }

    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(LOGIN_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * A login made on the service's third-party sign-in page (stubserver.CloudServer): the service
     * keeps the account under the page's uid and holds the login with the page's BDUSS.
     */
    public synchronized void thirdPartyLogin(String uid, String username, String bduss) throws JSONException {
        JSONObject account = new JSONObject(prefs.getString(ACCOUNT_PREFIX + uid, "{}"))
                .put("uid", uid).put("username", username);
        account.put("bduss", bduss).put("ptoken", randomHex(16)).put("stoken", randomHex(16));
        saveAccount(account);
        updateLogin(account);
    }

    // ---- used by SapiHelper ----

    /** The stored account whose field equals value (case-insensitive), or null. */
    synchronized JSONObject findAccount(String field, String value) throws JSONException {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(ACCOUNT_PREFIX)) {
                JSONObject account = new JSONObject((String) entry.getValue());
                if (value.equalsIgnoreCase(account.optString(field, null))) {
                    return account;
                }
            }
        }
        return null;
    }

    synchronized void saveAccount(JSONObject account) throws JSONException {
        prefs.edit().putString(ACCOUNT_PREFIX + account.getString("uid"), account.toString()).commit();
    }

    synchronized JSONObject newAccount() throws JSONException {
        String uid;
        do {
            uid = String.valueOf(1000000000L + random.nextInt(Integer.MAX_VALUE));
        } while (prefs.contains(ACCOUNT_PREFIX + uid));
        return new JSONObject().put("uid", uid);
    }

    /** Makes account the current login with fresh tokens; the account keeps its BDUSS. */
    synchronized void login(JSONObject account) throws JSONException {
        account.put("bduss", randomHex(48)).put("ptoken", randomHex(16)).put("stoken", randomHex(16));
        saveAccount(account);
        updateLogin(account);
    }

    synchronized void updateLogin(JSONObject account) {
        String username = account.optString("username", null);
        prefs.edit()
                .putString(LOGIN_PREFIX + "uid", account.optString("uid", null))
                .putString(LOGIN_PREFIX + "username", username)
                .putString(LOGIN_PREFIX + "displayname",
                        TextUtils.isEmpty(username) ? account.optString("phone", null) : username)
                .putString(LOGIN_PREFIX + "bduss", account.optString("bduss", null))
                .putString(LOGIN_PREFIX + "ptoken", account.optString("ptoken", null))
                .putString(LOGIN_PREFIX + "stoken", account.optString("stoken", null))
                .commit();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
