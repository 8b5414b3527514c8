/*
 * Builds OkHttp request bodies: a multipart form with one image file in the profileImage field, or
 * a JSON body from a JSONObject's text.
 */
package com.valritia.inaplab.service.network;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.UUID;


import org.json.JSONObject;


/**
 * 建立 RequestBody
 *
 */
public class RequestBodyMaker {
    /**
     * 建立 Multipart
     */
    public static RequestBody multipartMake(File file) {
        // A fresh random boundary separates the parts and must not occur inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary);
        builder.setType(MultipartBody.FORM);
        // The file is read only when the body is written, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addPart(MultipartBody.Part.createFormData("profileImage", file.getName(), fileBody));
        return builder.build();
    }

    /**
     * 建立 JSON RequestBody
     */
    public static  RequestBody normalMake(JSONObject jobj) {
        return RequestBody.create(MediaType.parse("application/json"), jobj.toString());
    }
}
