/*
 * Holds text metadata for one sound item: artist, album ID and name, title, file path and image;
 * every field starts empty rather than null.
 */
package com.briledex.battery.deepsaver.utils;

/**
 * データ保存用構造体（音楽データ）
 */
public class DocSoundInfo {
	public String strArtistName;
	public String strAlbumID;
	public String strAlbumName;
	public String strSoundName;
	public String strFilePath;
    public String strImage;

	public DocSoundInfo() {
		strArtistName = "";
		strAlbumID = "";
		strAlbumName = "";
		strSoundName = "";
		strFilePath = "";
        strImage = "";
	}
}
