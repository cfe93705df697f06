// Stand-in for FlutterBoost: url helpers.
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {

    /** Appends the parameters to the url as a query string, e.g. "page?a=1&b=2". */
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        StringBuilder builder = new StringBuilder(url);
        if (urlParams != null && !urlParams.isEmpty()) {
            builder.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, Object> param : urlParams.entrySet()) {
                if (!first) {
                    builder.append("&");
                }
                builder.append(param.getKey()).append("=").append(param.getValue());
                first = false;
            }
        }
        return builder.toString();
    }
}
