/*
 * Builds a SubUrlInfoResponse from an HTTP response body by reading it as trimmed UTF-8 text and
 * pulling fields out of an org.json JSONObject. parse calls paserResponse and turns the
 * JsonParseException thrown for read failures into a JSONException, while other exceptions are
 * only logged and yield null. JSON errors inside paserResponse are logged and not rethrown, so a
 * malformed body still returns an object.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.model.SubUrlInfoResponse;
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
		* <b><u>GetSubUrlInfoParser</u></b>
		* <p>
		*
		* 获取字幕
		* </p>
 */
public class GetSubUrlInfoParser implements IApiResultParseable<SubUrlInfoResponse> {
    private final String TTAG = "GetSubUrlInfoParser";

    /**
     * Catch order matters: JsonSyntaxException must come before its superclass JsonParseException.
     */
    @Override
    public SubUrlInfoResponse parse(HttpResponse response) throws JSONException {
        SubUrlInfoResponse responseEntity = null;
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
        NetDiskLog.d(TTAG, "subUrlInfo:"+responseEntity);
        return responseEntity;
    }

    public SubUrlInfoResponse paserResponse(HttpResponse response) {
        HttpEntity entity = null;
        String strResult = null;
        try {
            entity = response.getEntity();
            // Only failures while reading the entity are wrapped in JsonParseException here.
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
        SubUrlInfoResponse responseEntity = new SubUrlInfoResponse();
        try {
            JSONObject jsObj = new JSONObject(mjson);
            responseEntity.errorno = jsObj.getInt("errorno");
            // The success code checked here is 200, not 0, and sub_url and mimetype are read only
            // in that case.
            if(responseEntity.errorno == 200){
                responseEntity.sub_url = jsObj.getString("sub_url");
                responseEntity.mimetype = jsObj.getString("mimetype");
            }
            
            NetDiskLog.d(TTAG, "responseEntity::" + responseEntity);
        } catch (JSONException e1) {
            NetDiskLog.e(TTAG, "e1:" + e1.toString(), e1);
        }

        return responseEntity;
    }

}
