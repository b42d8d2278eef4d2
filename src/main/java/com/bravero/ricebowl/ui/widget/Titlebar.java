/*
 * Title bar built from an inflated layout with a left icon, a centered title and right-hand text.
 * Setters return the bar so calls can be chained, as in init().setTitle(...).showBackIcon(). init
 * hides both side views; showRightText sets the right text and reveals it, while setRightText only
 * changes it.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListener;

/**
 * 标题栏：左边返回图标，中间标题，右边文字
 */
public class Titlebar extends FrameLayout {

    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views go inside this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * 初始化：隐藏返回图标和右边文字
     */
    public Titlebar init() {
        iv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        return this;
    }

    public Titlebar setTitle(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public Titlebar setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public Titlebar showBackIcon() {
        iv_left.setVisibility(View.VISIBLE);
        return this;
    }

    public Titlebar showRightText(int resId) {
        tv_right.setText(resId);
        tv_right.setVisibility(View.VISIBLE);
        return this;
    }

    public Titlebar showRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike showRightText, this leaves visibility as it was, so hidden text stays hidden.
     */
    public void setRightText(int resId) {
        tv_right.setText(resId);
    }

    /**
     * Each call replaces both click listeners; with a null listener, the clicks do nothing.
     */
    public void setListener(final TitlebarListener listener) {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTitlebarLeftClick(v);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTitlebarRightClick(v);
            }
        });
    }
}
