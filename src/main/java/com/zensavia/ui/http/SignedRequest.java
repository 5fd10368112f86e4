/*
 * Builds the parameters for one signed call; the timestamp is taken once, so the time that is sent
 * and the time that is signed always match.
 */
package com.zensavia.ui.http;

import com.prirarex.request.mode.HttpParams;
import com.zensavia.sdk.constant.SdkConstants;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * 签名请求：params = json、app_id、time（秒）和 sign。
 * sign = HMAC-SHA256(DK_APPKEY, 接口路径 \n app_id \n time \n json) 的十六进制；密钥不发送。
 */
public final class SignedRequest {
    public final String json;
    public final HttpParams params = new HttpParams();

    public SignedRequest(String url, String json) {
        this.json = json;
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Milliseconds divided by 1000 truncate to whole seconds, for example 12345678 ms gives
        // "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("json", json);
        params.put("app_id", SdkConstants.DK_APPID);
        params.put("time", time);
        // Only the encoded path is signed, so base plus /sdk/login signs /sdk/login; when the URL
        // cannot be parsed, the whole string is signed instead.
        params.put("sign", sign(SdkConstants.DK_APPKEY, httpUrl == null ? url : httpUrl.encodedPath(), SdkConstants.DK_APPID, time, json));
    }

    /** 各部分以换行连接后计算 HMAC-SHA256 */
    public static String sign(String key, String... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // String.valueOf turns a null key into text rather than failing at this step.
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(String.join("\n", parts).getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, so the 32-byte MAC yields 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked crypto exceptions surface unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
