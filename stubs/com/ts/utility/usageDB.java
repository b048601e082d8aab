/*
 * Stand-in for the maker's usage database library (com.ts.utility), which can't be had: gameStart
 * only hands it the database path.
 */
package com.ts.utility;

public class usageDB {
	public static String dbPath;
}
