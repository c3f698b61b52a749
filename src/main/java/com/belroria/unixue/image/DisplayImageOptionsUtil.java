/*
 * Builds Universal Image Loader display options. The shorter overloads all delegate to the
 * four-argument version with a corner radius of 0, which adds no rounded displayer.
 */
package com.belroria.unixue.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayImageOptionsUtil {
	
	
	public static DisplayImageOptions createDisplayImageOptions(int imgResourceID) {
		return createDisplayImageOptions(imgResourceID, true, true, 0);
	}
	
	public static DisplayImageOptions createDisplayImageOptions(int imgResourceID,
			boolean inMemory,
			boolean onDisc) {
		return createDisplayImageOptions(imgResourceID,inMemory,onDisc,0);
	}
	
	public static DisplayImageOptions createDisplayImageOptions(boolean inMemory,
			boolean onDisc) {
		// Passing -1 as the resource skips every placeholder image, since only values above 0 set
		// them.
		return createDisplayImageOptions(-1,inMemory,onDisc,0);
	}

	/** 创建DisplayImageOptions */
	public static DisplayImageOptions createDisplayImageOptions(int imgResourceID,
			boolean inMemory,
			boolean onDisc, int displayer) {
		DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
		// A positive resource id becomes the loading, empty-URI and failure image; a positive
		// displayer becomes the RoundedBitmapDisplayer radius.
		if (imgResourceID > 0) {
			displayImageOptionsBuilder.showStubImage(imgResourceID).showImageForEmptyUri(imgResourceID)
			.showImageOnFail(imgResourceID);
		}
		if (displayer > 0) {
			displayImageOptionsBuilder.displayer(new RoundedBitmapDisplayer(displayer));
		}
		
		displayImageOptionsBuilder.cacheInMemory(inMemory);
		displayImageOptionsBuilder.cacheOnDisc(onDisc);
		
		DisplayImageOptions options = displayImageOptionsBuilder.build();
		return options;
	}
}
