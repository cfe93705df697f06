/*
 * Holds a single source string telling where a court comes from.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 球场来源
 */
public class CourtSources implements Serializable {

    public String source;
}
