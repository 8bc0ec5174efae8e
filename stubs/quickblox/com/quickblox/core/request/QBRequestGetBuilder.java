// Stand-in for the QuickBlox SDK: the paging and order of a list request.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    private int pagesLimit;
    private String sortDesc;

    public void setPagesLimit(int pagesLimit) {
        this.pagesLimit = pagesLimit;
    }

    public int getPagesLimit() {
        return pagesLimit;
    }

    public void sortDesc(String field) {
        sortDesc = field;
    }

    public String getSortDesc() {
        return sortDesc;
    }
}
