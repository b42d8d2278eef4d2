/*
 * Binds CompanyManagerActivity's five views and five click handlers. The constructor finds each
 * required view in the root view and assigns it to the activity's field. It sets a debouncing
 * listener on each clickable item that forwards to the matching activity method. Those clickable
 * views are kept in fields so that unbind can remove their listeners. unbind then clears the
 * activity's fields and the target, so a second call throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class CompanyManagerActivity_ViewBinding<T extends CompanyManagerActivity> implements Unbinder {
  protected T target;

  private View itemBaseinfoView;
  private View itemAddressView;
  private View itemPhoneView;
  private View itemLicenceView;
  private View tvPreviewView;

  /**
   * Each lookup throws at bind time if the layout lacks the id; the quoted text names the field or
   * method in the error message.
   */
  @UiThread
  public CompanyManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // One local is reused for each clickable view, and the field it is copied into is what unbind
    // later uses.
    View view;
    view = Utils.findRequiredView(source, R.id.item_baseinfo, "method 'onBaseInfoClick'");
    itemBaseinfoView = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBaseInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_address, "method 'onAddressClick'");
    itemAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_phone, "method 'onPhoneClick'");
    itemPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_licence, "method 'onLicenceClick'");
    itemLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLicenceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onPreviewClick'");
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.et_describe = null;
    target.iv_avatar = null;
    target.tv_company = null;
    target.tv_address = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through them.
    itemBaseinfoView.setOnClickListener(null);
    itemBaseinfoView = null;
    itemAddressView.setOnClickListener(null);
    itemAddressView = null;
    itemPhoneView.setOnClickListener(null);
    itemPhoneView = null;
    itemLicenceView.setOnClickListener(null);
    itemLicenceView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;

    this.target = null;
  }
}
