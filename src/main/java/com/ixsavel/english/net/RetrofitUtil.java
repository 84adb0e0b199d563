/*
 * Serializes a parameter map into a JSON request body.
 */
package com.ixsavel.english.net;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc : 用于create request body
 */
public class RetrofitUtil {
    // 包含JSON类型
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");

    public static RequestBody createJsonRequest(HashMap<String, Object> paramsMap) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(paramsMap);
        // The Gson output is encoded as UTF-8, per the media type; in this OkHttp signature the
        // string comes first.
        return RequestBody.create(strEntity, MEDIA_TYPE_JSON);
    }
}
