// QuickBlox SDK stand-in: a file attached to a chat message.
package com.quickblox.chat.model;

import java.io.Serializable;

/**
 * Lacks the url, width and height that the SDK's attachment has.
 */
public class QBAttachment implements Serializable {
    private String id;
    private String type;
    private String name;
    private String contentType;
    private Integer size;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
