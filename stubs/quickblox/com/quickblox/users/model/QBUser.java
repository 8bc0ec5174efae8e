// Stand-in for the QuickBlox SDK: a chat user.
package com.quickblox.users.model;

/**
 * Keeps only id, login and password, while the SDK's user also has email, full name and more.
 */
public class QBUser {
    private Integer id;
    private String login;
    private String password;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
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
}
