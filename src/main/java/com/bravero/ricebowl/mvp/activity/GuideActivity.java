/*
 * Shows a swipeable walkthrough of four fixed images, with one page per image in a ViewPager. The
 * last page alone shows a confirm button. When the screen was opened with isFromWelcome set, that
 * button marks the app as no longer first-opened and goes to login. In either case the button
 * closes the guide.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.adapter.CommonPagerAdapter;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<View> mViews;//引导页容器
    /**
     * The order of the pages follows this array, and the last entry is the page that gets the
     * confirm button.
     */
    private int[] images = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};//待显示引导页数组
    private CommonPagerAdapter mAdapter;
    private int pageSize;//引导页数量
    /**
     * Read from the launching Intent and false when the extra is absent, so a guide opened from
     * elsewhere simply closes on confirm.
     */
    private boolean isFromWelcome;

    @Override
    protected int setLayout() {
        return R.layout.act_guide;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        isFromWelcome = getIntent().getBooleanExtra("isFromWelcome",false);
        mViews = new ArrayList<>();
        pageSize = images.length;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        ImageView iv_image;
        for (int i = 0; i < pageSize; i++) {
            // Inflated with the pager as parent but not attached, so the layout params are taken
            // from the pager while CommonPagerAdapter attaches the view.
            view = inflater.inflate(R.layout.view_guide, viewPager, false);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            iv_image.setImageResource(images[i]);
            //最后一页显示确认按钮
            if (i == pageSize - 1) {
                ImageView iv_confirm = (ImageView) view.findViewById(R.id.iv_confirm);
                iv_confirm.setVisibility(View.VISIBLE);
                iv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isFromWelcome){
                            //标记为false，则不是第一次打开app
                            PreferenceUtils.save("first_open", "false");
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            // Replaces the default transition with a fade between the guide and
                            // the login screen.
                            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        }
                        // Runs on both branches, so confirm always leaves the guide.
                        finish();
                    }
                });
            }
            //为viewpager添加控件
            mViews.add(view);
        }

        //添加自定义的Adapter
        mAdapter = new CommonPagerAdapter(mViews);
        viewPager.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }
}
