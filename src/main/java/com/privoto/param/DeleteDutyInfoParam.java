/*
 * Request deleting one duty record by its int id through the duty delete path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class DeleteDutyInfoParam extends AbsTokenParam {

    private int id;

    public DeleteDutyInfoParam(int id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/duty/delete";
    }
}
