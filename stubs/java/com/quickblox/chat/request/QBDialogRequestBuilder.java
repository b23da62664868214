// QuickBlox SDK stand-in: the changes of a dialog update (members added).
package com.quickblox.chat.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QBDialogRequestBuilder {
    private final ArrayList<Integer> added = new ArrayList<>();

    public QBDialogRequestBuilder addUsers(Integer... userIds) {
        added.addAll(Arrays.asList(userIds));
        return this;
    }

    public List<Integer> getAddedUsers() {
        return added;
    }
}
