/*
 * Full-width dialog offering gallery or camera, with all click handling supplied by the caller.
 * The two listeners are stored at construction and attached to the text buttons when onCreate
 * inflates the layout. Any touch that reaches the dialog's onTouchEvent dismisses it.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.evlelio.R;

/***
 * 相册/相机选择框
 */
public class GalleryCameraChooseDialog extends BaseDialog {

    private Context mContext;
    private View.OnClickListener mGalleryClickListener;
    private View.OnClickListener mCameraClickListener;

    public GalleryCameraChooseDialog(Context context, View.OnClickListener galleryClickListener, View.OnClickListener cameraClickListener) {
        super(context);
        this.mContext = context;
        this.mGalleryClickListener = galleryClickListener;
        this.mCameraClickListener = cameraClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gallery_camera_choose, null);
        setContentView(view);
        Window window = getWindow();
        // Applied after setContentView, so the window spans the screen width while its height
        // follows the content.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView galleryBtn = (TextView) view.findViewById(R.id.gallery_type_btn);
        TextView cameraBtn = (TextView) view.findViewById(R.id.camera_type_btn);
        // The dialog never dismisses itself on a button tap. The caller's listeners receive the
        // tapped view, not the dialog, so closing it is up to them.
        galleryBtn.setOnClickListener(mGalleryClickListener);
        cameraBtn.setOnClickListener(mCameraClickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches the content views do not consume, such as those outside the window, and
        // dismisses before the default handling.
        dismiss();
        return super.onTouchEvent(event);
    }
}
