package com.s1.pay.product;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Maps a game product id to its TWM game cash content id. The map ships as the asset
 * skynet/pay/contentid, one "productId=contentId" a line.
 */
public class ContentIdMapper {

	public String getContentId(Context context, String productId) {
		Properties map = new Properties();
		try (InputStream in = context.getAssets().open("skynet/pay/contentid")) {
			map.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map.getProperty(productId);
	}
}
