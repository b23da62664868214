// QuickBlox SDK stand-in: a file kept by the content service.
package com.quickblox.content.model;

import java.io.File;
import java.io.Serializable;

public class QBFile implements Serializable {
    private final String uid;
    private final String name;
    private final Integer size;
    private final String contentType;

    public QBFile(String uid, String name, Integer size, String contentType) {
        this.uid = uid;
        this.name = name;
        this.size = size;
        this.contentType = contentType;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public Integer getSize() {
        return size;
    }

    public String getContentType() {
        return contentType;
    }

    /** Where the file with this uid can be read. */
    public static String getPrivateUrlForUID(String uid) {
        return new File(new File(System.getProperty("java.io.tmpdir"), "qb-content"), uid).toURI().toString();
    }
}
