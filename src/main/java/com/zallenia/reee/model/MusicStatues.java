/*
 * Six named states; MusicItem starts every item at Not_Download.
 */
package com.zallenia.reee.model;

public enum MusicStatues {
	None,
	Built_In,
	Not_Download,
	Downloading,
	Already_Downloaded,
	Download_faild;
}
