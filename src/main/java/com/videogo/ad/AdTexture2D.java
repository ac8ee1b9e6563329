/*
 * Keeps one GL texture in static state and draws a bitmap through it as a full-screen quad.
 * RGB565SurfaceInit picks a power-of-two size of at least 256 per side, stores the offsets that
 * center the image in it and creates a zeroed RGBA texture. DrawIntoTextureRGB565 then copies the
 * bitmap's pixels into that centered region and draws the quad. The second method reads textureId,
 * offsetX and offsetY, so the first must run beforehand in the same GL context, and a later init
 * replaces all three for every caller.
 */
package com.videogo.ad;

import android.graphics.Bitmap;

import com.videogo.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AdTexture2D
{
  static int textureId;
  static int offsetX;
  static int offsetY;
  /**
   * Four corners of a square from -1 to 1 in x and y at z 0, drawn as a fan through indices 0 to
   * 3.
   */
  static float[] vertices = { -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F };
  /**
   * The whole texture, border included, is stretched over the quad, with t flipped so the bitmap's
   * top row is shown at the top.
   */
  static float[] texCoords = { 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F };
  static ByteBuffer indices = ByteBuffer.wrap(new byte[] { 0, 1, 2, 3 });

  private static void createEmptyTexture(GL10 gl, int width, int height, int xOffset, int yOffset)
  {
    LogUtil.debugLog("AdThread", "CreateEmptyTextureRGB565:" + width + "/" + height);
    LogUtil.debugLog("AdThread", "CreateEmptyTextureRGB565:" + xOffset + "," + yOffset);
    offsetX = xOffset;
    offsetY = yOffset;
    // Four bytes per RGBA pixel, so all width times height pixels start as transparent black.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(height * (width * 4));
    byteBuffer.order(ByteOrder.nativeOrder());
    IntBuffer pixelBuffer = byteBuffer.asIntBuffer();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
        pixelBuffer.put(0);
    }
    pixelBuffer.position(0);
    byteBuffer.position(0);
    gl.glDisable(GL10.GL_DITHER);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
    gl.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glEnable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    int[] textureIds = new int[1];
    gl.glGenTextures(1, textureIds, 0);
    textureId = textureIds[0];
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
  }

  /** Doubles from 256 until each side covers the requested size. */
  private static void getBestTexSize(int maxWidth, int maxHeight, int[] texWidth, int[] texHeight)
  {
    int width = 256;
    int height = 256;
    while (width < maxWidth)
      width *= 2;
    while (height < maxHeight)
      height *= 2;
    texWidth[0] = width;
    texHeight[0] = height;
    LogUtil.debugLog("AdThread", "getBestTexSize:" + texWidth[0] + "/" + texHeight[0]);
  }

  public static void RGB565SurfaceInit(GL10 gl, Bitmap bmp, int w, int h)
  {
    LogUtil.debugLog("AdThread", "RGB565SurfaceInit:" + w + "/" + h);
    int[] texWidth = { 256 };
    int[] texHeight = { 256 };
    getBestTexSize(w, h, texWidth, texHeight);
    // Centers the image: w 600 gives a texture 1024 wide and xOffset (1024 - 600) / 2 = 212; the
    // same is done for height.
    int xOffset;
    if (texWidth[0] > w)
      xOffset = (texWidth[0] - w) / 2;
    else
      xOffset = 0;
    int yOffset;
    if (texHeight[0] > h)
      yOffset = (texHeight[0] - h) / 2;
    else
      yOffset = 0;
    if ((w > texWidth[0]) || (h > texHeight[0]))
      LogUtil.debugLog("AdThread", "Error: Invalid surface size:" + xOffset + "," + yOffset);
    createEmptyTexture(gl, texWidth[0], texHeight[0], xOffset, yOffset);
  }

  public static void DrawIntoTextureRGB565(GL10 gl, Bitmap bmp, int w, int h)
  {
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glActiveTexture(GL10.GL_TEXTURE0);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    // Reads pixels one at a time as ARGB ints, rotates them to RGBA and stores them big-endian,
    // so the bytes sent are in RGBA order.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bmp.getHeight() * (bmp.getWidth() * 4));
    byteBuffer.order(ByteOrder.BIG_ENDIAN);
    IntBuffer pixelBuffer = byteBuffer.asIntBuffer();
    for (int y = 0; y < bmp.getHeight(); y++)
    {
      for (int x = 0; x < bmp.getWidth(); x++)
      {
        int argb = bmp.getPixel(x, y);
        // Example: 0xFF112233 becomes 0x112233FF, stored as bytes 11 22 33 FF, which is R, G, B,
        // A.
        pixelBuffer.put((argb << 8) | (argb >>> 24));
      }
    }
    pixelBuffer.position(0);
    byteBuffer.position(0);
    // The buffer is read as rows w pixels wide, so the copy lines up with the bitmap only when w
    // and h equal its width and height.
    gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, offsetX, offsetY, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
    gl.glFrontFace(GL10.GL_CCW);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, GraphicUtil.makeFloatBuffer(vertices));
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GraphicUtil.makeFloatBuffer(texCoords));
    gl.glDrawElements(GL10.GL_TRIANGLE_FAN, 4, GL10.GL_UNSIGNED_BYTE, indices);
  }
}
