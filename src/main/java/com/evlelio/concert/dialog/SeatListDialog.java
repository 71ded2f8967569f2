/*
 * Dialog that slides in from the bottom, listing seat tickets with confirm and cancel buttons. The
 * seat list and the confirm listener come from the constructor; cancel only dismisses. After the
 * adapter is set, the list view's height is fixed to the measured height of at most three rows
 * plus dividers, so longer lists scroll inside that box.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlelio.R;
import com.evlelio.concert.adapter.SeatListDialogAdapter;
import com.evlelio.concert.bean.SeatTicketItemInfo;

import java.util.List;

/**
 * @ClassName SeatListDialog
 */
public class SeatListDialog extends BaseDialog {
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private List<SeatTicketItemInfo> mDatas;// 座位list

    private SeatListDialogAdapter mAdapter;

    private ListView mLvContent;

    public SeatListDialog(Context context, List<SeatTicketItemInfo> list,View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.mDatas = list;
        this.mOnClickListener =listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_seat_list, null);
        // Attaches the slide animation to the content view so that it runs when the dialog is
        // first drawn.
        view.setAnimation(  AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_to_top));
        setContentView(view);
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mLvContent = (ListView) view.findViewById(R.id.list_dialog_seat_lv);
        Button okBtn = (Button) view.findViewById(R.id.ok);
        // Confirm behaviour belongs to the caller; the dialog does not dismiss itself on OK.
        okBtn.setOnClickListener(mOnClickListener);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // With a null list no adapter is set, and the list view keeps its layout height.
        if (mDatas != null) {
            mAdapter = new SeatListDialogAdapter(mContext, mDatas);
            mLvContent.setAdapter(mAdapter);
            // Must follow setAdapter, because the height is computed from the adapter's rows.
            setListViewHeightBasedOnChildren(mLvContent);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 根据ListView每个Item高度的总和设置ListView高度
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count;
        // Caps the measured rows at three. For example, 5 items measure 3 rows and 2 items measure
        // 2.
        if (listAdapter.getCount() <= 3) {
            count = listAdapter.getCount();
        } else {
            count = 3;
        }
        for (int i = 0; i < count; i++) {
            // Each row is built fresh without a convert view and measured with unspecified specs
            // (0, 0) to get its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 测量Item
            totalHeight += listItem.getMeasuredHeight(); // 统计总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of measured rows. For example, 3 rows of 100px with
        // 2px dividers give 300 + 2*2 = 304. With zero items the result is minus one divider
        // height.
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        // Logs the final height at error level under the SeatChooseFragment tag.
        Log.e("SeatChooseFragment", "the params.height " + params.height);
        listView.setLayoutParams(params);
    }
}
