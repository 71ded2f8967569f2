/*
 * Runs two screens in one activity, switched by visibility: a paged grid of sample images and a
 * photo editor. Scrolling to the end of the grid calls requestSamples for the next page. The pick
 * buttons open the gallery, and onActivityResult passes the chosen URI to enterEdit, which shows
 * the photo and loads the templates if none are loaded yet. showTemplates builds the thumbnail
 * row, and selectTemplate overlays the chosen template. "Done" runs composeAndUpload:
 * composePicture draws the edit frame, crops it to the template area and writes a JPEG, upload
 * sends the file, and on success share opens SharePhotoActivity and returns to a refreshed grid.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.BackgroudHandler;
import com.evlelio.concert.bean.MeiTuItemInfo;
import com.evlelio.concert.bean.MeituTempItem;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.httpvo.MeiTuPkListVo;
import com.evlelio.concert.httpvo.MeituTempListVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TemplateImageView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.XAppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Live秀（直播间第一个入口）：
 * 先列出大家上传的美图（meitupk_sample_img_list.php，每页 6 张，滑到底加载下一页）；
 * 选一张照片后进入编辑：照片上叠一个明星模板（meitupk_templet_list.php，横条里点选），
 * 模板区域按 1080:1680 取景（TemplateImageView 把区域外涂暗）。
 * “完成”把取景区域合成为图片，上传（meitupk_img_upload.php），成功后交给 SharePhotoActivity
 * 加上该模板的二维码并分享。
 */
