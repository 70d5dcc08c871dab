/*
 * Turns an HTTP response body into an AccountThirdInfo by reading it as trimmed UTF-8 text and
 * picking fields out of an org.json JSONObject. parse hands the work to paserResponse, which wraps
 * read and JSON failures in Gson's JsonParseException, and parse converts those back into
 * JSONException for its callers. Fields are read in stages: errno always, type only when errno is
 * 0, and pass_name and first_login only when type is nonzero.
 */
package com.baidu.vod.io.parser;

import android.text.TextUtils;

import com.baidu.vod.io.model.filesystem.AccountThirdInfo;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * {
 "errno": 0,
 "type": 1,
 "pass_name": "aaa",
 "first_login": 1
 }
 *
 */
public class GetAccountThirdInfoParser implements IApiResultParseable<AccountThirdInfo> {
    /**
     * Log tag for every message from this parser.
     */
    private final String TTAG = "GetAccountThirdInfoParser";

    /**
     * JsonSyntaxException is caught before JsonParseException because it is a subclass, and the
     * reverse order would not compile. Any other exception, such as a runtime failure while
     * reading the response, is only logged, and the method then returns null instead of throwing.
     */
    @Override
    public AccountThirdInfo parse(HttpResponse response) throws JSONException {
        AccountThirdInfo responseEntity = null;
        try {
            responseEntity = paserResponse(response);
        } catch (JsonSyntaxException e) {
            NetDiskLog.d(TTAG, e.toString());
            throw new JSONException(e.getMessage());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e){
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            NetDiskLog.d(TTAG, e.toString());
        }
        NetDiskLog.d(TTAG, "accountThirdInfo:"+responseEntity);
        return responseEntity;
    }

    /**
     * A body that is not JSON, or lacks a field it is read for, throws JsonParseException.
     */
    public AccountThirdInfo paserResponse(HttpResponse response) {
        HttpEntity entity = null;
        String strResult = null;
        try {
            entity = response.getEntity();
            strResult = EntityUtils.toString(entity, "UTF-8").trim();
            NetDiskLog.d(TTAG, "response:" + strResult);

        } catch (ParseException e) {
            NetDiskLog.d(TTAG, "ParseException:e:" + e.toString());

            e.printStackTrace();
            throw new JsonParseException(e);
        } catch (IOException e) {
            NetDiskLog.d(TTAG, "IOException:e:" + e.toString());

            e.printStackTrace();
            throw new JsonParseException(e);
        }

        String mjson = strResult;
        AccountThirdInfo responseEntity = new AccountThirdInfo();
        try {
            JSONObject jsObj = new JSONObject(mjson);
            // getInt throws JSONException when a key is missing, and that surfaces as a
            // JSONException from parse. Example: {"errno":0,"type":0} sets only errno and type,
            // while {"errno":3} sets errno alone and leaves every other field at its default.
            responseEntity.errno = jsObj.getInt("errno");
            if(responseEntity.errno == 0){
                responseEntity.type = jsObj.getInt("type");
                if(responseEntity.type != 0){
                    String keyPass_name = "pass_name";
                    if(!TextUtils.isEmpty(keyPass_name)){
                        responseEntity.pass_name = jsObj.getString(keyPass_name);
                    }
                    String keyFirst_login = "first_login";
                    if(!TextUtils.isEmpty(keyFirst_login)){
                        responseEntity.first_login = jsObj.getInt(keyFirst_login);
                    }
                }
            }

            NetDiskLog.d(TTAG, "responseEntity::" + responseEntity);
        } catch (JSONException e1) {
            NetDiskLog.e(TTAG, "e1:" + e1.toString(), e1);
            throw new JsonParseException(e1);
        }

        return responseEntity;
    }

}
