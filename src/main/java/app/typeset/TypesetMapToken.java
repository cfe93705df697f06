/*
 * Gson type token for LinkedHashMap<String, TypesetResolveBean>; getDraft uses its type so that
 * the parsed draft keeps the key order of the JSON.
 */
package app.typeset;

import com.google.gson.reflect.TypeToken;
import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;

import java.util.LinkedHashMap;

public class TypesetMapToken extends TypeToken<LinkedHashMap<String, TypesetResolveBean>> {
    public final TypesetManager typesetManager;

    public TypesetMapToken(TypesetManager typesetManager) {
        this.typesetManager = typesetManager;
    }
}
