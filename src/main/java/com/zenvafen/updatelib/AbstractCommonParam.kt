/*
 * Base for request bodies, each naming its endpoint path in method.
 */
package com.zenvafen.updatelib

abstract class AbstractCommonParam {
    abstract val method: String
}
