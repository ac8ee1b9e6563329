/*
 * Renders a bitmap as a perspective-projected textured quad with OpenGL ES 1.0. The constructor
 * copies the bitmap into a power-of-two canvas, and init loads it as a texture through
 * GraphicUtil. change must run on each surface size change before drawframe, since drawing scales
 * by the stored view height. delete frees the texture.
 */
package com.videogo.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLU;

import com.videogo.util.LogUtil;

import javax.microedition.khronos.opengles.GL10;

public class AdRenderer {
  private int textureId;
  private int viewWidth;
  private int viewHeight;
  private int textureWidth;
  private int textureHeight;

  public AdRenderer(GL10 gl, Bitmap bmp)
  {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    this.textureHeight = pow2(height);
    this.textureWidth = pow2(width);
    LogUtil.infoLog("AdRenderer", "createBitmap:" + this.textureWidth + "," + this.textureHeight);
    // Example: a 300 by 200 bitmap is drawn at the top-left of a 512 by 256 bitmap, using
    // ARGB_8888 if the source has alpha and RGB_565 otherwise; the rest stays empty.
    Bitmap bitmap = Bitmap.createBitmap( this.textureWidth, this.textureHeight,bmp.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    new Canvas(bitmap).drawBitmap(bmp, 0.0F, 0.0F, null);
    init(gl, bitmap);
  }

  /** Smallest power of two not less than size. */
  public static int pow2(int size)
  {
    int exponent = (int)(Math.log(size) / Math.log(2.0D));
    return 1 << exponent >= size ? 1 << exponent : 1 << exponent + 1;
  }

  public void init(GL10 gl, Bitmap bmp)
  {
	gl.glClearColor(0.0F, 0.0F, 0.0F, 0.5F);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glClearDepthf(1.0F);
    gl.glEnable(GL10.GL_DEPTH_TEST);
    gl.glDepthFunc(GL10.GL_LEQUAL);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    this.textureId = GraphicUtil.loadTexture(gl, bmp);
  }

  public void change(GL10 gl, int width, int height)
  {
    this.viewWidth = width;
    this.viewHeight = height;
    LogUtil.infoLog("AdRenderer", "change:" + width + "," + height);
    gl.glViewport(0, 0, width, height);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // Sets a 45 degree vertical field of view with near plane 0.1 and far plane 100; the quad is
    // later placed at z -8, inside that range.
    GLU.gluPerspective(gl, 45.0F, (float) width / height, 0.1F, 100.0F);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
  }

  public void drawframe(GL10 gl)
  {
    gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    drawBackgroundImage(gl, this.textureId);
  }

  public void delete(GL10 gl)
  {
    if (this.textureId != 0)
    {
      int[] textureIds = new int[1];
      textureIds[0] = this.textureId;
      gl.glDeleteTextures(1, textureIds, 0);
      this.textureId = 0;
    }
  }

  public void drawBackgroundImage(GL10 gl, int texture)
  {
    gl.glLoadIdentity();
    gl.glCullFace(GL10.GL_BACK);
    gl.glPushMatrix();
    gl.glTranslatef(1.0F, -2.0F, -8.0F);
    float ratio = (float) this.viewWidth / this.viewHeight;
    LogUtil.infoLog("AdRenderer", "ratio:" + ratio);
    LogUtil.infoLog("AdRenderer", "height:" + (float) textureWidth / viewHeight);
    LogUtil.infoLog("AdRenderer", "width:" + (float) textureHeight / viewHeight);
    // Both axes divide by viewHeight, so a 512 by 256 texture in a view 1024 tall is scaled 0.5 by
    // 0.25; before change runs, viewHeight is 0 and the float division yields infinity.
    gl.glScalef((float) textureWidth / viewHeight, (float) textureHeight / viewHeight, 1.0F);
    gl.glEnable(GL10.GL_DEPTH_TEST);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    GraphicUtil.drawTexture(gl, 0.0F, 0.0F, 8.0F, 8.0F, texture, 1.0F, 1.0F, 1.0F, 1.0F);
    gl.glPopMatrix();
    gl.glDisable(GL10.GL_DEPTH_TEST);
  }
}
