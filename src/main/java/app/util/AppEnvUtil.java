/*
 * Reads environment flags from JVM system properties and H5 addresses from string resources
 * through the application context.
 */
package app.util;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;

/**
 * 运行环境：调试开关、测试环境与 H5 页面地址（地址来自设置）
 */
public class AppEnvUtil {

    /** 调试日志，系统属性 reee.debug */
    public static final boolean DEBUG = Boolean.getBoolean("reee.debug");

    /**
     * Test environment when the system property reee.testEnv is true.
     */
    public static boolean isTestEnv() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; a
        // missing property gives false. Unlike DEBUG, which is fixed when the class loads, this is
        // read on every call.
        return Boolean.getBoolean("reee.testEnv");
    }

    /**
     * This gives the same answer as isTestEnv.
     */
    public static boolean isTestEnvironment() {
        return isTestEnv();
    }

    public static String getDefaultAgreementUrl() {
        return MyApplication.getAppContext().getString(R.string.default_agreement_url);
    }

    public static String getDefaultPrivacyUrl() {
        return MyApplication.getAppContext().getString(R.string.default_privacy_url);
    }

    /**
     * This returns the same string as getDefaultPrivacyUrl.
     */
    public static String defaultPrivacyPolicyUrl() {
        return getDefaultPrivacyUrl();
    }

    public static String getCombatHelpUrl() {
        return MyApplication.getAppContext().getString(R.string.combat_help_url);
    }
}
