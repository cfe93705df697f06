/*
 * Push-alias callback that clears the alias saved in shared preferences once the push service
 * reports success.
 */
package app.ui.listener;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.zallenia.reee.activity.AccountActivity;

import app.util.SharedPrefs;

import java.util.Set;

public class AliasClearCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 0 counts as success; any other code leaves the stored "key_alias" value as
            // it was.
            if (code == 0) {
                // 成功时，将 alias 设为 空
                SharedPrefs.getInstance().putString("key_alias", "");
                Log.e("Alias", "Alias 成功置为空");
            }
        }

    public AliasClearCallback(AccountActivity accountActivity) {
    }
}
