/*
 * Holds one reservable booking entry: its venue, time window, apply window, fees, head counts and
 * two integer state codes, ballState and payState. The fields are public and also have plain
 * getters and setters, so callers can set values either way. The state helpers at the end read
 * only those two codes, through their getters. They turn the codes into button text, enable flags
 * and bottom-panel text, and none of them changes the object.
 */
package com.zallenia.reee.model;

public class ReserveMessage {

    public String id;
    public String title;
    public String introduction;
    public String ruleName;
    public String halfCourtId;
    public String stadiumId;
    public String stadiumName;

    /**
     * The four window times and createTime are kept as raw long values; nothing here converts or
     * compares them.
     */
    public long startTime;
    public long endTime;
    public long applyStartTime;
    public long applyEndTime;
    public long createTime;

    public String ruleImage;

    /**
     * Both prices are float, so fractional fees carry float rounding; no arithmetic is done on
     * them here.
     */
    public float originalPrice;
    public float applyFee;


    /**
     * ballState feeds getBallStateStr, getBallStartCanUse and canShear, while payState feeds
     * canShowBottomState and getBottomStr.
     */
    public int ballState;
    public int payState;
    public int minCount;
    public int maxCount;
    public int actualCount;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public void setHalfCourtId(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(long applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRuleImage() {
        return ruleImage;
    }

    public void setRuleImage(String ruleImage) {
        this.ruleImage = ruleImage;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(float applyFee) {
        this.applyFee = applyFee;
    }

    public int getBallState() {
        return ballState;
    }

    public void setBallState(int ballState) {
        this.ballState = ballState;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }


    /**
     * 获取报名按钮上的文字
     * 1:已报名
     * 2:已报满
     * 3：报名截止
     * 4:已结束
     * 5：已取消
     * 7:取消比赛
     */
    public String getBallStateStr() {
        // Each known ballState maps to one fixed label, with 0 giving the apply-now label and 6
        // and 7 sharing one label. Any other value, such as -1 or 8, reaches default and returns
        // an empty string, never null.
        String str = "";
        switch (getBallState()) {
            // 立即报名
            case 0:
                str = "立即报名";
                break;
            // 已报名
            case 1:
                str = "已报名";
                break;
            // 已报满
            case 2:
                str = "已报满";
                break;
            // 报名截止
            case 3:
                str = "报名截止";
                break;
            // 已结束
            case 4:
                str = "已结束";
                break;
            // 已取消
            case 5:
                str = "已取消";
                break;
            // 取消比赛
            case 6:
            case 7:
                str = "取消比赛";
                break;
            default:
                str = "";
                break;
        }

        return str;
    }

    /**
     * The flag starts as true and only the listed states turn it off, so 0, 6 and any unlisted
     * value such as 9 leave the button usable. This set differs from the one in canShear, which
     * still returns true for states 1 and 2.
     */
    public boolean getBallStartCanUse() {
        boolean canUse = true;

        switch (getBallState()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                canUse = false;
                break;
        }

        return canUse;


    }


    /**
     * 是否可以分享？
     */
    public boolean canShear() {
        // Sharing is refused only for states 3, 4, 5 and 7; every other value, including unknown
        // ones, returns true.
        switch (getBallState()) {
            case 3:
            case 4:
            case 5:
            case 7:
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否显示下面的状态面板
     */
    public boolean canShowBottomState() {
        // Pay states 3, 4 and 5 set the flag and then fall through into default, which only
        // breaks. This is the same set for which getBottomStr returns non-empty text, so the two
        // methods must be changed together.
        boolean show = false;
        switch (getPayState()) {
            case 3:
            case 4:
            case 5:
                show = true;
            default:
                break;

        }
        return show;
    }

    /**
     * 获取底部状态面板上的文字
     */
    public String getBottomStr() {
        // Any pay state other than 3, 4 or 5 returns an empty string: 0 gives an empty string,
        // while 4 gives the refunded label.
        String str = "";
        switch (getPayState()) {
            case 3:
                str = "退款中";
                break;
            case 4:
                str = "已退款";
                break;
            case 5:
                str = "退款失败";
                break;
            default:
                break;

        }
        return str;
    }

}
