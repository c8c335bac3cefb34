/*
 * Request for adding a personal note with account, content, an int note type, and start and end
 * times, posted to the personal-note path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AddPersionalNoteParam extends AbsTokenParam{

    private String account;
    private String content;
    private int noteType;
    private String startTime;
    private String endTime;

    /**
     * The times are stored as given. Nothing here checks their format or that start comes before
     * end.
     */
    public AddPersionalNoteParam(String account,
                                 String content,
                                 int noteType,
                                 String startTime,
                                 String endTime) {
        this.account = account;
        this.content = content;
        this.noteType = noteType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/addPersionalNote";
    }
}
