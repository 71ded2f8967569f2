/*
 * Collects an invoice title and returns it to the calling activity as a result. A switch shows or
 * hides the title field and the add button, and turning it on fills the field from the "invoice"
 * preference. A text watcher enables add only while the trimmed title is non-empty. Pressing add
 * saves the converted title to preferences, sets RESULT_OK with the extras "invoice" and
 * "invoice_close", and then finishes.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.concert.view.switchbuttom.SwitchButton;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;
import com.evlelio.utilstools.XAppUtils;

public class AddInvoiceInfoActivity extends BaseActivity {
	@Bind(R.id.invoice_switch) SwitchButton InvoiceSwitch;
	/** 发票抬头信息 */
	@Bind(R.id.invoice_name_met) MaterialEditText mName;
	/** 添加按钮 */
	@Bind(R.id.bt_add) Button mAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_invoice);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.bt_add,R.id.titlebar_btn_left})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_btn_left:
				XAppUtils.hideInputMethod(AddInvoiceInfoActivity.this);
				finish();
				break;
			case R.id.bt_add:// 添加
				XAppUtils.hideInputMethod(AddInvoiceInfoActivity.this);
				// A title that is empty after trimming shows a toast and keeps the screen open.
				if (TextUtils.isEmpty(mName.getText().toString().trim())) {
					showToast(R.string.no_invoice_name, 0);
				} else {
					String name = mName.getText().toString().trim();
					
					// The value that is saved and returned is the output of xssConvert, not the
					// raw typed text.
					name = StringCheck.xssConvert(name);
					
					AppSharedPreference.setStringValue("invoice", name);
					Intent data = new Intent();
					data.putExtra("invoice", name);
					// invoice_close is 2 when the switch is on and 0 when it is off.
					int invoiceClose = InvoiceSwitch.isChecked() ? 2 : 0;
					data.putExtra("invoice_close", invoiceClose);
					setResult(RESULT_OK, data);
					finish();
				}
				break;
		}
	}

	/** 初始化View */
	private void initView() {
		String invoiceName = getIntent().getStringExtra("invoiceName");
		// Registered before the setChecked calls below, so any state change those calls cause runs
		// this listener.
		InvoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mName.setVisibility(View.VISIBLE);
					mAdd.setVisibility(View.VISIBLE);
					// A saved title replaces the field's text and moves the cursor to its end.
					// With no saved value, the field keeps its current text.
					String invoice = AppSharedPreference.getStringValue("invoice", null);
					if (invoice != null) {
						mName.setText(invoice);
						mName.setSelection(invoice.length());
					}
				} else {
					mName.setVisibility(View.GONE);
					mAdd.setVisibility(View.GONE);
				}
			}
		});

		// The incoming invoiceName only sets the starting switch and button state; its text is
		// never put into the field.
		if (!TextUtils.isEmpty(invoiceName)) {
			InvoiceSwitch.setChecked(true);
			mAdd.setEnabled(true);
		} else {
			InvoiceSwitch.setChecked(false);
			mAdd.setEnabled(false);
		}

		mName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty: for example, "  " leaves add disabled,
				// which matches the trimmed check in onClick.
				if (!TextUtils.isEmpty(mName.getText().toString().trim())) {
					mAdd.setEnabled(true);
				} else {
					mAdd.setEnabled(false);
				}
			}
		});
	}
}
