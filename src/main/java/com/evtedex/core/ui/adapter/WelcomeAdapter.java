/*
 * Shows a welcome slideshow of drawable resources in a ViewPager, one full-bleed ImageView per
 * page. instantiateItem decodes the image, adds the view to the container and returns the view as
 * the page key, which isViewFromObject compares against; destroyItem removes it. A tap on the last
 * page saves the welcome state and opens MainActivity.
 */
package com.evtedex.core.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.activity.WelcomeActivity;

/**
 * 欢迎页面Adapter，本处Adapter是用作显示图片的。
 */
public class WelcomeAdapter extends PagerAdapter {
	private int[] imageIds = null;
	private WelcomeActivity activity;

	public WelcomeAdapter(WelcomeActivity activity, int[] imageIds) {
		this.activity = activity;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds != null ? imageIds.length : 0;
	}

	public int getImageId(int position) {
		// Returns 0 when no ids are set. getCount is then also 0, so the pager requests no
		// positions.
		return imageIds != null ? imageIds[position] : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		System.gc();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final int imageId = getImageId(position);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the image bounds into options and allocates no bitmap. The
		// second decode below reuses the same options object.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), imageId, options);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1080 by 1920 image
		// needs about 4 MB instead of 8.
		options.inPreferredConfig = Bitmap.Config. RGB_565;
		// A sample size of 1 keeps full resolution; the bounds read in the first pass are not used
		// to scale down.
		options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), imageId, options));

		container.addView(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 4 images only position 3 reacts, and taps on earlier pages do nothing.
				if (position == getCount() - 1) {
					activity.saveWelcomeState();
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
					// Runs right after startActivity and finish, so the slide-in and slide-out
					// animations replace the default transition.
					activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
		return image;
	}
}
