/*
 * Holds the success status code, readable everywhere and writable only inside this object.
 */
package com.zenvafen.updatelib

object HttpErrorCode {
    //除了错误码2000其余都是错误的状态码
    var SUCCESS = 2000
        private set
}
