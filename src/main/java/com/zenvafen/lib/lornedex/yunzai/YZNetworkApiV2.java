package com.zenvafen.lib.lornedex.yunzai;

/**
 * Declares no members, so it offers no request methods of its own.
 */
@Deprecated
public class YZNetworkApiV2 {
}
