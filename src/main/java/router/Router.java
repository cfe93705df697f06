/*
 * Holds one lazily created Router. Its PageNavigator passes the page name, parameters and request
 * code to PageRouter.openPage and returns that method's result.
 */
package router;

import android.content.Context;

import java.util.Map;

import app.flutter.route.PageRouter;

/**
 * Opens the app's pages by name (the Flutter pages of PageRouter's table) with their parameters.
 */
public class Router {

    public static Router instance;

    /**
     * A single navigator for the whole life of the Router, and the one returned by getNavigator.
     */
    public final PageNavigator navigator = new PageNavigator();

    public static synchronized Router getInstance() {
        if (instance == null) {
            instance = new Router();
        }
        return instance;
    }

    public PageNavigator getNavigator() {
        return navigator;
    }

    public static class PageNavigator {
        /**
         * Opens the page; requestCode is the result code when context is an Activity. extra is
         * not used by the pages. False when no page has that name.
         */
        public boolean navigate(Context context, String pageName, Map<String, Object> params, int requestCode, Object extra) {
            return PageRouter.openPage(context, pageName, params, requestCode);
        }
    }
}
