/*
 * Static settings read by other classes: database path, ad address, game name and support ID.
 */
package com.ts.memorygrid;

public class Utility {

	
	public static String dbPath = "/data/data/com.ts.memorygrid/databases/gamescore.sqlite";
	public static String adURL = "http://ads.example/ads.aspx?type=2&id=mgrid";
	public static String gameName = "mgrid";
	public static String supportID = "YOUR_SUPPORT_ID";
	
	
}
