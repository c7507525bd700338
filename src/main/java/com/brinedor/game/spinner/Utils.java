/*
 * Static helpers for converting dp to pixels and for loading the Righteous font from assets,
 * caching each Typeface by asset path so repeated calls reuse one instance.
 */
package com.brinedor.game.spinner;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class Utils {

	private final static Map<String, Typeface> fontMap = new HashMap<String, Typeface>();

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2Px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/** Righteous-Regular.ttf
	 * 获取RighteousTTF字体
	 */
	public static Typeface getRighteousTypeFace(Context context) {
		return getFontTypefaceFromAssert(context, "Righteous-Regular.ttf");
	}

	private static Typeface getFontTypefaceFromAssert(Context context, final String assertPath) {
		// Locking on the shared map stops two threads from both creating and storing the same
		// font.
		synchronized(fontMap) {
			if (!fontMap.containsKey(assertPath)) {
				Typeface font = Typeface.createFromAsset(context.getAssets(), assertPath);
				fontMap.put(assertPath, font);
			}
			return fontMap.get(assertPath);
		}
	}

}