public class LiveSnapshotActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The key under which the picked photo URI is saved, so that the editor can be reopened after
     * the activity is recreated.
     */
    private static final String STATE_PHOTO_URI = "photo_uri";
    /** 合成图在缓存目录里的文件名前缀 */
    private static final String MEITU_FILE_PREFIX = "meitu_";

    private TitleBarView mTitleBar;

    // 美图列表
    private View mSampleLayout;
    private GridView mSampleGv;
    private LoadingView mLoadingView;
    /**
     * Sample list state: mCurrentPage is the number of pages merged and mPages is the server's
     * total, which is 0 until the first success, so the scroll listener does not page before then.
     */
    private List<MeiTuItemInfo> mSampleData = new ArrayList<MeiTuItemInfo>();
    private SampleAdapter mSampleAdapter = new SampleAdapter();
    private int mCurrentPage = 0;
    private int mPages = 0;
    /**
     * Non-null while a sample request is in flight; the scroll listener checks it to avoid repeat
     * requests, and requestSamples cancels it before starting another.
     */
    private GsonRequest<MeiTuPkListVo> mSampleRequest;

    // 编辑
    private View mEditLayout;
    private View mEditFrame;
    private ImageView mPhotoIv;
    private TemplateImageView mTemplateIv;
    private LinearLayout mTemplateLl;
    private List<MeituTempItem> mTemplates = new ArrayList<MeituTempItem>();
    /**
     * Index into mTemplates of the overlaid template, or -1 when none is selected.
     */
    private int mSelectedTemplate = -1;
    private GsonRequest<MeituTempListVo> mTemplateRequest;
    /**
     * Set by enterEdit and cleared by leaveEdit, so it is non-null only while the editor holds a
     * photo.
     */
    private Uri mPhotoUri;

    /**
     * The progress dialog shown while an upload is running; dismissDialog closes it and clears the
     * field.
     */
    private Dialog mCurrentDialog;
    private GsonRequest<BaseVo> mUploadRequest;

    private DisplayImageOptions mImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_snapshot);

        // These options are shared by the sample grid and the template thumbnails, with one
        // placeholder for loading, an empty URL and failure.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_action_list_item)
                .showImageForEmptyUri(R.drawable.bg_default_action_list_item)
                .showImageOnFail(R.drawable.bg_default_action_list_item)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        mTitleBar = (TitleBarView) findViewById(R.id.live_snapshot_title_bar);
        mTitleBar.setLeftBtnOnClickListener(this);

        mSampleLayout = findViewById(R.id.live_snapshot_sample_ll);
        mSampleGv = (GridView) findViewById(R.id.live_snapshot_sample_gv);
        mLoadingView = (LoadingView) findViewById(R.id.live_snapshot_loading_view);
        mLoadingView.setOnClickListener(this);
        findViewById(R.id.live_snapshot_pick_btn).setOnClickListener(this);
        mSampleGv.setAdapter(mSampleAdapter);
        mSampleGv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 看到最后一张时取下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mSampleRequest == null && mCurrentPage < mPages) {
                    requestSamples(mCurrentPage + 1);
                }
            }
        });

        mEditLayout = findViewById(R.id.live_snapshot_edit_ll);
        mEditFrame = findViewById(R.id.live_snapshot_edit_fl);
        mPhotoIv = (ImageView) findViewById(R.id.live_snapshot_photo_iv);
        mTemplateIv = (TemplateImageView) findViewById(R.id.live_snapshot_template_iv);
        mTemplateLl = (LinearLayout) findViewById(R.id.live_snapshot_template_ll);
        findViewById(R.id.live_snapshot_repick_btn).setOnClickListener(this);
        findViewById(R.id.live_snapshot_done_btn).setOnClickListener(this);

        // 选照片的同时把模板图预先下载到缓存
        BackgroudHandler.LoadingMeituTemp();

        // The grid's page 1 is requested even when the editor is about to be restored, so the grid
        // is ready when the user leaves the editor.
        mLoadingView.setLoadingStatus();
        requestSamples(1);

        // After recreation, a saved URI reopens the editor on the same photo; the chosen template
        // is not saved, so showTemplates falls back to the first one.
        if (savedInstanceState != null) {
            Uri uri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
            if (uri != null) {
                enterEdit(uri);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URI is saved only while the editor is showing.
        if (mEditLayout.getVisibility() == View.VISIBLE && mPhotoUri != null) {
            outState.putParcelable(STATE_PHOTO_URI, mPhotoUri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                // The title-bar back button goes through onBackPressed, so inside the editor it
                // returns to the grid instead of closing the activity.
                onBackPressed();
                break;
            case R.id.live_snapshot_loading_view:
                mLoadingView.setLoadingStatus();
                requestSamples(1);
                break;
            case R.id.live_snapshot_pick_btn:
            case R.id.live_snapshot_repick_btn:
                // The pick and repick buttons both open the gallery; a new result replaces the
                // photo through enterEdit.
                pickPhoto();
                break;
            case R.id.live_snapshot_done_btn:
                composeAndUpload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 编辑时返回先回到美图列表
        if (mEditLayout.getVisibility() == View.VISIBLE) {
            leaveEdit();
        } else {
            super.onBackPressed();
        }
    }

    // ---------------------------------------------------------------- 美图列表

    private void requestSamples(final int page) {
        // Cancelling the pending request means a page 1 refresh, for example after share, is not
        // lost behind a pending next-page load.
        if (mSampleRequest != null) {
            mSampleRequest.cancel();
        }
        mSampleRequest = DataApiController.meiTuPKSampleImgList(page, new Response.Listener<MeiTuPkListVo>() {
            @Override
            public void onResponse(MeiTuPkListVo response) {
                mSampleRequest = null;
                if (response.mRet == 1) {
                    // 缓存和网络可能各回一次同一页：第一页整表替换，其他页只接一次
                    if (page == 1) {
                        mSampleData.clear();
                    }
                    // For example, with mCurrentPage 1, page 2 is appended and mCurrentPage
                    // becomes 2; another delivery of page 2 is skipped, but mPages below is still
                    // updated.
                    if (page == 1 || page == mCurrentPage + 1) {
                        if (response.mList != null) {
                            mSampleData.addAll(response.mList);
                        }
                        mCurrentPage = page;
                    }
                    mPages = XAppUtils.parseInt(response.mPages);
                    mSampleAdapter.notifyDataSetChanged();
                    if (mSampleData.size() > 0) {
                        mLoadingView.setSuccessLoading();
                    } else {
                        mLoadingView.setNoDataStatus();
                    }
                } else if (mSampleData.size() == 0) {
                    mLoadingView.setNoDataStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSampleRequest = null;
                if (mSampleData.size() == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, MeiTuPkListVo.class);
    }

    /**
     * Each grid cell shows one image; the cell keeps its ImageView in the tag so recycled cells
     * skip findViewById.
     */
    private class SampleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSampleData.size();
        }

        @Override
        public MeiTuItemInfo getItem(int position) {
            return mSampleData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                convertView = LayoutInflater.from(LiveSnapshotActivity.this)
                        .inflate(R.layout.layout_live_snapshot_sample_item, parent, false);
                imageView = (ImageView) convertView.findViewById(R.id.live_snapshot_sample_item_iv);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(mSampleData.get(position).imgUrl, imageView, mImageOptions);
            return convertView;
        }
    }

    // ---------------------------------------------------------------- 选照片与编辑

    private void pickPhoto() {
        // ACTION_PICK on the MediaStore images is tried first, then ACTION_GET_CONTENT if no app
        // handles it, and a toast is shown if neither can start.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        try {
            startActivityForResult(pick, AppIntentGlobalName.REQUEST_CODE_PIC_TYPE_TO_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                startActivityForResult(content, AppIntentGlobalName.REQUEST_CODE_PIC_TYPE_TO_GALLERY);
            } catch (ActivityNotFoundException e1) {
                showToast(R.string.live_snapshot_no_gallery, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the gallery request that carries a data URI opens the
        // editor; a cancelled pick leaves the screen as it was.
        if (requestCode == AppIntentGlobalName.REQUEST_CODE_PIC_TYPE_TO_GALLERY
                && resultCode == RESULT_OK && data != null && data.getData() != null) {
            enterEdit(data.getData());
        }
    }

    /**
     * The editor shows the photo with its EXIF orientation applied. Templates are fetched only if
     * none are loaded, so picking again keeps the loaded templates and the selection.
     */
    private void enterEdit(Uri photoUri) {
        mPhotoUri = photoUri;
        mSampleLayout.setVisibility(View.GONE);
        mEditLayout.setVisibility(View.VISIBLE);
        mTitleBar.setTitleText(R.string.live_snapshot_edit_title);
        ImageLoader.getInstance().displayImage(photoUri.toString(), mPhotoIv,
                new DisplayImageOptions.Builder().considerExifParams(true).build());
        if (mTemplates.size() == 0) {
            requestTemplates();
        }
    }

    /**
     * Clearing the photo drawable means composeAndUpload refuses to run until a new photo has
     * loaded; the templates and mSelectedTemplate are kept.
     */
    private void leaveEdit() {
        mEditLayout.setVisibility(View.GONE);
        mSampleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setTitleText(R.string.live_snapshot_title);
        mPhotoIv.setImageDrawable(null);
        mPhotoUri = null;
    }

    private void requestTemplates() {
        if (mTemplateRequest != null) {
            // Unlike requestSamples, this returns while a template request is pending rather than
            // cancelling it.
            return;
        }
        mTemplateRequest = DataApiController.meituTempList(new Response.Listener<MeituTempListVo>() {
            @Override
            public void onResponse(MeituTempListVo response) {
                mTemplateRequest = null;
                // A null or empty template list leaves the current templates untouched and shows
                // no message.
                if (response.getRlist() != null && response.getRlist().size() > 0) {
                    mTemplates.clear();
                    mTemplates.addAll(response.getRlist());
                    showTemplates();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTemplateRequest = null;
                // The failure toast appears only when no templates are loaded at all.
                if (mTemplates.size() == 0) {
                    // 没有模板时照片仍可单独合成
                    showToast(R.string.live_snapshot_template_failed, Toast.LENGTH_SHORT);
                }
            }
        }, MeituTempListVo.class);
    }

    /**
     * 模板缩略图排成一行，点哪个用哪个；默认第一个。
     */
    private void showTemplates() {
        // The row is rebuilt from scratch, and each thumbnail's tag stores its index into
        // mTemplates for the click handler.
        mTemplateLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mTemplates.size(); i++) {
            MeituTempItem item = mTemplates.get(i);
            View view = inflater.inflate(R.layout.layout_live_snapshot_template_item, mTemplateLl, false);
            ImageView thumb = (ImageView) view.findViewById(R.id.live_snapshot_template_item_iv);
            TextView name = (TextView) view.findViewById(R.id.live_snapshot_template_item_tv);
            ImageLoader.getInstance().displayImage(item.getThumburl(), thumb, mImageOptions);
            name.setText(item.getName());
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTemplate((Integer) v.getTag());
                }
            });
            mTemplateLl.addView(view);
        }
        // A still-valid selection is kept, otherwise the first template is used; for example, a
        // saved index 4 after the list shrinks to 3 becomes 0. mSelectedTemplate is reset to -1 so
        // that selectTemplate does not return early on an unchanged index and does highlight the
        // newly built views.
        int selected = mSelectedTemplate;
        if (selected < 0 || selected >= mTemplates.size()) {
            selected = 0;
        }
        mSelectedTemplate = -1;
        selectTemplate(selected);
    }

    private void selectTemplate(int index) {
        // Out-of-range indexes and the index already selected are ignored, so tapping the current
        // thumbnail does nothing.
        if (index < 0 || index >= mTemplates.size() || index == mSelectedTemplate) {
            return;
        }
        mSelectedTemplate = index;
        // 选中的缩略图加一圈绿色边（缩略图布局有内边距）
        for (int i = 0; i < mTemplateLl.getChildCount(); i++) {
            // Every thumbnail's background is set, which clears the previous highlight at the same
            // time as the new one is drawn.
            mTemplateLl.getChildAt(i).setBackgroundColor(i == index ? 0xff28be98 : Color.TRANSPARENT);
        }
        // The full template image is loaded into the overlay view that composePicture later draws.
        ImageLoader.getInstance().displayImage(mTemplates.get(index).getImgurl(), mTemplateIv,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
    }

    // ---------------------------------------------------------------- 合成、上传、分享

    private void composeAndUpload() {
        // Taps on "done" while an upload is pending are ignored.
        if (mUploadRequest != null) {
            return;
        }
        // With no drawable, the photo has not loaded yet, and composing would capture only the
        // template.
        if (mPhotoIv.getDrawable() == null) {
            showToast(R.string.live_snapshot_photo_loading, Toast.LENGTH_SHORT);
            return;
        }
        File file = composePicture();
        if (file == null) {
            showToast(R.string.live_snapshot_compose_failed, Toast.LENGTH_SHORT);
            return;
        }
        upload(file);
    }

    /**
     * 把编辑区（照片和叠在上面的模板）画成图，只取模板的 1080:1680 区域，存为 JPEG。
     * 失败时返回 null。
     */
    private File composePicture() {
        // Before the frame has been laid out its size is 0, and null is returned.
        int width = mEditFrame.getWidth();
        int height = mEditFrame.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap whole = null;
        Bitmap picture = null;
        FileOutputStream out = null;
        try {
            // Drawing the frame captures both the photo and the template overlay on top of it,
            // exactly as they appear on screen.
            whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mEditFrame.draw(new Canvas(whole));

            // 取景区域与 TemplateImageView 画的边框一致：左右留边或上下留边
            int x = 0;
            int y = 0;
            int cropWidth = width;
            int cropHeight = height;
            // When getXorYMargin is true, the frame is cropped at the left and right: width 1000,
            // height 1120 and margin 140 give x 140 and cropWidth min(1120*1080/1680, 860) = 720.
            // Otherwise it is cropped at the top and bottom: width 720, height 1400 and margin 140
            // give y 140 and cropHeight min(720*1680/1080, 1260) = 1120.
            int margin = Math.max(0, mTemplateIv.getMargin());
            if (mTemplateIv.getXorYMargin()) {
                x = Math.min(margin, width - 1);
                cropWidth = Math.min(height * 1080 / 1680, width - x);
            } else {
                y = Math.min(margin, height - 1);
                cropHeight = Math.min(width * 1680 / 1080, height - y);
            }
            // Math.max(1, ...) keeps the crop size positive; the finally block recycles both
            // bitmaps, and its identity check avoids recycling the same object twice.
            picture = Bitmap.createBitmap(whole, x, y, Math.max(1, cropWidth), Math.max(1, cropHeight));

            // The external cache is preferred, with the internal cache as the fallback when it is
            // unavailable.
            File dir = getExternalCacheDir();
            if (dir == null) {
                dir = getCacheDir();
            }
            // 文件名每次不同，避免图片缓存里还是上一张；旧的合成图删掉
            File[] olds = dir.listFiles();
            // Every file in the cache folder whose name starts with the prefix is deleted before
            // the new one is written.
            if (olds != null) {
                for (File old : olds) {
                    if (old.getName().startsWith(MEITU_FILE_PREFIX)) {
                        old.delete();
                    }
                }
            }
            File file = new File(dir, MEITU_FILE_PREFIX + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            // The crop is written as a JPEG at quality 90.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // 已写完或已失败，关闭出错不影响结果
                }
            }
            if (picture != null && picture != whole) {
                picture.recycle();
            }
            if (whole != null) {
                whole.recycle();
            }
        }
    }

    private void upload(final File file) {
        // The dialog stays up until either listener runs, and mUploadRequest blocks a second
        // upload in the meantime.
        mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.live_snapshot_uploading));
        mCurrentDialog.show();
        mUploadRequest = ActionApiController.meituUpdateFile(file, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                mUploadRequest = null;
                dismissDialog();
                // On success the same local file goes to the share page; otherwise the server's
                // tip is shown if it has one, or else a generic failure message.
                if (response.mRet == 1) {
                    share(file);
                } else if (!TextUtils.isEmpty(response.mTip)) {
                    showToast(response.mTip, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.live_snapshot_upload_failed, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mUploadRequest = null;
                dismissDialog();
                // NoConnectionError shows the connection message; any other error shows the
                // upload-failed message.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.live_snapshot_upload_failed, Toast.LENGTH_SHORT);
                }
            }
        }, BaseVo.class);
    }

    /**
     * 交给分享页（它在图下方拼上模板的二维码）；回到列表并刷新，新上传的图可能已在其中。
     */
    private void share(File file) {
        Intent intent = new Intent(this, SharePhotoActivity.class);
        // The share page gets the local path of the composed image and, only when a valid template
        // is selected, that template's QR image URL.
        intent.putExtra("PIC_PATH", file.getPath());
        if (mSelectedTemplate >= 0 && mSelectedTemplate < mTemplates.size()) {
            intent.putExtra("QR_CODE_PATH", mTemplates.get(mSelectedTemplate).getQrimgurl());
        }
        startActivity(intent);

        // The editor is closed and page 1 of the grid is requested, which replaces the list.
        leaveEdit();
        requestSamples(1);
    }

    private void dismissDialog() {
        // Safe to call repeatedly: the field is cleared after dismissing.
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // All three requests are cancelled and the dialog is dismissed, so that no listener or
        // window is left tied to the destroyed activity.
        if (mSampleRequest != null) {
            mSampleRequest.cancel();
            mSampleRequest = null;
        }
        if (mTemplateRequest != null) {
            mTemplateRequest.cancel();
            mTemplateRequest = null;
        }
        if (mUploadRequest != null) {
            mUploadRequest.cancel();
            mUploadRequest = null;
        }
        dismissDialog();
        super.onDestroy();
    }
}
