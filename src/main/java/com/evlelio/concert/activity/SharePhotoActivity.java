/*
 * Loads a screenshot from the PIC_PATH file path into mSharePhoto and, at the same time, a QR
 * image from QR_CODE_PATH or a bundled drawable. It then stacks the QR image under the screenshot
 * and writes the result as a JPEG into the external cache dir. Each load callback sets its own
 * flag and calls handlerUI, so combining runs from whichever load completes last. The share button
 * does nothing until that file is written; afterwards it opens ShareActivity pointing at the same
 * file.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享二维码图片页面
 * 
 */
public class SharePhotoActivity extends BaseActivity{

	private String mImgPath;

	private Bitmap mBigBMP;
	private Bitmap mQRCodeBMP;
	
	/**
	 * Set only after the combined image has been saved; the share button checks it.
	 */
	private boolean mIsCompoundFinish;
	/**
	 * Used both by saveBitmap and by the share click, so the file that is written is the one
	 * handed to ShareActivity.
	 */
	private String mMeiTuFinalFileName = "meitufinal.jpg";

	@Bind(R.id.share_photo_iv)
	ImageView mSharePhoto;
	@Bind(R.id.share_photo_complete_btn)
	Button mExitBtn;
	@Bind(R.id.share_photo_share_btn)
	Button mSharePhotoBtn;
	/**
	 * Each flag records that one of the two loads has delivered its bitmap; handlerUI combines
	 * only when both are true.
	 */
	private boolean isShowPic = false;
	private boolean loadQRCodePic = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_photo);
		ButterKnife.bind(this);
		
		Intent intent = getIntent();
		// 获取截图地址
		mImgPath = intent.getStringExtra("PIC_PATH");
		String qr_code_path = intent.getStringExtra("QR_CODE_PATH");
		showPic(qr_code_path);
	}

	private void showPic(String qr_code_path) {
		ImageLoader.getInstance().displayImage("file://" + mImgPath,
				mSharePhoto, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String s, View view,
							Bitmap bigBitmap) {
						mBigBMP = bigBitmap;
						isShowPic = true;
						handlerUI();
					}

					@Override
					public void onLoadingCancelled(String s, View view) {
					}

				});
		// With no QR path the bundled drawable is decoded at once, so loadQRCodePic is already
		// true before the screenshot finishes loading.
		if(!TextUtils.isEmpty(qr_code_path)){
			DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.cacheInMemory(true) 
			.cacheOnDisk(true) 
			.imageScaleType(ImageScaleType.EXACTLY) 
			.build();
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			int widthPixels = dm.widthPixels;
			// The QR target height is two ninths of the screen width, using integer division: a
			// 1080 px wide screen gives 1080*2/9 = 240 px.
			int heightPixels = widthPixels*2/9;
			
			ImageLoader.getInstance().loadImage(qr_code_path, new ImageSize(widthPixels, heightPixels), options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view,
						FailReason failReason) {
					// A failed QR load falls back to the bundled drawable, so a bad QR path still
					// lets the combine step run.
					mQRCodeBMP = BitmapFactory.decodeResource(
							SharePhotoActivity.this.getResources(),
							R.drawable.share_code);
					loadQRCodePic = true;
					handlerUI();
				}

				@Override
				public void onLoadingComplete(String s, View view,
						Bitmap bitmap) {
					mQRCodeBMP = bitmap;
					loadQRCodePic = true;
					handlerUI();
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
		}else{
			mQRCodeBMP = BitmapFactory.decodeResource(getResources(),
					R.drawable.share_code);
			loadQRCodePic = true;
			handlerUI();
		}
	}

	/**
	 * Called from every completion path. Whichever of the two loads finishes second finds both
	 * flags true and triggers combining.
	 */
	private void handlerUI() {
		if(isShowPic && loadQRCodePic){
			compoundBitmap(mBigBMP, mQRCodeBMP);
		}
	}

	/**
	 * The output is as wide as the screenshot and as tall as both images together. For example, a
	 * 1080x1920 screenshot over a 240 px tall QR image gives 1080x2160, with the QR image drawn at
	 * x 0, y 1920. Both inputs must be non-null.
	 */
	private void compoundBitmap(Bitmap bigBitmap, Bitmap qrCodeBitmap) {

		// 创建合并后的图片
		Bitmap newBMP = Bitmap.createBitmap(bigBitmap.getWidth(),
				bigBitmap.getHeight() + qrCodeBitmap.getHeight(),
				bigBitmap.getConfig());

		Canvas canvas = new Canvas(newBMP);

		// 放置大的图片
		canvas.drawBitmap(bigBitmap, new Matrix(), null);

		// 放置二维码
		canvas.drawBitmap(qrCodeBitmap, 0f, bigBitmap.getHeight(), null);

		// 保存bitmap
		saveBitmap(newBMP);
		// The QR bitmap and the combined bitmap are recycled once the file is written, so neither
		// may be drawn again. The screenshot bitmap is not recycled here and remains the one shown
		// in mSharePhoto.
		qrCodeBitmap.recycle();
		newBMP.recycle();
		mIsCompoundFinish = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the three view fields set by the view binder.
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.share_photo_complete_btn, R.id.share_photo_share_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_photo_complete_btn:
			finish();
			break;
		case R.id.share_photo_share_btn:
			// Until the combined file has been written, this branch does nothing, so early taps on
			// share are ignored.
			if(mIsCompoundFinish){
				Intent intent = new Intent(this, ShareActivity.class);
				ShareContentInfo contentInfo = new ShareContentInfo();
				contentInfo.setMulMediaUrl("http://share.example/qr/");
				// Builds the same path that saveBitmap writes to; its path string becomes the icon
				// URL of the share content.
				File file = new File(XApplication.getInstance().getExternalCacheDir(), mMeiTuFinalFileName);
				contentInfo.setIconurl(file.getPath());
				contentInfo.setShareType(5);
				contentInfo.mSubjectType = "2";
				intent.putExtra("ShareData", contentInfo);
				intent.putExtra("SHARE_CONTENT_TYPE", 3);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 保存bitmap到SD
	 * @param bm
	 */
	private void saveBitmap(Bitmap bm) {
		File file = new File(XApplication.getInstance().getExternalCacheDir(), mMeiTuFinalFileName);
		// Any file left from an earlier run is removed before the new image is written.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// Written as JPEG at quality 80; this format keeps no alpha channel.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
