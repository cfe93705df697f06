package com.zallenia.reee.manager;

import com.zallenia.reee.model.User;

import app.user.UserStore;

/**
 * The signed-in user under the names some screens use; the user is kept by UserStore.
 */
public class UserManager extends UserStore {

    public static User getCurrentUser() {
        return getUser();
    }

    public static void setCurrentUser(User user) {
        saveUser(user);
    }

    public static void setUser(User user) {
        saveUser(user);
    }
}
