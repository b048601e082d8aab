/*
 * Stand-in for the maker's ad service (com.ts.social), which is not rebuilt: it shows and fetches
 * nothing, and the ad frame stays empty.
 */
package com.ts.social;

import android.app.Activity;
import android.widget.FrameLayout;

public class TiddaAdUtility {

	public static void initBannerNativeAd(Activity activity, FrameLayout layout, String name, int type,
			String publisherID, String appID, String webAdID, String adID) {
	}
}
