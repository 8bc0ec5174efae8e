// Stand-in for the QuickBlox SDK: a push event for some users.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

/**
 * Carries these five fields only, while the SDK's event also has others, such as a push type.
 */
public class QBEvent {
    private StringifyArrayList<Integer> userIds;
    private Integer userId;
    private QBEnvironment environment;
    private QBNotificationType notificationType;
    private String message;

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public QBNotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
