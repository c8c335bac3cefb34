/*
 * HTTP methods; HttpUtil puts GET and DELETE params into the URL.
 */
package com.zenvafen.acandroid.lib.network;

public enum REQUEST_TYPE {
    GET, POST, PUT, DELETE
}
