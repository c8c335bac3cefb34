/*
 * Holds a reader number and a page number and size for the borrow-list request. getUrl appends the
 * getBorrowList path to WebApi.getServerUrl(), and the page values get no range check here.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetBorrowListParam extends AbsTokenParam {
    private String readerNumber;
    private int pageNum;
    private int pageSize;
    public GetBorrowListParam(String readerNumber, int pageNum, int pageSize) {
        this.readerNumber = readerNumber;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/book/getBorrowList";
    }
}
