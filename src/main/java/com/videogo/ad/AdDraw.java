/*
 * Draws one bitmap as a full-viewport textured quad with OpenGL ES 1.0. The constructor calls
 * init, which uploads the bitmap to a new texture and fills a fixed index buffer. After that,
 * drawframe rebuilds the vertex and texture-coordinate buffers at the given size and draws each
 * frame, and delete frees the texture. Every call needs the same GL context current on the calling
 * thread, and delete should come last.
 */
package com.videogo.ad;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AdDraw {
	private Bitmap bitmap;
	private int textureId;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;
	public AdDraw(GL10 gl, Bitmap bmp) {
		this.bitmap = bmp;
		init(gl);
	}

	/**
	 * Uploads the bitmap to a new texture and builds the index buffer; the generated id is
	 * kept in textureId.
	 */
	public void init(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        int id = this.textureId = textureIds[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Twelve bytes hold the six 2-byte short indices; native order is needed because GL reads
        // the direct buffer as raw memory.
        ByteBuffer indicesByteBuffer = ByteBuffer.allocateDirect(12);
        indicesByteBuffer.order(ByteOrder.nativeOrder());
        this.indexBuffer = indicesByteBuffer.asShortBuffer();
        short[] indices = { 0, 1, 2, 1, 2, 3 };
	    this.indexBuffer.put(indices);
        this.indexBuffer.position(0);
	}

	public void drawframe(GL10 gl, int width, int height) {
		float w = width / 1.0F;
        float h = height / 1.0F;
		// Corners sit at plus and minus width and height, matching the glOrthof bounds below, so
		// the quad spans the whole viewport; for example, width 800 gives x from -800 to 800 in
		// both.
		float[] vertices = {-w, -h, w, -h, -w, h, w, h };
		// The t coordinate is 1 at the bottom corners and 0 at the top, which keeps the bitmap's
		// first row at the top of the screen.
		float[] texCoords = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
	    ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(4 * texCoords.length);
	    texCoordByteBuffer.order(ByteOrder.nativeOrder());
	    this.texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
	    this.texCoordBuffer.put(texCoords);
	    this.texCoordBuffer.position(0);
	    ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(4 * vertices.length);
	    vertexByteBuffer.order(ByteOrder.nativeOrder());
	    this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
	    this.vertexBuffer.put(vertices);
	    this.vertexBuffer.position(0);
        gl.glViewport(0, 0,  width, height );
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(-w, w,  -h, h, -1.0F, 1.0F);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);

        // Draws as a triangle strip over the six indices, which gives the two triangles plus two
        // degenerate ones.
        gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 6, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/** Smallest power of two not less than size. */
	public static int pow2(int size)
	  {
	    // Example: size 300 gives log2 of about 8.2, so exponent is 8, and since 256 is below 300
	    // the result is 1 << 9 = 512.
	    int exponent = (int)(Math.log(size) / Math.log(2.0D));
	    return 1 << exponent >= size ? 1 << exponent : 1 << exponent + 1;
	  }

	public void delete(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
	    // Zero marks no texture, so a second delete call skips glDeleteTextures.
	    if (this.textureId != 0)
	    {
	      int[] textureIds = new int[1];
	      textureIds[0] = this.textureId;
	      gl.glDeleteTextures(1, textureIds, 0);
	      this.textureId = 0;
	    }
	    if (this.bitmap != null)
	    {
	      if (this.bitmap.isRecycled())
	        this.bitmap.recycle();
	      this.bitmap = null;
	    }
	}

}
