/*
 * OkHttp interceptor that logs each request's URL, header values and JSON body, forwards the
 * request, and then logs the full response body together with the request log. The response body
 * is read whole into a string and the response is rebuilt around that string, so later consumers
 * can still read it.
 */
package com.raldavel.baselibs.retrofit.intercepters;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 打印请求链接log
 **/
public class LoggerIntercepter implements Interceptor{


    /**
     * Reset for each request and built under the instance lock; each call logs its own copy.
     */
    private String logMessage = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestLog;
        synchronized (this) {
            logMessageAppendHeader(request);
            logMessageAppendRequestBody(request.body());
            requestLog = logMessage;
        }
        Logger.i(requestLog);

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        // string() reads the whole body into memory and consumes the stream, which is why the
        // response is rebuilt below.
        String bodyString = responseBody.string();

        Logger.i("------request&response--->\n" + requestLog + "responseBody--->\n" + bodyString + "\n");

        MediaType mediaType = responseBody.contentType();

        // The new body is made from the string and keeps the original media type.
        return response.newBuilder().body(ResponseBody.create(mediaType, bodyString)).build();
    }

    private void logMessageAppendHeader(Request request) throws UnsupportedEncodingException {

        logMessage = "";

        String urlStr = request.url().toString();

        // Decoded twice to undo double encoding, a step that isn't valid encoding is left as it
        // is; the raw URL follows on the next line.
        logMessage += "request url--->" + decode(decode(urlStr)) + "\n" + urlStr + "\n";


        logMessage += "request headers" + "\n";
        Headers headers = request.headers();

        // Only the values are logged, one list per header name, for example [Bearer xyz], without
        // the header name.
        for (String headerName : headers.names()) {

            List<String> values = headers.values(headerName);
            logMessage += values + "\n";
        }

    }

    private void logMessageAppendRequestBody(RequestBody body) throws IOException {

        if (body == null) {
            return;
        }

        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return;
        }

        // Only bodies whose media type contains application/json are logged; form, multipart and
        // untyped bodies are left out.
        if (!mediaType.toString().contains("application/json")) {
            return;
        }
        // Falls back to UTF-8 when the media type gives no charset.
        Charset charset = mediaType.charset(Charset.forName("UTF8"));


        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String requestbody = buffer.readString(charset);
        logMessage += "encoded requestBody:" + requestbody + "\n";

        String simpleRequestBody = decode(decode(requestbody));

        logMessage += "decoded requestBody:" + simpleRequestBody + "\n";
    }

    /**
     * One decode step turns %2541 into %41 and a second turns it into A; URLDecoder also turns +
     * into a space.
     */
    private static String decode(String text) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

}
