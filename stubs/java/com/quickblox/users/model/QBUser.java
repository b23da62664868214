// QuickBlox SDK stand-in: a user account.
package com.quickblox.users.model;

import java.io.Serializable;

/**
 * Keeps only id, login, password and full name, whereas the SDK's QBUser also carries email,
 * phone, tags and custom data.
 */
public class QBUser implements Serializable {
    private Integer id;
    private String login;
    private String password;
    private String fullName;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
    }

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login=" + login + ", fullName=" + fullName + "}";
    }
}
