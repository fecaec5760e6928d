/*
 * Rewrites each OkHttp request into an encrypted envelope and turns each reply back into plain
 * JSON text. Form fields become a JSON object, with the stored token added except on PushPublicKey
 * and GetAnonymityToken calls; that object is encrypted and sent beside the client id. The reply
 * is read whole, checked for status 200, unwrapped, and decrypted when it isn't JSON. For
 * crowdfunding GetTop and Details it also gets a string copy of its Data, and then it is rebuilt
 * as a new body. Failures leave as APIException.
 */
package com.solriza.yinzipu.supports.network;

import com.google.gson.Gson;
import com.solriza.yinzipu.App;
import com.solriza.yinzipu.supports.security.SecurityHelper;
import com.solriza.yinzipu.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;
import okio.Okio;

class EncryptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();

            Request.Builder builder = request.newBuilder();
            boolean isPushPublicKey = request.url().toString().contains("PushPublicKey");
            boolean isGetAnonymityToken = request.url().toString().contains("GetAnonymityToken");
            // needToken is false only for those two calls, so they go out without a Token field
            // and never fail for a missing token.
            String json = buildJsonParams(request.body(), !(isPushPublicKey || isGetAnonymityToken));

            // RSA加密
            String data = isPushPublicKey ? SecurityHelper.rsaEncrypt(json,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClI223YuQXRbGdXy+t4Egjm/im3FdoidXrBZ41ps07GwuhmDXU19HXPKRsdOXJwxes1JAj9jWocUOBs6mA2IMnrPzSMY7Gu7gOoxztHDhKiQTZzodoH99FwFvmqiU44iTz3IqPIk593h0Fn7NzS0fTS/S2aN++wTtn3PZM1VJ3lwIDAQAB")
                    : SecurityHelper.encryptByPublicKey(json);

            // 构造Json数据
            HashMap<String, String> jsonMap = new HashMap<>();
            jsonMap.put("ClientID", SecurityHelper.getClientId());
            jsonMap.put("Data", data);
            json = new Gson().toJson(jsonMap);

            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), json);

            // Only the body changes; the URL, headers and method come from the original request.
            builder.method(request.method(), body);

            Response response = chain.proceed(builder.build());
            // string() reads the body to the end and closes it, which is why the text is later
            // wrapped in a fresh body instead of passing the original on.
            String result = response.body().string();

            if (response.code() != 200) {
                throw new APIException(response.code());
            }

            // 删除不必要的\
            result = result.replace("\\\"", "\"");
            // Example: the reply text "{\"a\":1}" becomes "{"a":1}" after the replace above and
            // {"a":1} once the outer quotes are cut here.
            if (result.startsWith("\"") && result.endsWith("\"")) {
                result = result.substring(1, result.length() - 1);
            }

            if (!StringUtils.isJson(result)) {
                // 解密
                result = SecurityHelper.decryptByPrivateKey(result);
            }

            // For GetTop and Details, text after "Data": is copied up to the last } (or the last
            // }] for arrays), its quotes are escaped, and it is inserted as "DataJsonString" right
            // after the first character of the Data value. An empty list or null Data is left as
            // it is.
            if (isCrowdfundingUrl(request.url().toString()) && (result.contains("\"Data\":{") || result.contains("\"Data\":[{"))) {
                int startIndex = 0;
                // Adding 8 or 7, the lengths of "Data":[ and "Data":, puts startIndex on the
                // opening { of the first object in both cases.
                if (result.contains("\"Data\":[")) {
                    startIndex = result.indexOf("\"Data\":[");
                    startIndex += 8;
                } else {
                    startIndex = result.indexOf("\"Data\":");
                    startIndex += 7;
                }
                String dataStr = result.substring(startIndex);
                // Example: for {"Data":{"x":1}}, dataStr starts as {"x":1}} and lastIndexOf gives
                // 7, leaving {"x":1}; in the array case the +1 keeps the } that stands before ].
                int endIndex;
                if (result.contains("\"Data\":[")) {
                    endIndex = dataStr.lastIndexOf("}]") + 1;
                } else {
                    endIndex = dataStr.lastIndexOf("}");
                }

                dataStr = dataStr.substring(0, endIndex);
                dataStr = "\"DataJsonString\":\"" + dataStr.replace("\\\"", "\\\\\"").replace("\"", "\\\"") + "\",";
                // Continuing the example, the result is
                // {"Data":{"DataJsonString":"{\"x\":1}","x":1}}, with the new field first inside
                // Data.
                result = result.substring(0, startIndex + 1) + dataStr + result.substring(startIndex + 1);
            }
            ResponseBody responseBody = new RealResponseBody(response.headers(),
                    Okio.buffer(Okio.source(new ByteArrayInputStream(result.getBytes()))));
            return response.newBuilder()
                            .headers(response.headers())
                            .body(responseBody).build();
        } catch (ConnectException e) {
            e.printStackTrace();
            // Refused connections and unknown hosts both become code 6569; an APIException,
            // including the one buildJsonParams throws, passes through unchanged; anything else is
            // wrapped with its message.
            throw new APIException(6569);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new APIException(6569);
        } catch (APIException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new APIException(e.getMessage());
        }
    }

    /**
     * 判断是否是众筹请求URL
     *
     * @param url 请求URL
     * @return true是，false不是
     */
    private boolean isCrowdfundingUrl(String url) {
        return url.toLowerCase().contains("CrowdfundingService.svc/GetTop".toLowerCase()) || url.toLowerCase().contains("CrowdfundingService.svc/Details".toLowerCase());
    }

    /**
     * Returns "" unless the body is a FormBody, so a null or other body is encrypted as an empty
     * string, and a repeated field keeps its last value. A missing token throws
     * APIException(50307), which ResultSubscriber answers by fetching an anonymity token.
     */
    private String buildJsonParams(Object requestBody, boolean needToken) {
        String json = "";
        try {
            if (requestBody instanceof RequestBody) {
                if (requestBody instanceof FormBody) {
                    FormBody body = (FormBody) requestBody;
                    HashMap<String, String> reqParams = new HashMap<>();
                    for (int i = 0; i < body.size(); i++) {
                        reqParams.put(body.name(i), body.value(i));
                    }

                    // 添加token
                    if (needToken && !reqParams.containsKey("Token")) {
                        String token = App.app.getToken();
                        if (StringUtils.isNotEmpty(token)) {
                            reqParams.put("Token", token);
                        } else {
                            throw new APIException(50307);
                        }
                    }

                    json = new Gson().toJson(reqParams);
                }
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
