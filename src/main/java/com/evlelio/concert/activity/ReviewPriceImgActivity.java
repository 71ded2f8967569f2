/*
 * Shows the price image from the "CONCERT_PRICE_IMG" extra in a ScaleImageView, loaded through
 * Universal Image Loader with memory and disk caching and EXIF orientation honoured. A failed load
 * closes the activity, while a successful one sizes the view to the screen.
 */
package com.evlelio.concert.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.concert.view.ScaleImageView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.DisplayUtils;

public class ReviewPriceImgActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_price_img_layout);
		final ScaleImageView scaleImageView = (ScaleImageView) findViewById(R.id.review_price_img_iv);
		String priceImgUrl = getIntent().getStringExtra("CONCERT_PRICE_IMG");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中  
				.considerExifParams(true).build();
		ImageLoader.getInstance().displayImage(priceImgUrl, scaleImageView,
				options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Any load failure ends this screen, so the user lands back on the
						// previous one.
						finish();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						// 获取屏幕大小  
						if(bitmap != null){
							// Usable height is the display height minus the status-bar height from
							// DisplayUtils; for example, 1920 minus 72 gives 1848 pixels, passed
							// with the width to initImageView. This sizing runs only when the
							// loader delivered a bitmap.
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							int screenWidth = dm.widthPixels;
							int screenHeight = dm.heightPixels - DisplayUtils.getStatusHeight();
							scaleImageView.initImageView(screenWidth, screenHeight);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		// The back button ends the activity through finish, the same way a failed load does.
		ImageButton back = (ImageButton) findViewById(R.id.review_price_img_back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
