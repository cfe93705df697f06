/*
 * Holds a display name, a filter name and a strength value for one filter choice.
 */
package com.jaltetra.videoedit.modle;

public class ReeeFilter {

    public String name;
    public String filterName;
    /**
     * This 0.5f default never shows, because the only constructor overwrites it with its strength
     * argument.
     */
    public float filterStrength = 0.5f;


    public ReeeFilter(String name, String filterName, float strength) {
        this.name = name;
        this.filterName = filterName;
        this.filterStrength = strength;
    }


    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public float getFilterStrength() {
        return filterStrength;
    }

    /**
     * Stores any float; no range check is applied.
     */
    public void setFilterStrength(float filterStrength) {
        this.filterStrength = filterStrength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
