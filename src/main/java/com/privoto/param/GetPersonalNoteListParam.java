/*
 * Holds an account and a start and end time, kept as unparsed strings, for the personal-note list.
 * getUrl appends the res getPersonalNoteList path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetPersonalNoteListParam extends AbsTokenParam {
    private String account;
    private String startTime;
    private String endTime;

    public GetPersonalNoteListParam(String account, String startTime, String endTime) {
        this.account = account;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getPersonalNoteList";
    }
}
