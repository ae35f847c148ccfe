/*
 * Button that, in every constructor, replaces its typeface with a font loaded from the app's
 * assets. It uses the bold file when the inherited typeface's style is exactly bold and the
 * regular file otherwise.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontsButton extends Button {

	public CustomFontsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFonts(context);
	}

	public CustomFontsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFonts(context);
	}
	
	public CustomFontsButton(Context context) {
		super(context);
		initFonts(context);
	}
	
	private void initFonts(Context context) {
		Typeface tf = getTypeface();
		if(tf != null) {
			int text_style = tf.getStyle();
			// The check is for equality, so BOLD_ITALIC and ITALIC fall to the regular font, as
			// does a null typeface.
			if(Typeface.BOLD == text_style) {
				// A fresh Typeface is created from the asset for every instance.
				tf = Typeface.createFromAsset(context.getAssets(), "bold_unicode.ttf");
			}else {
				tf = Typeface.createFromAsset(context.getAssets(), "unicode.ttf");
			}
		}else {
			tf = Typeface.createFromAsset(context.getAssets(), "unicode.ttf");
		}
		setTypeface(tf);
	}
}
