package com.videogo.ad;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL helpers of the ad renderers: a bitmap into a texture, a textured quad, float arrays into the
 * direct buffers that GL reads.
 */
public class GraphicUtil {

	/**
	 * Uploads the bitmap as a new RGBA texture, smoothed both ways, and returns its id.
	 */
	public static int loadTexture(GL10 gl, Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] colors = new int[width * height];
		bmp.getPixels(colors, 0, width, 0, 0, width, height);
		// Direct and left big-endian, so putInt below writes each int's high byte first.
		ByteBuffer pixels = ByteBuffer.allocateDirect(colors.length * 4);
		for (int color : colors) {
			// Turns Android's ARGB int into RGBA bytes: 0xFF112233 (opaque, red 0x11) becomes
			// 0x112233FF, written as 11 22 33 FF.
			pixels.putInt(color << 8 | color >>> 24);
		}
		pixels.position(0);
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, pixels);
		return textureIds[0];
	}

	/**
	 * Draws the whole texture on a width by height quad centred on (x, y), tinted by the colour.
	 */
	public static void drawTexture(GL10 gl, float x, float y, float width, float height, int texture,
			float red, float green, float blue, float alpha) {
		float left = x - width / 2;
		float right = x + width / 2;
		float bottom = y - height / 2;
		float top = y + height / 2;
		// The texture's first row is its top.
		float[] vertices = { left, bottom, right, bottom, left, top, right, top };
		float[] texCoords = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(red, green, blue, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(vertices));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, makeFloatBuffer(texCoords));
		// Four strip vertices, bottom-left, bottom-right, top-left, top-right, make the quad's two
		// triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	public static FloatBuffer makeFloatBuffer(float[] values) {
		ByteBuffer bytes = ByteBuffer.allocateDirect(values.length * 4);
		// GL reads client arrays in the platform's byte order, unlike the big-endian default.
		bytes.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bytes.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
