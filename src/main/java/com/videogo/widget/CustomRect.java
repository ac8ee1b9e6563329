package com.videogo.widget;

/**
 * 显示区域: a region of the picture, handed to the player to crop what it shows.
 */
public class CustomRect {
}
