package com.zenvafen.app.netdata;

/**
 * The notice list under the name FormerNoticeActivity uses. It adds nothing: the request, param
 * and response classes are NoticeV2's, inherited as member classes, so a
 * Formernotice.NoticeV2Response.DataBean is the NoticeV2.NoticeV2Response.DataBean that
 * NoticeDetailV2Activity reads.
 */
public class Formernotice extends NoticeV2 {
}
