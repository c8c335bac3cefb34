/*
 * Route path constants; each JGXT route is HEAD_JGXT followed by its screen name.
 */
package com.zenvafen.app.common

//教管系统 发现模块
const val HEAD_JGXT = "/jgxt/"
const val HEAD_JGXT_MAIN_SCAN = HEAD_JGXT + "MainScanActivity"
