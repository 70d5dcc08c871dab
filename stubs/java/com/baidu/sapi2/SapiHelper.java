// Stand-in for the sign-in service's client SDK request helper. Requests are answered on a worker
// thread from the accounts BDAccountManager keeps on the device, with the service's result codes
// the screens handle. No SMS can be sent: the codes are kept here, logged, and readable through
// getSentSmsCode; the image captcha codes through getVerifyCode. An account's owner may turn on
// login protection (setLoginProtect): a password login of that account then asks the app for the
// protection check (LoginCallBack.onOptionalProtectEvent, on the main thread) instead of answering;
// the login is held only once the protection page has the code sent to the account's phone.
package com.baidu.sapi2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.FillUnameResponse;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.model.PhoneRegResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SapiHelper {
    private static final String TAG = "SapiHelper";
    private static final SapiHelper INSTANCE = new SapiHelper();

    /** Failed password attempts after which a login needs the image captcha. */
    private static final int FAILURES_BEFORE_CAPTCHA = 3;
    /** Answer code (never sent to onEvent) of a login that needs the protection check. */
    private static final int PROTECT = Integer.MIN_VALUE;

    static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "sapi-worker");
            t.setDaemon(true);
            return t;
        }
    });

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> verifyCodes = new HashMap<String, String>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    /** Protection pages not yet passed: ticket to account uid. */
    private final Map<String, String> protectTickets = new HashMap<String, String>();
    /** Bumped by cancelRequest; answers of requests made before are dropped. */
    private volatile int generation;

    public static SapiHelper getInstance() {
        return INSTANCE;
    }

    /** The last SMS code "sent" to phone, or null. */
    public static synchronized String getSentSmsCode(String phone) {
        return INSTANCE.smsCodes.get(phone);
    }

    /** The code shown in the last captcha image made for vcodestr, or null. */
    public static synchronized String getVerifyCode(String vcodestr) {
        return INSTANCE.verifyCodes.get(vcodestr);
    }

    /** Turns login protection of the account with this user name or phone number on or off. */
    public static synchronized void setLoginProtect(String user, boolean on) throws JSONException {
        BDAccountManager accounts = BDAccountManager.getInstance();
        JSONObject account = accounts.findAccount("username", user);
        if (account == null) {
            account = accounts.findAccount("phone", user);
        }
        if (account != null) {
            accounts.saveAccount(account.put("protect", on));
        }
    }

    public void cancelRequest() {
        generation++;
    }

    /** type 1: user name or email; type 2: phone number. */
    public boolean login(LoginCallBack callback, final int type, final String user,
            final String password, final String vcodestr, final String vcode, boolean flag,
            DisplayAccount displayAccount) {
        return post(callback, new Request() {
            @Override
            public Object[] run() throws JSONException {
                return doLogin(type, user, password, vcodestr, vcode);
            }
        });
    }

    public boolean getVerifyImg(SapiCallBack callback, final String vcodestr) {
        return post(callback, new Request() {
            @Override
            public Object[] run() {
                String code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                verifyCodes.put(vcodestr, code);
                Log.d(TAG, "captcha " + vcodestr + ": " + code);
                return answer(0, captchaImage(code));
            }
        });
    }

    public boolean regDataCheck(SapiCallBack callback, final String phone, final String user,
            final String password) {
        return post(callback, new Request() {
            @Override
            public Object[] run() throws JSONException {
                BDAccountManager accounts = BDAccountManager.getInstance();
                if (!Utils.isValid(user)) {
                    return answer(110002, null);
                } else if (accounts.findAccount("username", user) != null) {
                    return answer(110003, null);
                } else if (!Utils.isValidPassword(password)) {
                    return answer(110012, null);
                } else if (!Utils.isValidPhone(phone)) {
                    return answer(130020, null);
                } else if (accounts.findAccount("phone", phone) != null) {
                    return answer(130019, null);
                }
                return answer(0, null);
            }
        });
    }

    public boolean getSmsCode(SapiCallBack callback, String phone) {
        return getSmsCode(callback, phone, null, null);
    }

    public boolean getSmsCode(SapiCallBack callback, final String phone, final String vcodestr,
            final String vcode) {
        return post(callback, new Request() {
            @Override
            public Object[] run() {
                if (vcodestr != null && !checkVerifyCode(vcodestr, vcode)) {
                    return answer(110031, newVcodeStr());
                }
                String code = randomCode("0123456789", 6);
                smsCodes.put(phone, code);
                Log.d(TAG, "SMS code for " + phone + ": " + code);
                return answer(0, null);
            }
        });
    }

    public boolean phoneReg(SapiCallBack callback, final String phone, final String smsCode,
            final String user, final String password) {
        return post(callback, new Request() {
            @Override
            public Object[] run() throws JSONException {
                BDAccountManager accounts = BDAccountManager.getInstance();
                String sent = smsCodes.get(phone);
                if (sent == null || !sent.equals(smsCode)) {
                    return answer(130003, null);
                } else if (accounts.findAccount("username", user) != null) {
                    return answer(110003, null);
                } else if (accounts.findAccount("phone", phone) != null) {
                    return answer(130019, null);
                }
                smsCodes.remove(phone);
                JSONObject account = accounts.newAccount()
                        .put("username", user).put("phone", phone).put("password", password);
                accounts.login(account);
                PhoneRegResponse response = new PhoneRegResponse();
                response.mBduss = account.getString("bduss");
                response.mPtoken = account.getString("ptoken");
                response.mStoken = account.getString("stoken");
                return answer(0, response);
            }
        });
    }

    public boolean fillUname(LoginCallBack callback, final String bduss, String ptoken,
            final String user) {
        return post(callback, new Request() {
            @Override
            public Object[] run() throws JSONException {
                BDAccountManager accounts = BDAccountManager.getInstance();
                JSONObject account = accounts.findAccount("bduss", bduss);
                if (account == null) {
                    return answer(160105, null);
                } else if (!Utils.isValid(user)) {
                    return answer(160110, null);
                } else if (!Utils.isValidUsername(user)) {
                    return answer(160104, null);
                } else if (accounts.findAccount("username", user) != null) {
                    return answer(160107, null);
                }
                account.put("username", user);
                accounts.saveAccount(account);
                accounts.updateLogin(account);
                FillUnameResponse response = new FillUnameResponse();
                response.mBduss = account.getString("bduss");
                response.mPtoken = account.getString("ptoken");
                response.mStoken = account.getString("stoken");
                return answer(0, response);
            }
        });
    }

    private Object[] doLogin(int type, String user, String password, String vcodestr,
            String vcode) throws JSONException {
        String key = type + ":" + user;
        Integer failed = failures.get(key);
        if (vcodestr == null && failed != null && failed >= FAILURES_BEFORE_CAPTCHA) {
            return answer(257, captchaResponse());
        }
        if (vcodestr != null && !checkVerifyCode(vcodestr, vcode)) {
            return answer(6, captchaResponse());
        }
        BDAccountManager accounts = BDAccountManager.getInstance();
        JSONObject account;
        if (type == 2) {
            account = accounts.findAccount("phone", user);
        } else {
            account = accounts.findAccount("username", user);
            if (account == null) {
                account = accounts.findAccount("email", user);
            }
        }
        if (account == null) {
            return answer(2, null);
        }
        if (!account.optString("password").equals(password)) {
            failures.put(key, failed == null ? 1 : failed + 1);
            return answer(4, null);
        }
        failures.remove(key);
        if (account.optBoolean("protect")) {
            String ticket = newVcodeStr();
            protectTickets.put(ticket, account.getString("uid"));
            return answer(PROTECT, "loginprotect:" + ticket);
        }
        accounts.login(account);
        LoginResponse response = new LoginResponse();
        response.mUid = account.getString("uid");
        response.mUsername = account.optString("username", null);
        response.mEmail = account.optString("email", null);
        response.mBduss = account.getString("bduss");
        response.mPtoken = account.getString("ptoken");
        response.mStoken = account.getString("stoken");
        return answer(0, response);
    }

    private LoginResponse captchaResponse() {
        LoginResponse response = new LoginResponse();
        response.mVcodeStr = newVcodeStr();
        return response;
    }

    /** A captcha answers once, rightly or wrongly. */
    private boolean checkVerifyCode(String vcodestr, String vcode) {
        String code = verifyCodes.remove(vcodestr);
        return code != null && code.equalsIgnoreCase(vcode);
    }

    /**
     * The protection page's proof: sends a code to the phone of the account behind the page's
     * ticket (readable through getSentSmsCode). Returns false for a ticket that is not open.
     */
    public static synchronized boolean sendProtectCode(String ticket) throws JSONException {
        JSONObject account = protectAccount(ticket);
        if (account == null) {
            return false;
        }
        String code = INSTANCE.randomCode("0123456789", 6);
        INSTANCE.smsCodes.put(account.getString("phone"), code);
        Log.d(TAG, "protection code for " + account.getString("phone") + ": " + code);
        return true;
    }

    /** Checks the code sent for the ticket; the right one makes the account the current login. */
    public static synchronized boolean checkProtectCode(String ticket, String code) throws JSONException {
        JSONObject account = protectAccount(ticket);
        if (account == null || code == null || !code.equals(INSTANCE.smsCodes.get(account.getString("phone")))) {
            return false;
        }
        INSTANCE.protectTickets.remove(ticket);
        INSTANCE.smsCodes.remove(account.getString("phone"));
        BDAccountManager.getInstance().login(account);
        return true;
    }

    private static JSONObject protectAccount(String ticket) throws JSONException {
        String uid = INSTANCE.protectTickets.get(ticket);
        return uid == null ? null : BDAccountManager.getInstance().findAccount("uid", uid);
    }

    private String newVcodeStr() {
        return BDAccountManager.getInstance().randomHex(8);
    }

    private String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static byte[] captchaImage(String code) {
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(32);
        canvas.drawText(code, 12, 36, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static Object[] answer(int code, Object data) {
        return new Object[] {code, data};
    }

    private interface Request {
        Object[] run() throws JSONException;
    }

    /** Runs the request on the worker thread and answers unless cancelRequest came in between. */
    private boolean post(final SapiCallBack callback, final Request request) {
        final int requestGeneration = generation;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Object[] result;
                synchronized (SapiHelper.class) {
                    try {
                        result = request.run();
                    } catch (JSONException e) {
                        Log.e(TAG, "account store", e);
                        result = answer(-200, null);
                    }
                }
                if (requestGeneration != generation) {
                    return;
                }
                if ((Integer) result[0] == PROTECT) {
                    final String protectUrl = (String) result[1];
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((LoginCallBack) callback).onOptionalProtectEvent(0, protectUrl);
                        }
                    });
                } else {
                    callback.onEvent((Integer) result[0], result[1]);
                }
            }
        });
        return true;
    }
}
