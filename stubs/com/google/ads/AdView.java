/*
 * Stand-in for the ad SDK's AdView (an ad service, not rebuilt here): a view that a layout can
 * inflate. loadAd fetches nothing, so the view stays empty and takes no room.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
