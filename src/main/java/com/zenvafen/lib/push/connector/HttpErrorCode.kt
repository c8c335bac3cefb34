package com.zenvafen.lib.push.connector

/**
 * @Description Http 错误码
 */
object HttpErrorCode {
    /**
     * 成功返回码
     */
    var SUCCESS = 2000
        /**
         * Only this object can change it. HttpConnector compares every reply code against it.
         */
        private set
}
