/*
 * Paged request for a workflow form's attachments, keyed by form id and process instance id, with
 * page index and page size as ints.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AnnexListParam extends AbsTokenParam {

    private String formId;
    private String processInstanceId;
    private int pageIndex;
    private int pageSize;

    /**
     * Nothing checks that the page index or size is positive.
     */
    public AnnexListParam(String formId, String processInstanceId, int pageIndex, int pageSize) {
        this.formId = formId;
        this.processInstanceId = processInstanceId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/annexList";
    }
}
