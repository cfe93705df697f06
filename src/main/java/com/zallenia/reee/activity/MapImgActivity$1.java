/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zallenia.reee.activity;

class MapImgActivity$1 {
}
