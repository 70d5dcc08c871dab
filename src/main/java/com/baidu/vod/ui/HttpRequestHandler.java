/*
 * Runs on the looper it is given and turns numeric command messages into blocking HTTP requests to
 * port 8066 on the dongle. The requests fetch the config, start a scan, poll scan status and
 * results, save Wi-Fi settings, restore defaults, reboot, and show a background UI. Each result is
 * posted to thread.callbackHandler under the same what code. arg1 carries the HTTP status, or -1
 * when the request failed, and obj carries the body, the parsed data or the status code again.
 * Because every request blocks the looper, commands run one at a time in arrival order. Code 106
 * instead hands a UDP broadcast search to a separate thread, and 1000 stops the looper.
 */
package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpRequestHandler
 * 
 * HTTP请求处理类
 * 
 */
class HttpRequestHandler extends Handler {

    private static final String TAG = "HttpThread";

    /**
     * Owner thread, whose callbackHandler receives every reply. DongleSearchThread also reaches
     * its header parsing through this field.
     */
    final HttpThread thread;

    /** The dongle's address on its own access point; setting "vod.dongle.ip" points it elsewhere. */
    static String dongleIp() {
        // The property is read on every call, so a change made while running applies to the next
        // request.
        return System.getProperty("vod.dongle.ip", "192.168.5.1");
    }

