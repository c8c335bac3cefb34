/*
 * Describes one HTTP call: verb, URL, parameters, whether the body is raw JSON, and how the
 * response is parsed. Builder fills in a fresh Request, and the constructor chosen fixes the parse
 * target, either a generic Type from a TypeToken or a Class, recording which in gsonType. build()
 * returns the very instance the builder mutates, so builder calls after build still change it.
 */
package com.zenvafen.acandroid.lib.network;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Request<T> {

    public enum GSON_TYPE {
        TYPE, CLASS
    }

    private GSON_TYPE gsonType;

    private Type type;
    /**
     * Set only by Builder(Class); null for TypeToken requests, whose target is kept in type.
     */
    private Class<T> clazz;
    private String url;
    private Object params;
    private REQUEST_TYPE requestType;
    /**
     * Starts at 1; addRepeatNum raises it and clearRepeatNum puts it back to 1.
     */
    private int repeatNum = 1;
    private boolean raw;

    public GSON_TYPE getGsonType() {
        return gsonType;
    }

    public REQUEST_TYPE getRequestType() {
        return requestType;
    }

    public Type getType() {
        return type;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public String getUrl() {
        return url;
    }

    public Object getParams() {
        return params;
    }

    public boolean isRaw() {
        return raw;
    }

    public void addRepeatNum() {
        repeatNum++;
    }

    public void clearRepeatNum() {
        repeatNum = 1;
    }

    public int getRepeatNum() {
        return repeatNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public static class Builder<T> {

        private Request<T> request;

        /**
         * The constructors are the only places that set gsonType, type or clazz, so every built
         * Request has gsonType set and one parse target.
         */
        public Builder(TypeToken<T> typeToken) {
            request = new Request<>();
            request.type = typeToken.getType();
            request.gsonType = GSON_TYPE.TYPE;
        }

        public Builder(Class<T> clazz) {
            request = new Request<>();
            request.clazz = clazz;
            request.gsonType = GSON_TYPE.CLASS;
        }

        public Builder<T> get() {
            request.requestType = REQUEST_TYPE.GET;
            return this;
        }

        public Builder<T> post() {
            request.requestType = REQUEST_TYPE.POST;
            return this;
        }

        public Builder<T> put() {
            request.requestType = REQUEST_TYPE.PUT;
            return this;
        }

        public Builder<T> delete() {
            request.requestType = REQUEST_TYPE.DELETE;
            return this;
        }

        public Builder<T> url(String url) {
            request.url = url;
            return this;
        }

        public Builder<T> params(Object params) {
            request.params = params;
            return this;
        }

        public Builder<T> raw(boolean raw) {
            request.raw = raw;
            return this;
        }

        public Request<T> build() {
            return request;
        }

    }
}
