package com.videogo.widget;

import android.graphics.drawable.Drawable;

/**
 * 标题栏弹出菜单的一项: its type (what a click does), the icons beside its text, and the text
 */
public class TitleMenuItem {

    private String type;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private String text;

    /**
     * There are only getters, so an item never changes after it is built. Changing one needs a new
     * object.
     */
    public TitleMenuItem(String type, Drawable leftIcon, Drawable rightIcon, String text) {
        this.type = type;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public String getText() {
        return text;
    }
}
