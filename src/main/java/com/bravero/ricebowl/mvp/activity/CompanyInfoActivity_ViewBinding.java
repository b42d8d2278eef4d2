/*
 * ButterKnife binding for CompanyInfoActivity. The constructor fills the activity's annotated view
 * fields from the source view. It then wires the nature, scale and avatar rows to their @OnClick
 * methods through debouncing listeners. unbind reverses both steps, and it must run at most once
 * per binding.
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

public class CompanyInfoActivity_ViewBinding<T extends CompanyInfoActivity> implements Unbinder {

    protected T target;

    /**
     * The three clickable rows are kept only so that unbind can detach their listeners.
     */
    private View viewCompyNature;
    private View viewCompyScale;
    private View viewAvatar;

    @UiThread
    public CompanyInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has another
        // type; the quoted text names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        target.et_website = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'et_website'", EditText.class);
        target.tv_compy_nature = Utils.findRequiredViewAsType(source, R.id.tv_compy_nature, "field 'tv_compy_nature'", TextView.class);
        target.tv_compy_scale = Utils.findRequiredViewAsType(source, R.id.tv_compy_scale, "field 'tv_compy_scale'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.item_compy_nature, "method 'onCompyNatureClick'");
        viewCompyNature = view;
        // A DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a double tap opens one dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompyNatureClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_compy_scale, "method 'onCompyScaleClick'");
        viewCompyScale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompyScaleClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_avatar, "method 'onHeadClick'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.et_name = null;
        target.et_email = null;
        target.et_website = null;
        target.tv_compy_nature = null;
        target.tv_compy_scale = null;
        target.iv_avatar = null;

        viewCompyNature.setOnClickListener(null);
        viewCompyNature = null;
        viewCompyScale.setOnClickListener(null);
        viewCompyScale = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;

        // Dropping the target releases the activity and marks these bindings as cleared.
        this.target = null;
    }
}
