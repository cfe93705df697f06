/*
 * Reuses MyDetailsResponse as is, so its data is one Video under a ResponseHeader.
 */
package com.zallenia.reee.model.network;

public class ResetVideoResponse extends MyDetailsResponse {}
