package com.zallenia.reee.manager;

import app.user.UserStore;

/**
 * The signed-in user under the names some screens use; the user is kept by UserStore.
 */
public class UserManager extends UserStore {
}
