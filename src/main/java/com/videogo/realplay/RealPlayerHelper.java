package com.videogo.realplay;

/**
 * 实时预览帮助类: the stages of a live play and of a voice talk (VoiceTalkManager).
 */
public class RealPlayerHelper {

    public enum PlayStage {
        /**
         * The only stage defined in this enum.
         */
        STOP_STAGE
    }
}
