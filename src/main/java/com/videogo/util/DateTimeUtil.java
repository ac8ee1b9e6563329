/*
 * Gives the current time as a new Date, read at each call.
 */
package com.videogo.util;

import java.util.Date;

/**
 * 日期时间
 */
public class DateTimeUtil {

    public static Date getNow() {
        return new Date();
    }
}
