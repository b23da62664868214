// QuickBlox SDK stand-in: paging of a dialog's message history.
package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
}
