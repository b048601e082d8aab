/*
 * Stand-in for the maker's score server (com.ts.social), a game's server that is not rebuilt: it
 * keeps one backup per device key and game name on the device, in the "backups" preferences, and
 * gives it back. ParseDataSet is the SAX handler that hands a restored backup to the game.
 */
package com.ts.social;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TiddaService1 {

	static void backup(Context context, String devKey, String gameName, String data) {
		context.getSharedPreferences("backups", Context.MODE_PRIVATE).edit()
			.putString(devKey + "/" + gameName, data).commit();
	}

	/** The backup kept for this device and game, or null when there is none. */
	static String restore(Context context, String devKey, String gameName) {
		return context.getSharedPreferences("backups", Context.MODE_PRIVATE)
			.getString(devKey + "/" + gameName, null);
	}

	public static class ParseDataSet extends DefaultHandler {
		ScoreRecoverListner listner;
		StringBuilder extracted = new StringBuilder();

		public ParseDataSet(ScoreRecoverListner listner) {
			this.listner = listner;
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
			listner.xmlStartElement(this, namespaceURI, localName, qName, atts);
		}

		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			listner.xmlEndElement(this, namespaceURI, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			extracted.append(ch, start, length);
		}

		public String getsllExtractedString() {
			return extracted.toString();
		}

		public void resetsllExtractedString() {
			extracted.setLength(0);
		}
	}
}
