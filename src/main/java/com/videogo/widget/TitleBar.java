package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.open.R;

/**
 * 标题栏: the title bar placed in a layout, a screen hides it in landscape. It holds the default
 * title bar (titlebar_default): its title, its back button and its right button.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Views are looked up on each call, so the bar must already hold the titlebar_default
     * children.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.titlebar_title_name)).setText(title);
    }

    /**
     * The back button becomes visible only once this is called.
     */
    public void addBackButton(View.OnClickListener listener) {
        View button = findViewById(R.id.titlebar_back_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Shows the right button as the drawable, without text.
     */
    public void addRightButton(int resId, View.OnClickListener listener) {
        TextView button = (TextView) findViewById(R.id.titlebar_next_button);
        // The text is cleared so only the background drawable shows.
        button.setText("");
        button.setBackgroundResource(resId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }
}
