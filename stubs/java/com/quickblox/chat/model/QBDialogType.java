// QuickBlox SDK stand-in: the kind of a chat dialog.
package com.quickblox.chat.model;

public enum QBDialogType {
    PUBLIC_GROUP, GROUP, PRIVATE
}
