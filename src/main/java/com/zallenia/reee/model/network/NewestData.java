/*
 * Declares no fields and so carries no data.
 */
package com.zallenia.reee.model.network;

public class NewestData {
}
