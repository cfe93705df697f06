/*
 * Only one value exists, so every composition uses the default build.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * How a composition is built.
 */
public enum BuildType {
    BuildType_Default
}
