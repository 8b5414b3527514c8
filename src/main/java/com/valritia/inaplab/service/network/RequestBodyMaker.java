package com.valritia.inaplab.service.network;

import di.MediaType;
import di.MultipartBody;
import di.MultipartPart;
import di.RequestBody;

import ei.Util;

import j8.ByteStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import k8.MediaTypes;
import k8.MultipartParts;

import org.json.JSONObject;

import qi.ByteString;

/**
 * 建立 RequestBody
 *
 */
public class RequestBodyMaker {
    /**
     * 建立 Multipart
     */
    public static RequestBody multipartMake(File file) {
        // A fresh random UUID is used as the boundary, so it is very unlikely to appear inside the
        // image bytes and cut the body short.
        String boundary = UUID.randomUUID().toString();
        ByteString boundaryBytes = ByteStrings.encodeUtf8(boundary);
        ArrayList<MultipartPart> parts = new ArrayList<>();
        MediaType type = MultipartBody.FORM;
        if (!type.type.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + type);
        }
        RequestBody fileBody = RequestBody.create(MediaTypes.parse("image/*"), file);
        parts.add(MultipartParts.createFormData("profileImage", fileBody));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        return new MultipartBody(boundaryBytes, type, Util.toImmutableList(parts));
    }

    /**
     * 建立 JSON RequestBody
     */
    public static  RequestBody normalMake(JSONObject jobj) {
        // toString gives compact JSON. A null jobj throws NullPointerException here.
        RequestBody Body = RequestBody.create(MediaTypes.parse("application/json"), jobj.toString());
        return Body;
    }
}
