/*
 * Enumerates the build configuration types, each pairing a push ID with one or more
 * comma-separated OA system IDs.
 */
package com.zenvafen.app.common

/**
 * @comment 当前打包 系统/配置类型
 */
enum class PackageType(val pushId: String, val OASystemId: String) {
    JGXT("", "9aa7aace0077bb02836d679ee6f63db0"),
    CFD("", "e2309593839c9e144e34c1f83fbefabc"),
    TSZZ("", "ee51ae4d1ba99b4e7bca87085458880e"),
    /**
     * Its OA system ID joins the JGXT, CFD and TSZZ IDs with commas, so those three must be
     * declared before it.
     */
    JGXT_CFD_TSZZ(
        "",
        "${JGXT.OASystemId},${CFD.OASystemId},${TSZZ.OASystemId}"
    ),
    SHANXIJIAOTONGZHIJI("", "267a9c0ec83f49d5482421973bbec805"),
    HEBEIYISHU("", "cb3bd94464b8bfdfa1406c39f117d5c5"),
    BOTOU("", "0047d01e9162e655765c5865a0fc82ce"),
    MINGBO("", "f58a0611e88b04f4fb1a6b03bd0da40b"),
    HEBEIJIAOYUAN("", "c70b4f2783bb8d418aa596a83bfc88f3"),
    DDQINHUANGDAO("", "e50692a227dbfd571f3be37440bb0b96")
}
