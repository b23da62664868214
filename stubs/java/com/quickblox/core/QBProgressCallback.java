// QuickBlox SDK stand-in: progress of a file upload or download, in per cent.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
