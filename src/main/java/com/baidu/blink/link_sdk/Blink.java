/*
 * Client for a device cloud and a push channel, run on Android, that registers, binds, lists and
 * connects devices by form-encoded HTTP POSTs and parses each JSON reply for an errno and desc. It
 * keeps per-device and per-user key tables in instance HashMaps with no locking, and uses them to
 * build and read packed messages that are RC4-encrypted and, for requests, signed with MD5withRSA.
 * The service public key from getServicePublicKey must be loaded before connectDevice or a connect
 * packet can be decrypted. connectDevice must succeed for a device before encodeRequest works, and
 * a connect packet must pass through analyzeDataPacket before encodeResponse or request decoding
 * work. Most int methods return 0 on success, a small negative local code, or the server's nonzero
 * errno, and set lastCallDesc for getLastCallDesc.
 */
package com.baidu.blink.link_sdk;

import android.util.Log;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Blink
{
    /**
     * Returns the MD5 digest of the string as 32 lowercase hex characters, or null if no MD5
     * provider exists; registerDevice, bindDevice and both push senders use it for passwords,
     * checksums and signatures.
     */
    public  String MD5( String strSrc)
    {
        String result = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, so the digest of non-ASCII
            // text depends on that default.
            md.update(strSrc.getBytes());
            byte[] digestBytes = md.digest();

            // Each of the 16 digest bytes becomes two hex characters, giving a 32-character
            // string.
            result = buf2HexString(digestBytes);
        }
        catch (NoSuchAlgorithmException e)
        {
        };
        // Stays null only when getInstance threw NoSuchAlgorithmException, which is swallowed.
        return result;
    }

    /**
     * Filled by connectDevice from its decrypted reply; read by encodeRequest and by
     * analyzeDataPacket for command 2 replies.
     */
    private  Map<String, String> connKeys = new HashMap<String, String>(); //deviceId->connKey
    /**
     * Filled by connectDevice from the appPrivateKey field; encodeRequest signs requests with it.
     */
    private  Map<String, String> appPrivateKeys = new HashMap<String, String>();//deviceId->private key
    /**
     * Filled by connectDevice; no shown method reads it back.
     */
    private  Map<String, String> devicePushIds = new HashMap<String, String>();//deviceId->pushId
    /**
     * Filled by analyzeConnPacket under the key bid + pushid; analyzeDataPacket verifies command 1
     * signatures with it.
     */
    private  Map<String, String> appPublicKeys = new HashMap<String, String>(); //baiduid+appPushId->appPublicKey
    /**
     * Filled by analyzeConnPacket under the same bid + pushid key as appPublicKeys; encodeResponse
     * and command 1 decoding look keys up here.
     */
    private  Map<String, String> userConnKeys = new HashMap<String, String>(); //baiduid+appPushId->connKey
    /**
     * Reset to "" at the start of each network call and of encodeRequest, set on each failure
     * path, and returned by getLastCallDesc; a success does not clear it in methods that never
     * reset it.
     */
    private  String lastCallDesc = "";

    /**
     * Key text whose lines not starting with '-' are joined and Base64-decoded by decodeKeyBytes
     * into an X.509 public key; set only by getServicePublicKey when the reply carries a non-empty
     * pubkey.
     */
    public  String servicePubKey = "";
    /**
     * The mtime value the server sent with the key, in seconds; it must be above zero for the
     * ten-minute cache in getServicePublicKey to apply.
     */
    private  int servicePubKeyTime = 0;
    /**
     * Seconds since the epoch of the last getServicePublicKey reply that parsed with errno 0.
     */
    private    long servicePubKeyFetchTime = 0;

    /**
     * Overwritten by each successful connectDevice with the baiduid field of the decrypted reply.
     */
    private  String baiduId = "";

    // the device cloud's address: the setting vod.server.blink, else the cloud's own host
    private static String server() {
        // The property is read on every call, so setting it at run time redirects every later
        // device cloud request; each endpoint name is appended directly, so the value needs its
        // trailing slash.
        return System.getProperty("vod.server.blink", "https://device.blink.example/blink/");
    }

    //BlinkServicePublickey
    private  String decryptWithServicePubKey( String encText)
    {
        // Base64-decodes encText, decrypts it with servicePubKey and returns the plaintext, or
        // null with lastCallDesc set on any failure; analyzeConnPacket relies on this, and
        // connectDevice repeats the same steps inline.
        byte[] encBytes = null;
        try {
            // Reading the text as ASCII bytes keeps Base64 input byte-for-byte; ASCII is always
            // supported, so this catch does not fire in practice.
            encBytes = Base64.decode(encText.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {
            lastCallDesc = "UnsupportedEncodingException:" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey: Base64.decode error: " + e.toString());
            return null;
        }

        Log.d("BLINK", "base64decoded len = " + encBytes.length + ", hex:" + buf2HexString(encBytes));
        //处理返回值
        try
        {
            // servicePubKey must already hold key text from getServicePublicKey; a null here means
            // decodeKeyBytes hit an IOException.
            byte[] b64keyBytes = decodeKeyBytes(servicePubKey);
            if (b64keyBytes == null)
            {
                lastCallDesc = "getKeyBytesFromStr eroor";
                Log.e("BLINK", "getKeyBytesFromStr:" + servicePubKey + " error");
                return null;
            }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            //step2 除去不必要的前后缀，取出关键字段的完整密钥字串对应的字节数组
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(b64keyBytes);

            //关键步骤3，生成公钥
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            // Decrypting with a public key undoes data the server transformed with the matching
            // private key using PKCS#1 v1.5 padding; "BC" selects the provider by name, and
            // without it NoSuchProviderException is returned as null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");

            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // encBytes must be exactly one RSA block the size of the key modulus; other lengths or
            // bad padding raise IllegalBlockSizeException or BadPaddingException.
            byte[] decrypted = cipher.doFinal(encBytes);
            Log.d("BLINK", "cipher decrypted len = " + decrypted.length);

            // The bytes are decoded with the platform default charset.
            String dstText =new String(decrypted);
            Log.d("BLINK", "plainText len:" + dstText.length());
            return dstText;
        }
        catch (NoSuchAlgorithmException e)
        {
            lastCallDesc = "NoSuchAlgorithmException:" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (java.security.spec.InvalidKeySpecException e)
        {
            lastCallDesc = "InvalidKeySpecException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (NoSuchPaddingException e)
        {
            lastCallDesc = "NoSuchPaddingException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (InvalidKeyException e)
        {
            lastCallDesc = "InvalidKeyException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (BadPaddingException e)
        {
            lastCallDesc = "BadPaddingException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (IllegalBlockSizeException e)
        {
            lastCallDesc = "IllegalBlockSizeException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
        catch (NoSuchProviderException e)
        {
            lastCallDesc = "NoSuchProviderException" + e.toString();
            Log.e("BLINK", "decryptWithServicePubKey:" + lastCallDesc);
            return null;
        }
    }
    /**
     * Turns PEM-like key text into DER bytes: lines that start with '-' are dropped as header and
     * footer, the remaining lines are joined without separators and Base64-decoded; returns null
     * only on IOException.
     */
    private static byte[] decodeKeyBytes(String keyText)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(keyText.getBytes())));
        StringBuilder sb = new StringBuilder();
        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                // For a three-line key, the header and footer lines (each starting with '-') are
                // skipped and only the body line is kept, so wrapped bodies join back into one
                // Base64 string.
                if (line.charAt(0) != '-')
                {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            Log.e("BLINK", "getKeyBytesFromStr:IOException:" + e.toString());
            return null;
        }

        byte[] b64keyBytes = Base64.decode(sb.toString().getBytes());
        return b64keyBytes;
    }
    /**
     * Lowercase hex of every byte, two characters each; an empty array gives "".
     */
    public static String buf2HexString( byte[] buf)
    {
        char[] HEX = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; i++)
        {
            // Masking before the shift stops sign extension: byte 0xA5 (-91) & 0xf0 is 160,
            // shifted right by 4 gives 10, so 'a', then 0xA5 & 0x0f is 5, so '5', giving "a5".
            sb.append(HEX[(buf[i] & 0xf0) >>>  4]);
            sb.append(HEX[buf[i] & 0x0f]);
        }
        return sb.toString();
    }
    /**
     * POSTs the map as an x-www-form-urlencoded body and returns the whole response body as a
     * string; every device cloud call goes through here, and network errors, timeouts and error
     * statuses surface as IOException.
     */
    public static String fetchHttpConnection( String strUrl,  Map<String, String> paramsIn) throws IOException
    {
        URL url = new URL(strUrl);

        HttpURLConnection urlConn =  (HttpURLConnection) url.openConnection();

        // Connect and read each time out after 10 seconds, raising SocketTimeoutException, which
        // connectDevice, bindDevice and getDeviceList map to their own codes.
        urlConn.setConnectTimeout(10000);
        urlConn.setReadTimeout(10000);

        urlConn.setDoOutput(true);
        urlConn.setDoInput(true);

        urlConn.setRequestMethod("POST");
        urlConn.setUseCaches(false);
        urlConn.setInstanceFollowRedirects(true);
        urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        DataOutputStream  dos =  new DataOutputStream(urlConn.getOutputStream()); // output
        String postContent = "";
        // Pairs follow the map's iteration order, so a HashMap gives no fixed order; only values
        // are URL-encoded, so {"deviceid": "a b"} becomes "deviceid=a+b" while keys go out as
        // written.
        for (Map.Entry<String, String> entry : paramsIn.entrySet())
        {
            String key = entry.getKey();
            String val = entry.getValue();
            if (postContent.length() > 0)
            {
                postContent += "&";
            }
            postContent += key + "=" + URLEncoder.encode(val, "utf-8");
        }
        // writeBytes sends the low byte of each char; the URL-encoded values are pure ASCII, so
        // they pass unchanged.
        dos.writeBytes(postContent);
        dos.flush();
        dos.close();// flush

        String responseContent = "";
        // HttpURLConnection throws IOException from getInputStream when the status is 400 or
        // higher, so such replies never reach the JSON parsing in callers.
        InputStreamReader in = new InputStreamReader(urlConn.getInputStream()); // input
        int ch = in.read();
        while(ch != -1)
        {
            // Characters are decoded with the platform default charset and appended one at a time.
            responseContent += (char)ch;
            ch = in.read();
        }
        return responseContent;
    }



    /**
     * Same POST as fetchHttpConnection but returns the HTTP status and writes the body into
     * paramsIn under HTTP_RESPONSE, so paramsIn must be a mutable map; both push senders read that
     * entry after each call.
     */
    public static int fetchHttpConnection2( String strUrl,  Map<String, String> paramsIn) throws IOException
    {
        URL url = new URL(strUrl);

        HttpURLConnection urlConn =  (HttpURLConnection) url.openConnection();

        urlConn.setConnectTimeout(10000);
        urlConn.setReadTimeout(10000);

        urlConn.setDoOutput(true);
        urlConn.setDoInput(true);

        urlConn.setRequestMethod("POST");
        urlConn.setUseCaches(false);
        urlConn.setInstanceFollowRedirects(true);
        urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        DataOutputStream  dos =  new DataOutputStream(urlConn.getOutputStream()); // output
        String postContent = "";
        for (Map.Entry<String, String> entry : paramsIn.entrySet())
        {
            String key = entry.getKey();
            String val = entry.getValue();
            if (postContent.length() > 0)
            {
                postContent += "&";
            }
            postContent += key + "=" + URLEncoder.encode(val, "utf-8");
        }

        // The full form body, including any sign, vcode and message text, is written to the debug
        // log.
        Log.d("BLINK", "postContent: " + postContent);
        dos.writeBytes(postContent);
        dos.flush();
        dos.close();// flush

        String responseContent = "";
        InputStreamReader in = new InputStreamReader(urlConn.getInputStream()); // input
        int ch = in.read();
        while(ch != -1)
        {
            responseContent += (char)ch;
            ch = in.read();
        }
        // Read after the body has been consumed; because getInputStream throws on statuses of 400
        // or more, this returns only codes below 400.
        int res = urlConn.getResponseCode ();
        // the response body is handed back to the caller through the parameter map
        paramsIn.put("HTTP_RESPONSE", String.valueOf(responseContent));
        return res;
    }


    /**
     * Registers a device with the cloud, adding deviceid, cloudPushId, deviceVersion, bindPasswd
     * and the checksum di to the extra attributes; returns 0, the server errno, or -1 to -4 for
     * URL, IO, other and JSON failures.
     */
    public  int registerDevice( String deviceId,
                                      String devicePushId,
                                       String deviceVersion,
                                       String bindKey,
                                      Map<String, String> attibutes)
    {
        // A null map is replaced, but a caller's map is filled in place and keeps the added
        // entries after the call.
        if (attibutes == null)
        {
            attibutes = new HashMap<String, String>();
        }
        // bindPasswd is MD5 of deviceId, bindKey and the fixed suffix concatenated; bindDevice
        // rebuilds the same value as the inner hash of its passwd.
        String BindPasswd = MD5(deviceId + bindKey + "BLINK-REG-DEVICE-2013");
        attibutes.put("deviceid", deviceId);
        attibutes.put("cloudPushId", devicePushId);
        attibutes.put("deviceVersion", deviceVersion);
        attibutes.put("bindPasswd", BindPasswd);

        // di hashes the four sent fields plus bindPasswd and the suffix in this order, so changing
        // any field or the order changes the checksum the server checks.
        String di = MD5(deviceId +devicePushId + deviceVersion + BindPasswd + "BLINK-REG-DEVICE-2013");
        attibutes.put("di", di);

        String strResult = "";
        // Cleared before the request so a later failure message belongs to this call.
        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "RegisterDevice", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "registerDevice:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "registerDevice:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Unknown Exception" + e.toString();
            Log.e("BLINK", "registerDevice:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "registerDevice response:" + strResult);
        try
        {
            JSONObject jsonResult = new JSONObject(strResult);
            // A reply without an integer errno throws JSONException and returns -4.
            int errno = jsonResult.getInt("errno");

            if (errno != 0)
            {
                lastCallDesc =jsonResult.getString("desc");
                // desc is read only on the error path; a reply with a nonzero errno but no desc
                // falls into the JSONException catch and returns -4.
                Log.e("BLINK", "registerDevice return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }
        } catch (JSONException e)
        {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "registerDevice: Parse json error: " + e.toString());
            return -4;
        }

        Log.d("BLINK", "registerDevice success");
        return 0;
    }
    /**
     * Fetches the service public key unless the cached one is less than 600 seconds old; sends the
     * cached mtime so the server can compare, then keeps any non-empty pubkey and positive mtime
     * from the reply. Returns 0, the server errno, or -1 to -4.
     */
    public  int getServicePublicKey()
    {
        // Milliseconds divided by 1000, so all cache times are whole seconds.
        long now = new Date().getTime()/1000;
        // With a key and mtime cached, a fetch at second 1000 and now at second 1500 gives 500 <
        // 600, so no request is sent; at second 1600 the difference is 600 and a new fetch starts.
        if ((servicePubKey.length() > 0) && (servicePubKeyTime > 0) && (now - servicePubKeyFetchTime < 600 ))
        {
            Log.e("BLINK", "last servicePubKey get time:" + servicePubKeyFetchTime + ", now:" + now);
            return 0;
        }
        Map<String, String> attibutes = new HashMap<String, String>();
        // mtime goes out only when both a key and a positive mtime are cached; the first call
        // sends an empty form.
        if ((servicePubKey.length() > 0) && (servicePubKeyTime > 0)) attibutes.put("mtime", Integer.toString(servicePubKeyTime));
        String strResult = "";
        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "GetServicePubKey", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "getServicePublicKey:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "getServicePublicKey:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Unknown Exception:" + e.toString();
            Log.e("BLINK", "getServicePublicKey:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "getServicePublicKey response:" + strResult);
        JSONObject jsonResult;
        try
        {
            jsonResult = new JSONObject(strResult);
            int errno = jsonResult.getInt("errno");

            if (errno != 0)
            {
                lastCallDesc =jsonResult.getString("desc");
                Log.e("BLINK", "getServicePublicKey return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }
        } catch (JSONException e)
        {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "getServicePublicKey: Parse json error: " + e.toString());
            return -4;
        }
        try
        {
            // mtime and pubkey are optional: a missing field throws JSONException here, which is
            // only logged, so the cached key stays and 0 is still returned.
            int mtime = jsonResult.getInt("mtime");
            if (mtime > 0)
            {
                servicePubKeyTime = mtime;
                Log.d("BLINK", "getServicePublicKey: update servicePubKeyTime to " + servicePubKeyTime + " :"
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(mtime * 1000L)));
            }

            String pubkey = jsonResult.getString("pubkey");
            if (pubkey.length() > 0)
            {
                servicePubKey = pubkey;
                Log.d("BLINK", "getServicePublicKey: " + pubkey);
            }
        }catch (JSONException e)
        {
            Log.d("BLINK", "getServicePublicKey: mtime or pubkey not found in response: " + e.toString());
        }


        // Set after any errno 0 reply, even one without a new key, which restarts the 600-second
        // window.
        servicePubKeyFetchTime = now;

        return 0;
    }
    /**
     * Asks the cloud to connect an app user to a device, then decrypts encText with servicePubKey
     * into JSON holding key, devicePushId and baiduid, and stores the connection key, app private
     * key and push id under deviceId. Codes: -1 URL, -16 timeout, -2 IO, -3 other, -4 reply JSON,
     * -15 encoding, -5 to -12 key and cipher errors, -13 decrypted JSON, else server errno.
     */
    public  int connectDevice( String bduss, String baiduApppushId, String deviceId)
    {
        Map<String, String> attibutes = new HashMap<String, String>();
        attibutes.put("bduss", bduss);
        attibutes.put("appPushId", baiduApppushId);
        attibutes.put("deviceid", deviceId);

        String strResult = "";
        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "ConnectDevice", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "connectDevice:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (SocketTimeoutException e)
        {
            lastCallDesc = "SocketTimeoutException:" + e.toString();
            Log.e("BLINK", "connectDevice:SocketTimeoutException: " + e.toString());
            return -16;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "connectDevice:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Unknown Exception:" + e.toString();
            Log.e("BLINK", "connectDevice:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "connectDevice response:" + strResult);

        String encText;
        String appPrivateKey;
        try {
            JSONObject jsonResult = new JSONObject(strResult);
            int errno = jsonResult.getInt("errno");

            if (errno != 0) {
                lastCallDesc = jsonResult.getString("desc");
                Log.e("BLINK", "connectDevice return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }

            //decode the retuns encText
            appPrivateKey = jsonResult.getString("appPrivateKey");
            Log.d("BLINK", "appPrivateKey received, len = " + appPrivateKey.length());

            encText = jsonResult.getString("encText");
            Log.d("BLINK", "encText:" + encText);

        } catch (JSONException e) {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "connectDevice: Parse json error: " + e.toString());
            return -4;
        }

        byte[] encBytes = null;
        try {
            // encText is one Base64 RSA block; the decode below needs servicePubKey from an
            // earlier getServicePublicKey call.
            encBytes = Base64.decode(encText.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {
            lastCallDesc = "UnsupportedEncodingException:" + e.toString();
            Log.e("BLINK", "connectDevice: Base64.decode error: " + e.toString());
            return -15;
        }

        Log.d("BLINK", "base64decoded len = " + encBytes.length + ", hex:" + buf2HexString(encBytes));
        //处理返回值
        try
        {
            byte[] b64keyBytes = decodeKeyBytes(servicePubKey);
            if (b64keyBytes == null)
            {
                lastCallDesc = "getKeyBytesFromStr eroor";
                Log.e("BLINK", "getKeyBytesFromStr:" + servicePubKey + " error");
                return -5;
            }

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            //step2 除去不必要的前后缀，取出关键字段的完整密钥字串对应的字节数组
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(b64keyBytes);

            //关键步骤3，生成公钥
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");

            // Same public-key decryption as decryptWithServicePubKey, but each failure type gets
            // its own return code instead of null.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decrypted = cipher.doFinal(encBytes);
            Log.d("BLINK", "cipher decrypted len = " + decrypted.length);

            String dstText =new String(decrypted);
            Log.d("BLINK", "plainText len:" + dstText.length());

            // The plaintext must be a JSON object with string fields key, devicePushId and
            // baiduid; any missing one returns -13.
            JSONObject jsonAfterDecrypt = new JSONObject(dstText);

            String connKey = jsonAfterDecrypt.getString("key");
            String devicePushId = jsonAfterDecrypt.getString("devicePushId");

            baiduId = jsonAfterDecrypt.getString("baiduid");

            Log.d("BLINK", "connKey received");
            Log.d("BLINK", "devicePushId:" + devicePushId);
            Log.d("BLINK", "baiduId:" + baiduId);

            // All three maps are written only after every field parsed, so a failed connect leaves
            // earlier entries for this device unchanged; a repeat connect replaces them.
            appPrivateKeys.put(deviceId, appPrivateKey);
            connKeys.put(deviceId, connKey );
            devicePushIds.put(deviceId, devicePushId);
            return 0;
        }
        catch (JSONException e)
        {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "connectDevice: Parse json error: " + e.toString());
            return -13;
        }
        catch (NoSuchAlgorithmException e)
        {
            lastCallDesc = "NoSuchAlgorithmException" + e.toString();
            Log.e("BLINK", "connectDevice: NoSuchAlgorithmException:" + e.toString());
            return -6;
        }
        catch (java.security.spec.InvalidKeySpecException e)
        {
            lastCallDesc = "InvalidKeySpecException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -7;
        }
        catch (NoSuchPaddingException e)
        {
            lastCallDesc = "NoSuchPaddingException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -8;
        }
        catch (InvalidKeyException e)
        {
            lastCallDesc = "InvalidKeyException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -9;
        }
        catch (BadPaddingException e)
        {
            lastCallDesc = "BadPaddingException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -10;
        }
        catch (IllegalBlockSizeException e)
        {
            lastCallDesc = "IllegalBlockSizeException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -11;
        }
        catch (NoSuchProviderException e)
        {
            lastCallDesc = "NoSuchProviderException" + e.toString();
            Log.e("BLINK", "connectDevice:" + lastCallDesc);
            return -12;
        }
    }

    /**
     * Binds a device to the user identified by the bduss value, proving knowledge of bindKey
     * through passwd; returns 0, the server errno, or -1 URL, -5 timeout, -2 IO, -3 other, -4
     * JSON.
     */
    public  int bindDevice( String DeviceId, String devicePushId, String buss, String bindKey)
    {
        Map<String, String> attibutes = new HashMap<String, String>();
        // The inner MD5 equals registerDevice's bindPasswd, so passwd = MD5(DeviceId + bindPasswd
        // + suffix); the outer hash must keep this exact concatenation to match what the server
        // derives.
        String pass = MD5(DeviceId + MD5(DeviceId + bindKey + "BLINK-REG-DEVICE-2013")+ "BLINK-REG-DEVICE-2013"  );

        Log.d("BLINK", "MD5 round 1 done");

        Log.d("BLINK", "MD5 round 2 done");

        attibutes.put("bduss", buss);
        attibutes.put("deviceid", DeviceId);
        attibutes.put("devicepushid", devicePushId);
        attibutes.put("passwd", pass);

        String strResult = "";

        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "BindDevice2", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "bindDevice:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (SocketTimeoutException e)
        {
            lastCallDesc = "SocketTimeoutException:" + e.toString();
            Log.e("BLINK", "bindDevice:SocketTimeoutException: " + e.toString());
            return -5;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "bindDevice:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Unknown Exception:" + e.toString();
            Log.e("BLINK", "bindDevice:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "bindDevice response:" + strResult);
        try
        {
            JSONObject jsonResult = new JSONObject(strResult);
            int errno = jsonResult.getInt("errno");

            if (errno != 0)
            {
                lastCallDesc =jsonResult.getString("desc");
                Log.e("BLINK", "bindDevice return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }
        } catch (JSONException e)
        {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "bindDevice: Parse json error: " + e.toString());
            return -4;
        }

        Log.d("BLINK", "bindDevice success");
        return 0;
    }

    /**
     * Removes the binding between the user given by buss and the device; returns 0, the server
     * errno, or -1 URL, -2 IO, -3 other, -4 JSON; timeouts count as IO errors here.
     */
    public  int UnBindDevice( String buss, String DeviceId)
    {
        Map<String, String> attibutes = new HashMap<String, String>();

        attibutes.put("bduss", buss);
        attibutes.put("deviceid", DeviceId);

        String strResult = "";

        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "UnBindDevice", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "UnBindDevice:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "UnBindDevice:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Unknown Exception" + e.toString();
            Log.e("BLINK", "UnBindDevice:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "UnBindDevice response:" + strResult);
        try
        {
            JSONObject jsonResult = new JSONObject(strResult);
            int errno = jsonResult.getInt("errno");

            if (errno != 0)
            {
                lastCallDesc =jsonResult.getString("desc");
                Log.e("BLINK", "UnBindDevice return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }
        } catch (JSONException e)
        {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "UnBindDevice: Parse json error: " + e.toString());
            return -4;
        }

        Log.d("BLINK", "UnBindDevice success");
        return 0;
    }

    /**
     * Fetches the user's devices and appends one map per device to Arlist, turning each field into
     * a string; returns 0, the server errno, or -1 URL, -5 timeout, -2 IO, -3 other, -4 JSON.
     */
    public  int getDeviceList( String bduss,  ArrayList<Map> Arlist)
    {
        Map<String, String> attibutes = new HashMap<String, String>();
        attibutes.put("bduss", bduss);

        String strResult = "";

        lastCallDesc = "";
        try
        {
            strResult = fetchHttpConnection(server() + "GetDeviceList", attibutes);
        }
        catch (MalformedURLException e)
        {
            lastCallDesc = "MalformedURLException:" + e.toString();
            Log.e("BLINK", "getDeviceList:MalformedURLException: " + e.toString());
            return -1;
        }
        catch (SocketTimeoutException e)
        {
            lastCallDesc = "SocketTimeoutException:" + e.toString();
            Log.e("BLINK", "getDeviceList:SocketTimeoutException: " + e.toString());
            return -5;
        }
        catch (IOException e)
        {
            lastCallDesc = "IOException:" + e.toString();
            Log.e("BLINK", "getDeviceList:IOException: " + e.toString());
            return -2;
        }
        catch (Exception e)
        {
            lastCallDesc = "Exception:" + e.toString();
            Log.e("BLINK", "getDeviceList:Exception: " + e.toString());
            return -3;
        }

        Log.d("BLINK", "getDeviceList response:" + strResult);
        try
        {
            JSONObject jsonResult = new JSONObject(strResult);
            int errno = jsonResult.getInt("errno");

            if (errno != 0)
            {
                lastCallDesc =jsonResult.getString("desc");
                Log.e("BLINK", "getDeviceList return error:" + errno + ", desc:" + jsonResult.getString("desc"));
                return errno;
            }
            Log.d("BLINK", "getDeviceList  success");
            // A reply with errno 0 but no devices array throws JSONException and returns -4.
            JSONArray DeviceList = jsonResult.getJSONArray("devices");

            for (int i = 0; i < DeviceList.length(); i++)
            {
                JSONObject ob = DeviceList.getJSONObject(i);

                // Each device object becomes a flat String map; keys come from the JSON object and
                // values from getString.
                Map<String, String> jsonResultchild = new HashMap<String, String>();
                Iterator iterator = ob.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = ob.getString(key);
                    jsonResultchild.put(key, value);
                }
                // Arlist is appended to, not cleared, so entries from earlier calls stay in front;
                // a JSON failure part-way leaves the devices already added.
                Arlist.add(jsonResultchild);
            }
                // Logs every entry in Arlist, including any that were there before this call.
                for (int i = 0; i < Arlist.size(); i++)
                {
                    Map<String, String> Arlistchild = Arlist.get(i);
                    Iterator iterator = Arlistchild.entrySet().iterator();
                    while (iterator.hasNext())
                    {
                        Map.Entry e = (Map.Entry) iterator.next();
                        Log.d("BLINK", i + "," + e.getKey() + ":" + e.getValue());
                    }
                }

            } catch (JSONException e)
            {
                lastCallDesc = "JSONException:" + e.toString();
                Log.e("BLINK", "bindDevice: Parse json error: " + e.toString());
                return -4;
            }

            return 0;
        }
    /**
     * Sends a signed push_msg request to the push channel REST endpoint, retrying up to three
     * times; returns 0 on status 200, else the last status or -1, -2, -3 for URL, IO and other
     * failures.
     */
    public  int sendPushMsg(
                                    String apiKey,
                                    String secretKey,
                                    String userId,
                                    String msgKeys,
                                    String jsonMessages)
    {
        // TreeMap keeps keys in sorted order, which the sign computation below depends on.
        Map<String, String> attibutes = new TreeMap<String, String>();

        // Timestamp in whole seconds.
        long now = System.currentTimeMillis() / 1000L;
        attibutes.put("timestamp", (now) + "");

        attibutes.put("method", "push_msg");

        attibutes.put("apikey", apiKey);
        attibutes.put("user_id", userId);

        attibutes.put("push_type", "1");
        attibutes.put("device_type", "3");
        attibutes.put("message_type", "0");
        attibutes.put("tag", "blink-android-push-msg");
        attibutes.put("msg_keys", msgKeys);

        attibutes.put("messages", jsonMessages);

        // message_expires is given in seconds.
        attibutes.put("message_expires" , "120"); //2分鐘


        String encodeString = "";
        // The string to sign is "POST", the endpoint URL, each key=value in sorted key order with
        // no separators, then secretKey; for example apikey=K sorts before device_type=3, so it
        // reads ...apikeyKdevice_type3... before the secret.
        encodeString += "POST" + "http://channel.api.duapp.com/rest/2.0/channel/channel";

        for (Map.Entry<String, String> entry : attibutes.entrySet())
        {
            String key = entry.getKey();
            String val = entry.getValue();
            encodeString += key + "=" + val;
        }
        encodeString += secretKey;
        try {
            // The whole string is URL-encoded as UTF-8 before hashing, so spaces become '+'.
            encodeString = URLEncoder.encode(encodeString, "utf-8");
            if (encodeString != null)
            {
                // URLEncoder leaves '*' as is, so it is replaced with %2A by hand before hashing.
                encodeString = encodeString.replaceAll("\\*", "%2A");
            }

            Log.d("BLINK", "encodeString len: " + encodeString.length());


            String sign = MD5(encodeString);

            // sign is added after hashing, so it is not part of its own input; if UTF-8 encoding
            // failed, no sign is sent.
            attibutes.put("sign", sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String strResult = "";
        lastCallDesc = "";

        // The check runs with 3, 2 and 1 before decrementing, so there are at most three passes;
        // RetryTimes is 0 during the third, so each failure path returns then instead of
        // continuing.
        int RetryTimes = 3;
        while (RetryTimes-- > 0)
        {
            int res = 0;
            try
            {
                // The response body comes back through the map entry HTTP_RESPONSE.
                res = fetchHttpConnection2("http://channel.api.duapp.com/rest/2.0/channel/channel", attibutes);
                strResult = attibutes.get("HTTP_RESPONSE");
            }
            catch (MalformedURLException e)
            {
                lastCallDesc = "MalformedURLException:" + e.toString();
                Log.e("BLINK", "sendPushMsg:MalformedURLException: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -1;
                }
                else
                    continue;
            }
            catch (IOException e)
            {
                lastCallDesc = "IOException:" + e.toString();
                Log.e("BLINK", "sendPushMsg:IOException: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -2;
                }
                else
                    continue;
            }
            catch (Exception e)
            {
                lastCallDesc = "Unknown Exception:" + e.toString();
                Log.e("BLINK", "sendPushMsg:Exception: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -3;
                }
                else
                    continue;
            }

            Log.d("BLINK", "sendPushMsg response:" + strResult);

            // Because error statuses of 400 or more throw IOException earlier, this branch sees
            // only other non-200 codes below 400.
            if (res != 200)
            {
                if (RetryTimes <= 0)
                {
                    lastCallDesc = "http " + res + ": " + strResult;
                    Log.d("BLINK", "sendPushMsg error. " + res + ", " + strResult);
                    return res;
                }
                else
                    continue;
            }
            else
            {
                Log.d("BLINK", "sendPushMsg success");
                return 0;
            }
        }
        return -3;
    }
    /**
     * Sends a sendmsgtouser request with a vcode instead of a secret-key signature, retrying up to
     * three times with the same status and error codes as sendPushMsg.
     */
    public  int sendPushMsgToUser(
            String appId,
            String apiKey,
            String userId,
            String msgKeys,
            String jsonMessages)
    {
        // A HashMap is enough here since no signature depends on key order.
        Map<String, String> attibutes = new HashMap<String, String>();

        long now = System.currentTimeMillis() / 1000L;
        attibutes.put("timestamp", (now) + "");
        // Expires one day after the timestamp: now = 1000 gives 1000 + 86400 = 87400.
        attibutes.put("expires", (now + 3600 * 24) + ""); //1 day

        attibutes.put("v", "1");

        try
        {
            // vcode is the MD5 of the timestamp with "bccs" appended, URL-encoded first; if
            // encoding failed, vcode is not sent.
            attibutes.put("vcode", MD5(URLEncoder.encode(now + "bccs", "UTF-8")));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        attibutes.put("method", "sendmsgtouser");
        attibutes.put("appid", appId);
        attibutes.put("user_id", userId); //user id
        attibutes.put("apikey", apiKey);
        attibutes.put("msg_keys", msgKeys);
        attibutes.put("messages", jsonMessages);
        attibutes.put("message_expires" , "120"); //2分鐘


        String strResult = "";
        lastCallDesc = "";

        // Same three-pass retry as sendPushMsg: the third pass returns on every failure.
        int RetryTimes = 3;
        while (RetryTimes-- > 0)
        {
            int res = 0;
            try
            {
                res = fetchHttpConnection2("http://channel.api.duapp.com/rest/2.0/channel/channel", attibutes);
                strResult = attibutes.get("HTTP_RESPONSE");
            }
            catch (MalformedURLException e)
            {
                lastCallDesc = "MalformedURLException:" + e.toString();
                Log.e("BLINK", "sendPushMsgToUser:MalformedURLException: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -1;
                }
                else
                    continue;
            }
            catch (IOException e)
            {
                lastCallDesc = "IOException:" + e.toString();
                Log.e("BLINK", "sendPushMsgToUser:IOException: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -2;
                }
                else
                    continue;
            }
            catch (Exception e)
            {
                lastCallDesc = "Unknown Exception:" + e.toString();
                Log.e("BLINK", "sendPushMsgToUser:Exception: " + e.toString());
                if (RetryTimes <= 0)
                {
                    return -3;
                }
                else
                    continue;
            }

            Log.d("BLINK", "sendPushMsgToUser response:" + strResult);

            if (res != 200)
            {
                if (RetryTimes <= 0)
                {
                    lastCallDesc = "http " + res + ": " + strResult;
                    Log.d("BLINK", "sendPushMsgToUser error. " + res + ", " + strResult);
                    return res;
                }
                else
                    continue;
            }
            else
            {
                Log.d("BLINK", "sendPushMsgToUser success");
                return 0;
            }
        }
        return -3;
    }
    /**
     * Encrypts msg with RC4 under the key bytes of connKey plus a fixed suffix; returns null for
     * null input or on any cipher error, setting lastCallDesc only in the error case.
     */
    public  byte[] RC4EncryptMessage( String connKey,  byte[] msg)
    {
        byte[] sret = null;
        if (msg != null)
        {
            try {
                // Both RC4 methods derive the key the same way, so a message encrypted with a
                // connKey decrypts only with that same connKey.
                SecretKeySpec rc4Key = new SecretKeySpec((connKey + "BLINK-DATA-KEY").getBytes(), "RC4");
                Cipher cipher = Cipher.getInstance("RC4");
                cipher.init(Cipher.ENCRYPT_MODE, rc4Key);
                // RC4 is a stream cipher, so the output has exactly the length of msg.
                return cipher.doFinal(msg);
            } catch (NoSuchAlgorithmException e)
            {
                lastCallDesc = "NoSuchAlgorithmException:" + e.toString();
            } catch (NoSuchPaddingException e)
            {
                lastCallDesc = "NoSuchPaddingException:" + e.toString();
            } catch (InvalidKeyException e)
            {
                lastCallDesc = "InvalidKeyException:" + e.toString();
            } catch (BadPaddingException e)
            {
                lastCallDesc = "BadPaddingException:" + e.toString();
            }  catch (IllegalBlockSizeException e)
            {
                lastCallDesc = "IllegalBlockSizeException:" + e.toString();
            }
            Log.e("BLINK", "RC4EncryptMessage error. " + lastCallDesc);
        }
        // Reached only for null msg or after a caught exception.
        return sret;
    }
    /**
     * Reverses RC4EncryptMessage with the same derived key; RC4 keeps no padding, so a wrong key
     * yields wrong bytes rather than an error, and null is returned only for null input or a
     * cipher error.
     */
    public  byte[] RC4DecryptMessage( String connKey,  byte[] msg)
    {
        byte[] sret = null;
        if (msg != null)
        {
            try {
                SecretKeySpec rc4Key = new SecretKeySpec((connKey + "BLINK-DATA-KEY").getBytes(), "RC4");
                Cipher cipher = Cipher.getInstance("RC4");
                cipher.init(Cipher.DECRYPT_MODE, rc4Key);
                return cipher.doFinal(msg);
            } catch (NoSuchAlgorithmException e)
            {
                lastCallDesc = "NoSuchAlgorithmException:" + e.toString();
            } catch (NoSuchPaddingException e)
            {
                lastCallDesc = "NoSuchPaddingException:" + e.toString();
            } catch (InvalidKeyException e)
            {
                lastCallDesc = "InvalidKeyException:" + e.toString();
            } catch (BadPaddingException e)
            {
                lastCallDesc = "BadPaddingException:" + e.toString();
            }  catch (IllegalBlockSizeException e)
            {
                lastCallDesc = "IllegalBlockSizeException:" + e.toString();
            }
            Log.e("BLINK", "RC4DecryptMessage error. " + lastCallDesc);
        }
        return sret;
    }
    /**
     * Signs plaintext with MD5withRSA under a PKCS#8 private key given as key text; returns the
     * signature bytes, or null with lastCallDesc set if the key does not decode or signing fails.
     */
    public byte[] RsaSignatrue( String privateKey,  byte[] plaintext)
    {
        // decodeKeyBytes drops lines starting with '-' and Base64-decodes the rest, so the text
        // must be a Base64 PKCS#8 body.
        byte[] skeyBytes = decodeKeyBytes(privateKey);
        if (skeyBytes == null)
        {
            lastCallDesc = "getKeyBytesFromStr eroor";
            Log.e("BLINK", "getKeyBytesFromStr: private key error");
            return null;
        }

        try {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //step2 除去不必要的前後缀，取出关键字段的完整密钥字串对应的字节数组
        PKCS8EncodedKeySpec x509KeySpec = new PKCS8EncodedKeySpec(skeyBytes);

        //关键步骤3，生成私钥
        RSAPrivateKey rsaPrivKey = (RSAPrivateKey) keyFactory.generatePrivate(x509KeySpec);

            // RsaVerify uses the same algorithm name, so signatures made here verify there with
            // the matching public key.
            Signature sig = Signature.getInstance("MD5WithRSA");
            sig.initSign(rsaPrivKey);
            sig.update(plaintext);
            return sig.sign();
        } catch (NoSuchAlgorithmException e) {
            lastCallDesc = "NoSuchAlgorithmException:" + e.toString();
        } catch (java.security.spec.InvalidKeySpecException e) {
            lastCallDesc = "InvalidKeySpecException:" + e.toString();
        } catch (InvalidKeyException e) {
            lastCallDesc = "InvalidKeyException:" + e.toString();
        } catch (SignatureException e) {
            lastCallDesc = "SignatureException:" + e.toString();
        }
        Log.e("BLINK", "RsaSignatrueWithPrivate:" + lastCallDesc);
        return null;
    }
    /**
     * Verifies an MD5withRSA signature over magic with an X.509 public key given as key text;
     * returns 1 if valid, 0 if it does not match, -1 if the key text fails to decode, -2 on other
     * key or signature errors.
     */
    public  int RsaVerify( String pkey,  byte[] magic,  byte[] signatrue)
    {
        byte[] skeyBytes = decodeKeyBytes(pkey);
        if (skeyBytes == null)
        {
            lastCallDesc = "getKeyBytesFromStr eroor";
            Log.e("BLINK", "getKeyBytesFromStr:" + pkey + " error");
            return -1;
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            //step2 除去不必要的前後缀，取出关键字段的完整密钥字串对应的字节数组
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(skeyBytes);

            //关键步骤3，生成公钥
            RSAPublicKey rsaPubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
                Signature sign = Signature.getInstance("MD5WithRSA");
                sign.initVerify(rsaPubKey);
                sign.update(magic);
                // verify returns false for a well-formed but wrong signature; a malformed one
                // raises SignatureException and gives -2.
                if (sign.verify(signatrue)) {
                    Log.d("BLINK", "signatrue verify success");
                } else {
                    Log.d("BLINK", "signatrue verify fail");
                    return 0;
                }
            return 1;
        } catch (NoSuchAlgorithmException e) {
            lastCallDesc = "NoSuchAlgorithmException:" + e.toString();
        } catch (java.security.spec.InvalidKeySpecException e) {
            lastCallDesc = "InvalidKeySpecException:" + e.toString();
        } catch (InvalidKeyException e) {
            lastCallDesc = "InvalidKeyException:" + e.toString();
        } catch (SignatureException e) {
            lastCallDesc = "SignatureException:" + e.toString();
        }
        Log.e("BLINK", "RsaSignatrueWithPrivate:" + lastCallDesc);

        return -2;
    }
    /**
     * Builds a command 1 request packet for deviceId: the message is RC4-encrypted with that
     * device's connKey and the plaintext is signed with its app private key. Needs a successful
     * connectDevice for deviceId; returns the packet bytes or null with lastCallDesc set.
     */
    public  byte[] encodeRequest( String deviceId,  byte[] message, String pushId, String userBaiduId, int packetId, int packetSubId)
    {
        lastCallDesc = "";
        // Both keys come from connectDevice; an empty or absent entry stops here before any crypto
        // runs.
        String connKey = connKeys.get(deviceId);
        if ((connKey == null) || (connKey.length() == 0))
        {
            lastCallDesc = "connKey not found";
            Log.e("BLINK", "connKey not found. call connect Device first");
            return null;
        }
        String appPrivateKey =  appPrivateKeys.get(deviceId);
        if ((appPrivateKey == null) || (appPrivateKey.length() == 0))
        {
            lastCallDesc = "appPrivateKey not found";
            Log.e("BLINK", "appPrivateKey not found. call connect Device first");
            return null;
        }
        Log.d("BLINK", "encodeRequest using connKey of device:" + deviceId);
        BlinkPack pack = new BlinkPack();

        pack.setCmd((byte)1);
        pack.setBaiduid(userBaiduId);
        pack.setAppPushId(pushId);
        pack.setDeviceId(deviceId);
        pack.setMessage(this.RC4EncryptMessage(connKey, message));
        // The signature is over the plaintext message, so the receiver must decrypt before it can
        // verify, as analyzeDataPacket does for command 1.
        pack.setDigest(this.RsaSignatrue(appPrivateKey, message));

        pack.setPacketId(packetId);
        pack.setPacketSubId(packetSubId);

        // A null from either crypto step is caught here, after both have run.
        if (pack.getMessage() == null)
        {
            lastCallDesc = "RC4 encrypt message error";
            Log.e("BLINK", "RC4 encrypt message error");
            return null;
        }
        if (pack.getDigest() == null)
        {
            lastCallDesc = "RSA signatrue message error";
            Log.e("BLINK", "RSA signatrue message error");
            return null;
        }
        // The first call passes no buffer and its result is used as the buffer size; the second
        // fills the buffer and a negative result means failure.
        int len = pack.makeBlinkPack(null, 0, 0);
        byte[] requestBuf = new byte[len];
        int res = pack.makeBlinkPack(requestBuf, 0, len);
        if (res < 0)
        {
            lastCallDesc = "makeBlinkPack error";
            Log.e("BLINK", "makeBlinkPack error");
            return null;
        }
        Log.d("BLINK", "encodeRequest: res = " + res + ", len = " + len);
        return requestBuf;
    }
    /**
     * Builds a command 2 reply packet to the user that sent a request, encrypting message with the
     * connKey that analyzeConnPacket stored under userId + pushId; no signature is attached.
     * Returns the packet bytes or null.
     */
    public  byte[] encodeResponse( String userId, String pushId, byte[] message, String deviceId, int packetId, int packetSubId)
    {
        // Must be built the same way as in analyzeConnPacket, bid followed by pushid, or the
        // lookup misses.
        String key = userId + pushId;

        String connKey = userConnKeys.get(key);
        if ((connKey == null) || (connKey.length() == 0))
        {
            lastCallDesc = "connKey not found";
            Log.e("BLINK", "connKey not found for key:" + key);
            return null;
        }
        Log.d("BLINK", "encodeResponse using connKey for key:" + key);
        BlinkPack pack = new BlinkPack();

        pack.setCmd((byte)2);
        pack.setBaiduid(userId);
        pack.setAppPushId(pushId);
        pack.setDeviceId(deviceId);
        pack.setMessage(this.RC4EncryptMessage(connKey, message));
        pack.setPacketId(packetId);
        pack.setPacketSubId(packetSubId);


        // Same two-pass sizing as encodeRequest: size first with no buffer, then fill.
        int len = pack.makeBlinkPack(null, 0, 0);
        byte[] requestBuf = new byte[len];
        int res = pack.makeBlinkPack(requestBuf, 0, len);
        if (res < 0)
        {
            lastCallDesc = "makeBlinkPack error";
            Log.e("BLINK", "makeBlinkPack error");
            return null;
        }
        Log.d("BLINK", "encodeResponse: res = " + res + ", len = " + len);
        return requestBuf;
    }
    /**
     * Reads one incoming packet: a connect packet updates the user key tables and returns null;
     * otherwise the packet is parsed, and command 1 is decrypted and verified, command 2
     * decrypted, command 3 returned as parsed and any other command rejected. Returns null with
     * lastCallDesc set on any failure.
     */
    public BlinkPack analyzeDataPacket( byte[] data)
    {
        BlinkPack result = null;
        // Connect packets always yield null here and the result of analyzeConnPacket is discarded,
        // so callers learn of its failures only through its log.
        if (isConnPacket(data))
        {
            lastCallDesc = "connectDevice packet recv from server";
            analyzeConnPacket(data);
        }
        else
        {
            result = new BlinkPack();
            // Parses the whole array; any nonzero result is treated as a bad packet.
            int res = result.anlyzeBlinkPack(data, 0, data.length);
            if (res != 0)
            {
                result = null;
                lastCallDesc = "anlyzeBlinkPack error";
            }
            else
            {
                // Each case replaces the encrypted message with plaintext only after every check
                // passes, so a non-null result for commands 1 and 2 always holds decrypted data.
                switch (result.getCmd()) {
                    case 1:
                        //request: decrypt with the connection key of the sender and verify its signature
                        String baiduId = result.getBaiduid();
                        String appPushId = result.getAppPushId();
                        if ((baiduId == null) || (appPushId == null))
                        {
                            lastCallDesc = "baiduId or appPushId not found in BlinkPack";
                            result = null;
                        }
                        else
                        {
                            // Both entries come from an earlier connect packet for this baiduid
                            // and app push id; the key is their plain concatenation, matching
                            // analyzeConnPacket.
                            String connKey = userConnKeys.get(baiduId+appPushId);
                            String publicKey =  appPublicKeys.get(baiduId+appPushId);
                            if ((connKey == null) || (publicKey == null))
                            {
                                lastCallDesc = "connKey or appPublicKey not recved from server. baiduid = " + baiduId + ", apppushid=" + appPushId;
                                result = null;
                            }
                            else
                            {
                                Log.d("BLINK","dec reqeust for baiduid:" + baiduId);
                                byte[] message = RC4DecryptMessage(connKey, result.getMessage());
                                if (message == null)
                                {
                                    lastCallDesc = "RC4DecryptMessage using key("+ connKey +") error";
                                    result = null;
                                }
                                else
                                {
                                    // Only a return of exactly 1 is accepted; a signature mismatch
                                    // (0) and key errors (-1, -2) all reject the packet.
                                    int ret = RsaVerify(publicKey, message, result.getDigest());
                                    if (ret != 1)
                                    {
                                        lastCallDesc = "RsaVerify failed, r = " + ret;
                                        result = null;
                                    }
                                    else
                                    {
                                        Log.d("BLINK", "decode request Message:" + new String(message));
                                        result.setMessage(message);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        //response: decrypt with the connection key of the device
                        String deviceId = result.getDeviceId();
                        if (deviceId == null)
                        {
                            lastCallDesc = "deviceId not found in BlinkPack";
                            result = null;
                        }
                        else
                        {
                            String connKey = connKeys.get(deviceId);
                            if ( connKey == null)
                            {
                                lastCallDesc = "connKey not found for deviceId:" + deviceId;
                                result = null;
                            }
                            else
                            {
                                Log.d("BLINK","dec response for deviceId:" + deviceId);
                                // A reply with no message is passed through as is, with only the
                                // deviceId lookup checked.
                                if (result.getMessage() != null)
                                {
                                    byte[] message = RC4DecryptMessage(connKey, result.getMessage());
                                    if (message == null)
                                    {
                                        lastCallDesc = "RC4DecryptMessage using key("+ connKey +") error";
                                        result = null;
                                    }
                                    else
                                    {
                                        Log.d("BLINK", "decode response Message:" + message);
                                        result.setMessage(message);
                                    }
                                }
                            }
                        }
                        break;
                    // Command 3 is returned without any decryption or key check.
                    case 3 :
                        break;
                    default:
                        lastCallDesc = "Unknow CMD:" + result.getCmd();
                        result = null;
                        break;
                }
            }
        }
        return result;
    }
    /**
     * Describes the most recent failure, or "" if no failure happened since the last call that
     * resets it.
     */
    public  String getLastCallDesc()
    {
        return lastCallDesc;
    }

    /**
     * True when data is longer than the 14-character "connectDevice:" prefix and starts with it,
     * in any letter case; exactly 14 bytes returns false because nothing would follow the prefix.
     */
    public  boolean isConnPacket( byte[] data)
    {
        if (data.length > "connectDevice:".length())
        {
            // The first 14 bytes are decoded with the platform default charset before the
            // case-insensitive compare.
            String prefix = new String(data, 0, "connectDevice:".length());
            return  prefix.equalsIgnoreCase("connectDevice:");
        }
        return false;
    }
    /**
     * Takes the JSON after the "connectDevice:" prefix, decrypts its encText with the service
     * public key into key, bid and pushid, and stores the connection key and appPublicKey under
     * bid + pushid. Returns 0, -1 for JSON errors or -2 if decryption failed.
     */
    public  int analyzeConnPacket(byte[] data)
    {
        // Skips exactly the 14 prefix bytes, so callers must check isConnPacket first or the first
        // 14 bytes of JSON are lost.
        String strResult = new String(data, "connectDevice:".length(), data.length - "connectDevice:".length());
        Log.d("BLINK", "recv json:" + strResult);
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(strResult);
            String encText = jsonResult.getString("encText");
            String appPublicKey = jsonResult.getString("appPublicKey");

            // Needs servicePubKey from getServicePublicKey; on failure decryptWithServicePubKey
            // has already set lastCallDesc.
            String decryptStr = decryptWithServicePubKey(encText);
            if (decryptStr == null)
            {
                Log.e("BLINK", "anlyzeConnPacket: decrypt encText fail");
                return -2;
            }

            JSONObject jsonAfterDecrypt = new JSONObject(decryptStr);

            String connKey = jsonAfterDecrypt.getString("key");
            String baiduid = jsonAfterDecrypt.getString("bid");
            String devicePushId = jsonAfterDecrypt.getString("pushid");

            Log.d("BLINK", "baiduid:" + baiduid + ",appPublicKey:" + appPublicKey + ",appPushId:" + devicePushId);

            // Both maps are written together under the same key, so command 1 decoding finds
            // either both entries or neither; a later packet for the same pair replaces them.
            appPublicKeys.put(baiduid + devicePushId, appPublicKey);
            userConnKeys.put(baiduid + devicePushId, connKey);

            return 0;
        } catch (JSONException e) {
            lastCallDesc = "JSONException:" + e.toString();
            Log.e("BLINK", "anlyzeConnPacket: Parse json error: " + e.toString());
            return -1;
        }
    }

}
