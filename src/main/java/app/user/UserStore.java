/*
 * Stores the current User as Gson JSON under a single SharedPrefs key and reads it back; getToken
 * reads the same token key that TokenStore writes.
 */
package app.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.model.User;

import app.util.SharedPrefs;

public class UserStore {
    public static void saveUser(User user){
        if(user != null){
            SharedPrefs.getInstance().putString("user", new Gson().toJson(user));
        }
    }

    public static String getToken(){
        return SharedPrefs.getInstance().getString("token");
    }

    /**
     * An empty stored string or JSON that fails to parse gives a new blank User instead of an
     * exception.
     */
    public static User getUser(){
        String jsonUser = SharedPrefs.getInstance().getString("user");
        if( TextUtils.isEmpty(jsonUser) ) {
            return new User();
        }

        try{
            return new Gson().fromJson(jsonUser, User.class);

        }catch(Exception ex){
            return new User();
        }

    }
}
