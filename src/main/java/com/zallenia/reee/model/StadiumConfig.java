/*
 * Holds app-wide settings that are stored as one JSON string in SharedPrefs and rebuilt on demand
 * by getStadiumConfig with Gson. Each call parses the stored text again and returns a new
 * instance. Setters change only that instance, and nothing in this class writes back to storage.
 * Gson matches JSON keys to field names, so renaming a field makes its stored value stop loading.
 * The int switches keep -1 when the JSON lacks their key, which differs from a stored 0.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.util.AppEnvUtil;
import app.util.SharedPrefs;

public class StadiumConfig {
    /**
     * The weights are doubles copied straight from the JSON. Nothing here checks their range or
     * their sum, and a missing key leaves 0.0.
     */
    public double recommendedWeight;
    public double regularWeight;
    public double recentWeight;
    public String aboutUrl;
    public String agreementUrl;
    public String instructionUrl;
    public String sharePostDomain;
    public String shareLiveDomain;
    public String shareRecordDomain;

    public String claimStadium;
    public String postCharge;

    public String qiujiTip;
    /**
     * Gson builds the object through the implicit no-argument constructor, which runs this
     * initializer. A missing key therefore leaves -1, while a JSON value such as 0 or 1 replaces
     * it.
     */
    public int paySwitch=-1;

    public String shareTitle;
    public String shareContent;

    /**
     * Same -1 rule as paySwitch, so an absent key stays distinguishable from 0.
     */
    public int halfCourtVideoPaySwitch=-1;

    public String halfCourtVideoTip;

    public int logSwitch=-1;

    public String privacyPolicyUrl;// 隐私政策链接

    public String shareInstructVideoDomain;

    /**
     * Unlike the switches this has no initializer, so a missing key leaves 0, which cannot be told
     * apart from an explicit 0.
     */
    public int instructVideoNewDayNum;

    /**
     * Returns null in three cases: nothing is stored under the key (TextUtils.isEmpty treats null
     * and "" alike), Gson throws on the text, or the text is the JSON literal null. Callers must
     * null-check the result before reading any field.
     */
    public static StadiumConfig getStadiumConfig() {
        String config = SharedPrefs.getInstance().getString("key_start_congig");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        StadiumConfig stadiumConfig = null;
        try {
            // The catch takes in any Exception, including Gson's syntax errors. A corrupted
            // preference therefore degrades to a null result instead of propagating.
            stadiumConfig = new Gson().fromJson(config, StadiumConfig.class);
        } catch (Exception e) {
            // unparsable config is treated as missing
        }
        return stadiumConfig;
    }

    public String getShareLiveDomain() {
        return shareLiveDomain;
    }

    public String getSharePostDomain() {
        return sharePostDomain;
    }

    public String getShareRecordDomain() {
        return shareRecordDomain;
    }

    public String getClaimStadium() {
        return claimStadium;
    }

    public String getPostCharge() {
        return postCharge;
    }

    public void setShareLiveDomain(String shareLiveDomain) {
        this.shareLiveDomain = shareLiveDomain;
    }

    public void setSharePostDomain(String sharePostDomain) {
        this.sharePostDomain = sharePostDomain;
    }

    public void setShareRecordDomain(String shareRecordDomain) {
        this.shareRecordDomain = shareRecordDomain;
    }

    public void setClaimStadium(String claimStadium) {
        this.claimStadium = claimStadium;
    }

    public void setPostCharge(String postCharge) {
        this.postCharge = postCharge;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public double getRecentWeight() {
        return recentWeight;
    }

    public double getRecommendedWeight() {
        return recommendedWeight;
    }

    public double getRegularWeight() {
        return regularWeight;
    }

    public void setRegularWeight(double regularWeight) {
        this.regularWeight = regularWeight;
    }

    public void setRecommendedWeight(double recommendedWeight) {
        this.recommendedWeight = recommendedWeight;
    }

    public void setRecentWeight(double recentWeight) {
        this.recentWeight = recentWeight;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getQiujiTip() {
        return qiujiTip;
    }

    public void setQiujiTip(String qiujiTip) {
        this.qiujiTip = qiujiTip;
    }

    public int getPaySwitch() {
        return paySwitch;
    }

    public void setPaySwitch(int paySwitch) {
        this.paySwitch = paySwitch;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getHalfCourtVideoPaySwitch() {
        return halfCourtVideoPaySwitch;
    }

    public void setHalfCourtVideoPaySwitch(int halfCourtVideoPaySwitch) {
        this.halfCourtVideoPaySwitch = halfCourtVideoPaySwitch;
    }

    public int getLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(int logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * Falls back to AppEnvUtil.defaultPrivacyPolicyUrl() when the field is null or empty. For
     * example, JSON without privacyPolicyUrl leaves the field null, so the default is returned.
     * The fallback happens only on read, so toString still prints the raw null.
     */
    public String getPrivacyPolicyUrl() {
        return TextUtils.isEmpty(privacyPolicyUrl)?AppEnvUtil.defaultPrivacyPolicyUrl():privacyPolicyUrl;
    }

    public String getHalfCourtVideoTip() {
        return halfCourtVideoTip;
    }

    public void setHalfCourtVideoTip(String halfCourtVideoTip) {
        this.halfCourtVideoTip = halfCourtVideoTip;
    }

    public String getShareInstructVideoDomain() {
        return shareInstructVideoDomain;
    }

    public void setShareInstructVideoDomain(String shareInstructVideoDomain) {
        this.shareInstructVideoDomain = shareInstructVideoDomain;
    }

    public int getInstructVideoNewDayNum() {
        return instructVideoNewDayNum;
    }

    public void setInstructVideoNewDayNum(int instructVideoNewDayNum) {
        this.instructVideoNewDayNum = instructVideoNewDayNum;
    }

    @Override
    public String toString() {
        return "StadiumConfig{" +
                "recommendedWeight=" + recommendedWeight +
                ", regularWeight=" + regularWeight +
                ", recentWeight=" + recentWeight +
                ", aboutUrl='" + aboutUrl + '\'' +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", instructionUrl='" + instructionUrl + '\'' +
                ", sharePostDomain='" + sharePostDomain + '\'' +
                ", shareLiveDomain='" + shareLiveDomain + '\'' +
                ", shareRecordDomain='" + shareRecordDomain + '\'' +
                ", claimStadium='" + claimStadium + '\'' +
                ", postCharge='" + postCharge + '\'' +
                ", qiujiTip='" + qiujiTip + '\'' +
                ", paySwitch=" + paySwitch +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", halfCourtVideoPaySwitch=" + halfCourtVideoPaySwitch +
                ", halfCourtVideoTip='" + halfCourtVideoTip + '\'' +
                ", logSwitch=" + logSwitch +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                '}';
    }
}
