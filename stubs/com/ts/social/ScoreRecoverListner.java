/*
 * Stand-in for the maker's listener type (com.ts.social), which can't be had: the callbacks of the
 * game that the game-state screen (scoreMain) calls to back up and restore its totals.
 */
package com.ts.social;

import org.xml.sax.Attributes;

public interface ScoreRecoverListner {

	boolean dataReceived();

	String prepareBackupData();

	void xmlStartElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI,
			String localName, String qName, Attributes atts);

	void xmlEndElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI,
			String localName, String qName);
}
