/*
 * Identifies an SDK to shared code by its app key, name and numeric id.
 */
package sdk.share;

public interface SdkInfo {

    String getAppKey();

    String getSdkName();

    int getSdkId();
}
