/*
 * Lazily caches Typeface.DEFAULT in a static field and returns that same instance on every call;
 * the context is ignored.
 */
package com.main.modify.activity;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {
	private static Typeface typeface;
	
	TypefaceUtils() {
		
	}
	
	public static Typeface getInstance(Context context) {
		
			if(null == typeface) {
		        typeface = Typeface.DEFAULT;
			}
	      return typeface;
		
		
	}
}
