/*
 * OkHttp interceptor that merges a static set of common parameters into every request and then
 * adds charset, content type and bearer token headers. GET requests get the parameters appended to
 * the URL query. POST bodies are rebuilt according to their type: form fields are appended,
 * multipart parts are added, and any other body is parsed as a JSON object and its keys are
 * overwritten. The parameters live in one static map shared by all instances and are filled
 * through the two synchronized setters.
 */
package com.raldavel.baselibs.retrofit.intercepters;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.raldavel.baselibs.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

import android.util.Log;

/**
 * 添加和更新请求头的拦截器
 **/
public class HeaderIntercepter implements Interceptor {

    /**
     * Stays null until one of the setters runs; every rebuild treats null and empty alike and
     * leaves the request untouched.
     */
    private static Map<String, String> commonParams;

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Any method other than GET, such as PUT or DELETE, goes through the body rebuild.
        Request request = chain.request().method().equals("GET") ? rebuildGetRequest(chain.request()) : rebuildPostRequest(chain.request());
        Request.Builder builder= request.newBuilder();

        //设置请求头
        builder.addHeader("Charset", "UTF-8");
        builder.addHeader("Content-Type","application/json");

        // The token is read on every request, so a newly stored token applies from the next call;
        // an empty or missing one sends no Authorization header.
        String authToken = SPUtils.getInstance().getString("token", null);
        if (!TextUtils.isEmpty(authToken)) {
            builder.addHeader("Authorization", "Bearer " + authToken);
        }


        return chain.proceed(builder.build());
    }

    /**
     * Replaces the whole parameter set with a copy of the caller's entries, so later changes to
     * paramMap have no effect. A null argument keeps the existing parameters.
     */
    public synchronized static void setCommonParam(Map<String, String> paramMap) {
        if (paramMap != null) {
            if (commonParams != null) {
                commonParams.clear();
            } else {
                commonParams = new HashMap<>();
            }
            for (String key : paramMap.keySet()) {
                commonParams.put(key, paramMap.get(key));
            }
        }
    }

    /**
     * Adds or overwrites one key, creating the map on first use without clearing other entries.
     */
    public synchronized static void updateOrInsertCommonParam(@NonNull String key, @NonNull String value) {
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        commonParams.put(key, value);
    }

    private Request rebuildPostRequest(Request request) {

        Map<String, String> param = new HashMap<>();

        //request的body
        RequestBody formBody = request.body();

        //如果是FormBody,那么我们重新构造这个formBody
        if (formBody instanceof FormBody) {

            // The original fields are copied first and the common ones are appended after them, so
            // a key present in both is sent twice.
            FormBody.Builder builder = new FormBody.Builder();

            FormBody body = (FormBody) request.body();
            int size = body == null ? 0 : body.size();
            for (int i = 0; i < size; i++) {
                builder.add(body.name(i), body.value(i));
                param.put(body.name(i), body.value(i));
            }
            if (null != commonParams && commonParams.size() > 0) {
                param.putAll(commonParams);
                //添加自己的
                for (String key : commonParams.keySet()) {
                    builder.add(key, commonParams.get(key));
                }
            }

            formBody = builder.build();

        } else if (formBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) request.body();
            // The new body keeps the original multipart subtype and gets every original part back
            // in the same order.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(multipartBody.type());

            if (null != multipartBody) {
                for (int i = 0; i < multipartBody.size(); i++) {
                    MultipartBody.Part part = multipartBody.part(i);
                    bodyBuilder.addPart(part);
                    // Parts with a content type, such as file uploads, are kept but not read as
                    // text parameters.
                    if (part.body().contentType() != null)
                        continue;

                    try {
                        String paramsStr = getParamContent(multipartBody.part(i).body());
                        Headers headers = part.headers();
                        if (TextUtils.isEmpty(paramsStr) || null == headers) {
                            continue;
                        }
                        for (String headerName : headers.names()) {
                            String headerValue = headers.get(headerName);
                            if (TextUtils.isEmpty(headerValue)) {
                                continue;
                            }
                            // For a header like form-data; name="title" the split gives two pieces
                            // and the key is title. A header that also has filename="a.png" gives
                            // three pieces, because filename=" contains name=", and is skipped.
                            String[] paramStrs = headerValue.split("name=\"");
                            if (paramStrs.length == 2) {
                                String key = paramStrs[1].split("\"")[0];
                                param.put(key, paramsStr);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


            // Common parameters become extra text parts after the original ones.
            if (null != commonParams && commonParams.size() > 0) {
                param.putAll(commonParams);
                for (String key : commonParams.keySet()) {
                    bodyBuilder.addFormDataPart(key, commonParams.get(key));
                }
            }
            formBody = bodyBuilder.build();

        } else {
            try {
                JSONObject oldJson;
                // An empty body starts from an empty JSON object, so the common parameters alone
                // become the JSON body.
                if (formBody.contentLength() == 0) {
                    oldJson = new JSONObject();
                } else {
                    String paramContent = getParamContent(formBody);
                    oldJson = new JSONObject(paramContent);
                }
                if (null != commonParams && commonParams.size() > 0) {
                    for (String key : commonParams.keySet()) {
                        // Common parameters overwrite same-named keys already in the JSON, for
                        // example {"k":"old"} becomes {"k":"new"}.
                        oldJson.put(key, commonParams.get(key));
                    }
                }
                // The rebuilt body keeps the original content type.
                formBody = RequestBody.create(formBody.contentType(), oldJson.toString());
                Log.d("postjson",getParamContent(formBody));

            } catch (Exception e) {
                // If the body can't be read or parsed as a JSON object, formBody is left as it was
                // and the request is sent with its original body.
                e.printStackTrace();
            }
        }


        return request.newBuilder().method(request.method(), formBody).build();
    }


	/**
	 * Copies the body into an okio Buffer and reads it as UTF-8 whatever charset the body
	 * declares.
	 */
	private String getParamContent(RequestBody body) throws IOException {
		Buffer requestBuffer = new Buffer();
		body.writeTo(requestBuffer);
		return requestBuffer.readUtf8();
	}

	/**
	 * 重新构建GET请求
	 */
	private Request rebuildGetRequest(Request oldRequest) {
		// Without common parameters the GET request is passed on unchanged.
		if (null == commonParams || commonParams.size() == 0) {
			return oldRequest;
		}
		String oldUrl = oldRequest.url().toString();
		int lastIndex = oldUrl.lastIndexOf("?");
		StringBuilder builder = new StringBuilder(oldUrl);
		// A URL without a query becomes, for example, /a?&k=v. Values are URL-encoded, keys are
		// appended as they are.
		if (lastIndex == -1) {
			builder.append("?");
		}

		for (String key : commonParams.keySet()) {
			builder.append("&");
			builder.append(key);
			builder.append("=");
			builder.append(Uri.encode(commonParams.get(key)));
		}
		Request.Builder newRequest = oldRequest.newBuilder();
		Log.d("getjson",builder.toString());
		return newRequest.url(builder.toString()).build();
	}


}
