/*
 * Base type for request bodies that name their server method.
 */
package com.zenvafen.lib.push.netdata

abstract class AbstractCommonParam {
    abstract val method: String
}
