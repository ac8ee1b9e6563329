package com.videogo.camera;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 摄像机管理: the cameras the client has fetched, by camera id.
 */
public class CameraManager {

    private static CameraManager mCameraManager = new CameraManager();

    /**
     * Keeps the order of first adding; a replace keeps the camera's old place.
     */
    private final Map<String, CameraInfoEx> mCameras = new LinkedHashMap<String, CameraInfoEx>();

    public static CameraManager getInstance() {
        return mCameraManager;
    }

    /**
     * Null when the camera has not been fetched.
     */
    public synchronized CameraInfoEx getAddedCameraById(String cameraId) {
        return mCameras.get(cameraId);
    }

    /**
     * @param replace whether a camera kept under the same id gives way to this one
     */
    public synchronized void addAddedCamera(CameraInfoEx cameraInfoEx, boolean replace) {
        // Without replace, the first camera added under an id stays.
        if (replace || !mCameras.containsKey(cameraInfoEx.getCameraID())) {
            mCameras.put(cameraInfoEx.getCameraID(), cameraInfoEx);
        }
    }
}
