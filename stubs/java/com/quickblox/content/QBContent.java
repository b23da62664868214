// QuickBlox SDK stand-in: the content service; uploaded files are kept in a local folder of this process.
package com.quickblox.content;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.UUID;

/**
 * Files are copied into a temporary folder of this process instead of being uploaded, and
 * publicAccess and tags are ignored.
 */
public final class QBContent {
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "qb-content");

    private QBContent() {
    }

    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags, QBProgressCallback progress) {
        return new Performer<>(() -> {
            String uid = UUID.randomUUID().toString().replace("-", "");
            try {
                STORE.mkdirs();
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(STORE, uid))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new QBResponseException("Upload failed: " + e.getMessage());
            }
            // Progress comes once, as 100, after the whole copy.
            if (progress != null) progress.onProgressUpdate(100);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return new QBFile(uid, file.getName(), (int) file.length(), type != null ? type : "application/octet-stream");
        });
    }

    public static Performer<InputStream> downloadFile(String uid, QBProgressCallback progress, Bundle params) {
        return new Performer<>(() -> {
            File file = new File(STORE, uid);
            if (uid == null || !file.isFile()) throw new QBResponseException("File not found: " + uid);
            try {
                InputStream in = new FileInputStream(file);
                if (progress != null) progress.onProgressUpdate(100);
                return in;
            } catch (IOException e) {
                throw new QBResponseException("Download failed: " + e.getMessage());
            }
        });
    }
}
