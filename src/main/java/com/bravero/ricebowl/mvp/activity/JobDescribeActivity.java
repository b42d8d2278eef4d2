/*
 * Edits the job description kept in JobPublishActivity's static mBean, using the generic input
 * layout with a label, icon and hint set at runtime. initData copies the current description into
 * the input. Confirm writes the text back to the bean and closes the screen, while back closes it
 * without saving.
 */
package com.bravero.ricebowl.mvp.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * 编辑职位描述
 */
public class JobDescribeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_tab)
    TextView tv_tab;

    @Override
    protected int setLayout() {
        return R.layout.act_job_input;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter, because this screen only reads and writes the shared bean.
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_post_publish).showRightText(R.string.confirm).showBackIcon().setListener(new TitlebarListenerAdapter() {
            @Override
            public void onTitlebarLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitlebarRightClick(View v) {
                // Writes straight into the static bean, so JobPublishActivity.mBean must already
                // exist when this screen opens.
                JobPublishActivity.mBean.setPresentation(et_input.getText().toString());
                finish();
            }
        });
        tv_tab.setText("职位描述");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_workdesc);
        // setCompoundDrawables draws only within the drawable's bounds, so without setBounds the
        // icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_tab.setCompoundDrawables(drawable, null, null, null);
        et_input.setHint("请输入职位描述");
    }

    @Override
    protected void initData() {
        // Prefills the input with the stored description, so reopening the screen edits the text
        // rather than starting empty.
        et_input.setText(JobPublishActivity.mBean.getPresentation());
    }

}
