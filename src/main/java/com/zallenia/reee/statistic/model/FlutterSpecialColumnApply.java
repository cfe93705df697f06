/*
 * Payload for a special-column application. It has no constructor of its own, so the implicit one
 * runs the StatisticProperties constructor and gathers the environment fields. Every application
 * field starts as null or false and is set one by one through the setters. It is then passed to
 * StatisticModel.getSpecialColumnApply to build the "specialColumnApply" event.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 * 专栏申请页
 */

public class FlutterSpecialColumnApply extends StatisticProperties {
    public String special_column_id;
    /**
     * A primitive boolean, so the result reads as false until the setter is called.
     */
    public boolean special_column_apply_success;
    public String special_column_apply_name;
    public String special_column_apply_mobile;
    public String special_column_apply_gender;
    /**
     * Age and special_column_apply_ball_age are boxed Integers, so they can stay null when the
     * value is not given, unlike the boolean success flag.
     */
    public Integer special_column_apply_age;
    public Integer special_column_apply_ball_age;
    public String special_column_apply_address;

    public String getSpecial_column_id() {
        return special_column_id;
    }

    public boolean isSpecial_column_apply_success() {
        return special_column_apply_success;
    }

    public String getSpecial_column_apply_name() {
        return special_column_apply_name;
    }

    public String getSpecial_column_apply_mobile() {
        return special_column_apply_mobile;
    }

    public String getSpecial_column_apply_gender() {
        return special_column_apply_gender;
    }

    public Integer getSpecial_column_apply_age() {
        return special_column_apply_age;
    }

    public Integer getSpecial_column_apply_ball_age() {
        return special_column_apply_ball_age;
    }

    public String getSpecial_column_apply_address() {
        return special_column_apply_address;
    }

    public void setSpecial_column_id(String special_column_id) {
        this.special_column_id = special_column_id;
    }

    public void setSpecial_column_apply_success(boolean special_column_apply_success) {
        this.special_column_apply_success = special_column_apply_success;
    }

    public void setSpecial_column_apply_name(String special_column_apply_name) {
        this.special_column_apply_name = special_column_apply_name;
    }

    public void setSpecial_column_apply_mobile(String special_column_apply_mobile) {
        this.special_column_apply_mobile = special_column_apply_mobile;
    }

    public void setSpecial_column_apply_gender(String special_column_apply_gender) {
        this.special_column_apply_gender = special_column_apply_gender;
    }

    public void setSpecial_column_apply_age(Integer special_column_apply_age) {
        this.special_column_apply_age = special_column_apply_age;
    }

    public void setSpecial_column_apply_ball_age(Integer special_column_apply_ball_age) {
        this.special_column_apply_ball_age = special_column_apply_ball_age;
    }

    public void setSpecial_column_apply_address(String special_column_apply_address) {
        this.special_column_apply_address = special_column_apply_address;
    }
}
