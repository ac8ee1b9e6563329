package com.videogo.ui.message;

import com.videogo.open.R;

/**
 * 报警类型: the cloud's alarm type numbers with their text and, for the alarms of detectors that have
 * no camera (hence no picture), their icon.
 */
public enum AlarmType {
    UNKNOWN(0, R.string.alarm_type_unknown, R.drawable.defalut_alarm, false),
    /**
     * Takes no icon (0) because its picture comes from the camera. Check hasCamera before using
     * getDrawableResId.
     */
    MOTION_DETECTION(1, R.string.alarm_type_motion_detection, 0, true),
    INFRARED(2, R.string.alarm_type_infrared, R.drawable.message_infrared, false),
    DOOR(3, R.string.alarm_type_door, R.drawable.message_door, false),
    SMOKE(4, R.string.alarm_type_smoke, R.drawable.message_smoke, false),
    WATER(5, R.string.alarm_type_water, R.drawable.message_water, false);

    /**
     * The cloud's alarm type number. Ids must stay unique, because the lookup returns the first
     * match.
     */
    private final int id;
    private final int textResId;
    private final int drawableResId;
    private final boolean hasCamera;

    AlarmType(int id, int textResId, int drawableResId, boolean hasCamera) {
        this.id = id;
        this.textResId = textResId;
        this.drawableResId = drawableResId;
        this.hasCamera = hasCamera;
    }

    /** The type of that number; UNKNOWN for a number it does not know. */
    public static AlarmType getAlarmTypeById(int id) {
        for (AlarmType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        // A number not listed maps to UNKNOWN, so callers never get null.
        return UNKNOWN;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    /** true when a camera took the alarm's picture */
    public boolean hasCamera() {
        return hasCamera;
    }
}