    HttpRequestHandler(HttpThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        NetDiskLog.d(TAG, "httpThread get order: " + msg.what);
        switch (msg.what) {
        case 101:
            NetDiskLog.d(TAG, "start config: ");
            URL configUrl = null;
            HttpURLConnection httpcon = null;
            InputStreamReader reader = null;
            int responseCode = -1;
            String result = null;
            try {
                configUrl = new URL("http:/" + msg.obj.toString() + ":8066/config.xml");
                NetDiskLog.d(TAG, " configUrl: " + configUrl);
                httpcon = (HttpURLConnection) configUrl.openConnection();
                if (!("/" + dongleIp()).equals(msg.obj.toString())) {
                    httpcon.setConnectTimeout(8000);
                }
                // getInputStream throws for error statuses and for connect failures. The catch
                // then leaves responseCode at -1 and result at null.
                reader = new InputStreamReader(httpcon.getInputStream());
                BufferedReader br = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                String line = null;
                // readLine drops line ends and lines are appended without a separator, so a
                // multi-line XML body arrives as one string. The same holds in cases 102 and 103.
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                }
                result = buffer.toString();
                responseCode = httpcon.getResponseCode();
                NetDiskLog.d(TAG, "getconfig: result=" + result);
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (httpcon != null) {
                    httpcon.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The reply is sent even after a failure, so the receiver must handle arg1 == -1 and a
            // null obj.
            Message message = new Message();
            message.what = 101;
            message.arg1 = responseCode;
            message.obj = result;
            thread.callbackHandler.sendMessage(message);
            break;
        case 102:

            NetDiskLog.d(TAG, "start post start scan: ");
            URL url = null;
            HttpURLConnection connection = null;
            int postResponseCode = -1;
            String postResult = null;
            reader = null;
            try {
                // Scan start always goes to the default dongle address. The flag is sent both as a
                // header and as the form body "start=1".
                url = new URL("http://" + dongleIp() + ":8066/start_scan.cgi");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Charset", "utf-8");
                connection.setRequestProperty("start", "1");

                // The request body must be written and closed before reading the response. Opening
                // the output stream is what sends the POST.
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                dos.writeBytes("start=" + 1);
                dos.flush();
                dos.close();
                reader = new InputStreamReader(connection.getInputStream());
                BufferedReader br = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                String line = null;
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                }

                postResponseCode = connection.getResponseCode();
                postResult = buffer.toString();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Message msg102 = new Message();
            msg102.what = 102;
            msg102.arg1 = postResponseCode;
            msg102.obj = postResult;
            NetDiskLog.d(TAG, "start_scan: result=" + postResult);
            thread.callbackHandler.sendMessage(msg102);
            break;
        case 103:
            NetDiskLog.d(TAG, "start post get_status: ");

            InputStreamReader reader103 = null;
            HttpURLConnection httpcon103 = null;
            int responseCode103 = -1;
            String result103 = null;
            try {
                // Plain GET of the scan status. Its body and status are reported as in case 101,
                // with -1 and null on failure.
                httpcon103 = (HttpURLConnection) new URL("http://" + dongleIp() + ":8066/scan_status.xml")
                        .openConnection();
                reader103 = new InputStreamReader(httpcon103.getInputStream());
                BufferedReader buffer103 = new BufferedReader(reader103);
                StringBuffer result103s = new StringBuffer();
                String line = null;
                while ((line = buffer103.readLine()) != null) {
                    result103s.append(line);
                }
                result103 = result103s.toString();
                responseCode103 = httpcon103.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (httpcon103 != null) {
                    httpcon103.disconnect();
                }
                if (reader103 != null) {
                    try {
                        reader103.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Message msg103 = new Message();
            msg103.what = 103;
            msg103.arg1 = responseCode103;
            msg103.obj = result103;
            NetDiskLog.d(TAG, "GET_SCAN_STATUS: result=" + result103);
            thread.callbackHandler.sendMessage(msg103);
            break;
        case 104:
            NetDiskLog.d(TAG, "start post get_scan_result: ");
            // map stays null if the request fails before reading starts. A failure while parsing
            // still sends the entries already added.
            Map<String, Integer> map = null;
            InputStreamReader reader104 = null;
            HttpURLConnection httpcon104 = null;
            try {

                URL url104 = new URL("http://" + dongleIp() + ":8066/scan_result.xml");
                NetDiskLog.e(TAG, "reader: url: " + url104.toString());
                httpcon104 = (HttpURLConnection) url104.openConnection();
                reader104 = new InputStreamReader(httpcon104.getInputStream());
                NetDiskLog.d(TAG, "reader: " + reader104.toString());
                BufferedReader br = new BufferedReader(reader104);
                map = new HashMap<String, Integer>();
                String line;
                NetDiskLog.d(TAG, "line start ");
                while ((line = br.readLine()) != null) {
                    NetDiskLog.d(TAG, "GET_SCAN_RESULT  line =" + line);
                    // the device number is the first character after the first comma,
                    // the key is everything after the following comma
                    String line2 = line.substring(line.indexOf(",") + 1);
                    // Example: the line "x,3,HomeNet" gives line2 "3,HomeNet", device number 3 and
                    // key "HomeNet". A non-digit here throws NumberFormatException and stops
                    // parsing.
                    String strDevNO = line2.substring(0, 1);

                    int nDevNo = Integer.parseInt(strDevNO);

                    // If a line has no comma, indexOf gives -1 and the whole string is kept.
                    String line3 = line2.substring(line2.indexOf(",") + 1);

                    // A repeated key overwrites the earlier device number.
                    map.put(line3, nDevNo);
                }
                httpcon104.getResponseCode();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (httpcon104 != null) {
                    httpcon104.disconnect();
                }
                if (reader104 != null) {
                    try {
                        reader104.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This reply carries only the map in obj. arg1 is not set.
            Message msg104 = new Message();
            msg104.what = 104;
            msg104.obj = map;
            thread.callbackHandler.sendMessage(msg104);
            break;
        case 105:
            // The sender must put "type", "ssid" and "key" in the message's data Bundle. A missing
            // key is sent as an empty string.
            Bundle bData = msg.getData();
            int type = bData.getInt("type");
            String ssid = bData.getString("ssid");
            String key = bData.getString("key");
            if (key == null) {
                key = "";
            }
            // The key value itself is never written to the log.
            NetDiskLog.d(TAG, "POST_SAVE_CONFIG " + " type =" + type + ",ssid=" + ssid + "\ufffd\ufffdkey=***");
            URL url105 = null;
            HttpURLConnection connection105 = null;
            int postResponseCode105 = -1;
            try {
                url105 = new URL("http://" + dongleIp() + ":8066/save_config.cgi");
                connection105 = (HttpURLConnection) url105.openConnection();
                connection105.setDoInput(true);
                connection105.setDoOutput(true);
                connection105.setRequestMethod("POST");

                connection105.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection105.setRequestProperty("Charset", "utf-8");
                DataOutputStream dos105 = new DataOutputStream(connection105.getOutputStream());
                // Form body example: ssid "My Net", type 2 and key "a&b" give
                // "ssid=My+Net&security=2&key=a%26b". URL encoding keeps spaces and ampersands
                // from breaking the fields.
                dos105.writeBytes("ssid=" + URLEncoder.encode(ssid, "UTF-8") + "&security=" + type + "&key="
                        + URLEncoder.encode(key, "UTF-8"));
                dos105.flush();
                dos105.close();
                // Only the status is read, and no response body is consumed.
                postResponseCode105 = connection105.getResponseCode();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (connection105 != null) {
                    connection105.disconnect();
                }
            }

            Message msg105 = new Message();
            msg105.what = 105;
            msg105.arg1 = postResponseCode105;
            // obj repeats the status as a boxed Integer.
            msg105.obj = postResponseCode105;
            thread.callbackHandler.sendMessage(msg105);
            break;
        case 106:
            NetDiskLog.d(TAG, "start to boradcast " + msg.obj.toString());
            String host = msg.obj.toString();
            int nRepeat = msg.arg1;
            // The search runs on its own thread, so its receive waits do not block this looper.
            // obj is the address to probe and arg1 the maximum number of replies. Found dongles
            // come back as message 106 from that thread.
            new DongleSearchThread(this, host, nRepeat).start();
            break;
        /* reset to default */
        case 107:
            URL url107 = null;
            HttpURLConnection connection107 = null;
            int postResponseCode107 = -1;
            InputStreamReader reader107 = null;
            try {
                url107 = new URL("http://" + msg.obj.toString() + ":8066/save_config.cgi");
                connection107 = (HttpURLConnection) url107.openConnection();
                connection107.setDoInput(true);
                connection107.setDoOutput(true);
                connection107.setRequestMethod("POST");

                connection107.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection107.setRequestProperty("Charset", "utf-8");
                DataOutputStream dos107 = new DataOutputStream(connection107.getOutputStream());
                dos107.writeBytes("restore_default=1");
                dos107.flush();
                dos107.close();

                postResponseCode107 = connection107.getResponseCode();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (connection107 != null) {
                    connection107.disconnect();
                }
                if (reader107 != null) {
                    try {
                        reader107.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Message msg107 = new Message();
            msg107.what = 107;
            msg107.arg1 = postResponseCode107;
            msg107.obj = postResponseCode107;
            thread.callbackHandler.sendMessage(msg107);
            break;
        case 108:
            URL url108 = null;
            HttpURLConnection connection108 = null;
            int postResponseCode108 = -1;
            try {
                // Sends "reboot=1" to the same config endpoint at the host given in obj. The reply
                // carries the status only in arg1.
                url108 = new URL("http://" + msg.obj.toString() + ":8066/save_config.cgi");
                NetDiskLog.e("", " rebootUrl: " + url108.toString());
                connection108 = (HttpURLConnection) url108.openConnection();
                connection108.setDoInput(true);
                connection108.setDoOutput(true);
                connection108.setRequestMethod("POST");

                connection108.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection108.setRequestProperty("Charset", "utf-8");
                DataOutputStream dos108 = new DataOutputStream(connection108.getOutputStream());
                dos108.writeBytes("reboot=1");
                dos108.flush();
                dos108.close();
                postResponseCode108 = connection108.getResponseCode();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (connection108 != null) {
                    connection108.disconnect();
                }
            }

            Message msg108 = new Message();
            msg108.what = 108;
            msg108.arg1 = postResponseCode108;
            thread.callbackHandler.sendMessage(msg108);
            break;
        case 109:
            NetDiskLog.d(TAG, "start show ui: ");

            URL url109 = null;
            HttpURLConnection connection109 = null;
            int postResponseCode109 = -1;
            try {
                // Posts "background=" followed by obj's text to the default dongle.
                url109 = new URL("http://" + dongleIp() + ":8066/show_ui.cgi");
                connection109 = (HttpURLConnection) url109.openConnection();
                connection109.setDoInput(true);
                connection109.setDoOutput(true);
                connection109.setRequestMethod("POST");

                connection109.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection109.setRequestProperty("Charset", "utf-8");
                DataOutputStream dos109 = new DataOutputStream(connection109.getOutputStream());
                dos109.writeBytes("background=" + msg.obj.toString());
                dos109.flush();
                dos109.close();

                postResponseCode109 = connection109.getResponseCode();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (connection109 != null) {
                    connection109.disconnect();
                }
            }

            Message msg109 = new Message();
            msg109.what = 109;
            msg109.arg1 = postResponseCode109;
            msg109.obj = postResponseCode109;
            NetDiskLog.d(TAG, "show_ui: return code=" + postResponseCode109);
            thread.callbackHandler.sendMessage(msg109);
            break;
        case 1000:
            // Quitting the looper ends message handling on the HttpThread, so messages sent after
            // this are not processed. Unknown codes fall through to the default case and are
            // ignored.
            getLooper().quit();
            break;
        default:
            break;
        }
    }
}
