/*
 * Runs a dedicated render thread that draws one bitmap on a SurfaceHolder's surface until told to
 * stop. run sets up EGL, makes its context current on this thread and creates an AdDraw. It then
 * loops, drawing at the surface's current frame size and swapping buffers; once exitRequested is
 * set it deletes the texture and tears down EGL. requestExitAndWait is the stop path used from
 * another thread: it sets the flag and joins. All GL calls happen inside run, on this thread.
 */
package com.videogo.ad;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.videogo.util.LogUtil;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class AdThread extends Thread {
    /**
     * Set from another thread; volatile so the loop sees it promptly.
     */
    private volatile boolean exitRequested = false;
    private SurfaceHolder surfaceHolder;
    private Bitmap adImage;

    EGL10 egl;
    EGLContext eglContext;
    EGLDisplay eglDisplay;
    GL10 gl;
    EGLSurface eglSurface;


    public AdThread(SurfaceHolder holder, Bitmap adImage) {
        this.surfaceHolder = holder;
        this.adImage = adImage;
    }

    private void initEgl()
    {
        this.egl = ((EGL10)EGLContext.getEGL());
        this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        this.egl.eglInitialize(this.eglDisplay, version);
        // Asks for a 5-6-5 color buffer with a 16-bit depth buffer.
        int[] configSpec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
        int[] numConfig = new int[1];
        EGLConfig config = null;
        // The first call, with a null array, only counts the matching configs. The second fills an
        // array of that size and the first match is used, while a count of zero leaves config
        // null.
        this.egl.eglChooseConfig(this.eglDisplay, configSpec, null, 0, numConfig);
        int num = numConfig[0];
        if (num != 0) {
            EGLConfig[] configs = new EGLConfig[num];
            this.egl.eglChooseConfig(this.eglDisplay, configSpec, configs, num, numConfig);
            config = configs[0];
        }
        this.eglSurface = this.egl.eglCreateWindowSurface(this.eglDisplay, config, this.surfaceHolder,null);
        if (this.eglSurface == EGL10.EGL_NO_SURFACE)
        {
            LogUtil.debugLog("ERROR:", "EGL_NO_SURFACE");
            int errorCode = this.egl.eglGetError();
            if (errorCode == EGL10.EGL_BAD_DISPLAY)
                LogUtil.debugLog("ERROR:", "EGL_BAD_DISPLAY");
            if (errorCode == EGL10.EGL_BAD_DISPLAY)
                LogUtil.debugLog("ERROR:", "EGL_BAD_DISPLAY");
            if (errorCode == EGL10.EGL_NOT_INITIALIZED)
                LogUtil.debugLog("ERROR:", "EGL_NOT_INITIALIZED");
            if (errorCode == EGL10.EGL_BAD_CONFIG)
                LogUtil.debugLog("ERROR:", "EGL_BAD_CONFIG");
            if (errorCode == EGL10.EGL_BAD_ATTRIBUTE)
                LogUtil.debugLog("ERROR:", "EGL_BAD_ATTRIBUTE");
            if (errorCode == EGL10.EGL_BAD_ALLOC)
                LogUtil.debugLog("ERROR:", "EGL_BAD_ALLOC");
            if (errorCode == EGL10.EGL_BAD_MATCH)
                LogUtil.debugLog("ERROR:", "EGL_BAD_MATCH");
        }
        this.eglContext = this.egl.eglCreateContext(this.eglDisplay, config, EGL10.EGL_NO_CONTEXT, null);
        if (this.eglContext == EGL10.EGL_NO_CONTEXT)
            LogUtil.debugLog("ERROR:", "no CONTEXT");
        // Binding the context to this thread is what makes the later GL calls in run valid; on
        // failure only the error code is logged.
        if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface,this.eglSurface, this.eglContext))
            LogUtil.debugLog("ERROR:", "bind failed ECODE:" + this.egl.eglGetError());
        this.gl = ((GL10)this.eglContext.getGL());
    }

    private void destroyEgl()
    {
        // Unbinds the context before destroying the surface and context, then terminates the
        // display.
        this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
        this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
        this.egl.eglTerminate(this.eglDisplay);
    }

    private void swapBuffers()
    {
        this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface);
    }

    @Override
    public void run() {
        LogUtil.infoLog("AdThread", "run");
        try
        {
            initEgl();
        }
        catch (Exception initException)
        {
            initException.printStackTrace();
            // Teardown after a failed init may itself throw when the EGL objects were not all
            // created, so its exceptions are dropped and the thread just ends.
            try
            {
                destroyEgl();
                return;
            }
            catch (Exception destroyException)
            {
                return;
            }
        }
        AdDraw adDraw = new AdDraw(this.gl, this.adImage);
        while (!this.exitRequested)
        {
            // The frame is read on every pass, so a resized surface is drawn at its new size on
            // the next frame.
            Rect rect = this.surfaceHolder.getSurfaceFrame();
            adDraw.drawframe(this.gl, rect.width(), rect.height());
            swapBuffers();
        }
        adDraw.delete(this.gl);
        try {
            destroyEgl();
        }
        catch (Exception e) {
        }
        LogUtil.infoLog("AdThread", "exit_gl");
    }

    public void requestExitAndWait() {
        this.exitRequested = true;
        try {
            // Calling this from the render thread itself would wait forever; an interrupt ends the
            // wait early, and the method returns while the thread may still be running.
            join();
        }
        catch (InterruptedException e) {
        }
        LogUtil.infoLog("AdThread", "exit");
    }

}
