/*
 * Holds the app's custom permission name as a constant.
 */
package com.videogo.open;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.videogo.open.permission.C2D_MESSAGE";
    }
}
