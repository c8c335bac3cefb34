/*
 * Deprecated class declaring no fields or methods.
 */
package com.zenvafen.lib.retrofit.yunzai;

@Deprecated
public class YZNetworkApiV2 {
}
