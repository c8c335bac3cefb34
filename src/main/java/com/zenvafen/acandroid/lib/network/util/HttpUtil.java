/*
 * Builds request payloads for the network layer. getUrl appends a URL-encoded query,
 * objectToStringEntity writes the object as UTF-8 JSON with the given Gson, and
 * objectToRequestParams builds form params with File values as file parts. Both reflective
 * builders use fields(), which reads fields from the params' own class upward into a
 * LinkedHashMap, keeping the order they were read in.
 */
package com.zenvafen.acandroid.lib.network.util;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenvafen.acandroid.lib.network.FieldNotMustSet;
import com.zenvafen.acandroid.lib.network.REQUEST_TYPE;

import org.apache.http.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request's params object into a URL query, a JSON body or form params. The params are the
 * object's declared fields, inherited ones included; a field marked {@link FieldNotMustSet} is left
 * out while it is null or {@link FieldNotMustSet#NULL_NUMBER}.
 */
public final class HttpUtil {

    /**
     * GET and DELETE carry the params in the query string; the other types keep the url as it is.
     */
    public static String getUrl(REQUEST_TYPE type, String url, Object params) {
        if ((type != REQUEST_TYPE.GET && type != REQUEST_TYPE.DELETE) || params == null) {
            return url;
        }
        // RequestParams renders its own query through toString; any other object is encoded from
        // its fields.
        String query = params instanceof RequestParams ? params.toString() : encodedQuery(params);
        // An object with no included fields gives an empty query, so no stray "?" is added.
        if (StringUtil.isNullOrEmpty(query)) {
            return url;
        }
        // Uses "&" when the url already has a query, e.g. "a?x=1" plus "y=2" gives "a?x=1&y=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static StringEntity objectToStringEntity(Object params, Gson gson) {
        try {
            return new StringEntity(gson.toJson(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static RequestParams objectToRequestParams(Object params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : fields(params).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                try {
                    // A File value becomes a file part; a missing file is rethrown as an unchecked
                    // exception.
                    requestParams.put(entry.getKey(), (File) value);
                } catch (FileNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
            } else {
                // A null value is sent as an empty string, so its key is still present.
                requestParams.put(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return requestParams;
    }

    private static String encodedQuery(Object params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : fields(params).entrySet()) {
            Object value = entry.getValue();
            // Puts "&" before every pair except the first.
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                // Both key and value are form-encoded, e.g. "a b" becomes "a+b".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    private static Map<String, Object> fields(Object params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        // Stops before Object, so inherited fields are included but Object's are not.
        for (Class<?> c = params.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // A subclass field wins over a superclass field with the same name, because the
                // subclass is read first.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(params);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Optional fields drop out when null, or when a number's intValue() equals
                // NULL_NUMBER.
                if (field.isAnnotationPresent(FieldNotMustSet.class)
                        && (value == null || (value instanceof Number && ((Number) value).intValue() == FieldNotMustSet.NULL_NUMBER))) {
                    continue;
                }
                map.put(field.getName(), value);
            }
        }
        return map;
    }
}
