// QuickBlox SDK stand-in: paging of a list request.
package com.quickblox.core.request;

import java.util.ArrayList;
import java.util.List;

public class QBRequestGetBuilder {
    private int skip;
    private int limit = 100;
    private boolean descending;

    public QBRequestGetBuilder setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public QBRequestGetBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Newest first: the service keeps its lists in the order the items were added. */
    public QBRequestGetBuilder sortDesc(String field) {
        this.descending = true;
        return this;
    }

    /** The page of the given list that skip and limit select. */
    public <T> ArrayList<T> page(List<T> all) {
        if (descending) {
            all = new ArrayList<>(all);
            java.util.Collections.reverse(all);
        }
        int from = Math.min(skip, all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
