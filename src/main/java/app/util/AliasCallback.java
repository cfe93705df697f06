/*
 * Handles the result of setting a JPush alias: only result code 0 stores the alias under key_alias
 * in SharedPrefs; any other code is ignored without logging.
 */
package app.util;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public final class AliasCallback implements TagAliasCallback {
    public final String alias;

    public AliasCallback(String alias) {
        this.alias = alias;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
        if (i == 0) {
            //如果 alias 设置成功 保存别名本地
            SharedPrefs.getInstance().putString("key_alias", alias);
            Log.e("Alias", "Alias 成功置成功，别名：" + alias);

        }
    }
}
