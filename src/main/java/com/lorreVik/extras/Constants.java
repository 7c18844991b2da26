/*
 * Holds shared codes for file categories: distinct int codes 1 to 7, string keys for six of those
 * categories, and one further key.
 */
package com.lorreVik.extras;

public class Constants {
	
	public static int FLD_AUDIO =2;
	public static int FLD_DOC =5;
	public static int FLD_VIDEO =3;
	public static int FLD_APK =4;
	public static int FLD_EMPTY_FOLDER =7;
	public static int FLD_IMAGES =1;
	public static int FLD_OTHER =6;
	
	/**
	 * No string key here matches the empty-folder code.
	 */
	public static final String FLD_AUDIOS = "audio";
	public static final String FLD_DOCUMENTS = "documents";
	public static final String FLD_VIDEOS = "videos";
	public static final String FLD_IMAGESS = "images";
	public static final String FLD_APKS = "apks";
	public static final String FLD_OTHERS = "others";
	
	public static final String FLD_ZOOMONLY = "zoomOnly";

}
