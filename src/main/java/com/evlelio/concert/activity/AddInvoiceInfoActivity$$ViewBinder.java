/*
 * Binds AddInvoiceInfoActivity's views by id. The switch, the title edit text and the add button
 * are cast to their widget types and stored on the target. The add button and the title bar's left
 * button both send clicks to the single onClick method, which tells them apart by view id. unbind
 * clears the three stored fields.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.concert.view.switchbuttom.SwitchButton;

public class AddInvoiceInfoActivity$$ViewBinder<T extends AddInvoiceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_switch, "field 'InvoiceSwitch'");
    target.InvoiceSwitch = finder.<SwitchButton>castView(view, R.id.invoice_switch, "field 'InvoiceSwitch'");
    view = finder.findRequiredView(source, R.id.invoice_name_met, "field 'mName'");
    target.mName = finder.<MaterialEditText>castView(view, R.id.invoice_name_met, "field 'mName'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'mAdd' and method 'onClick'");
    target.mAdd = finder.<Button>castView(view, R.id.bt_add, "field 'mAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar button only gets a listener; it is not stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.InvoiceSwitch = null;
    target.mName = null;
    target.mAdd = null;
  }
}
