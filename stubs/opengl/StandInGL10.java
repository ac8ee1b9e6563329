// Stand-in for OpenGL ES 1.0 (the GL10 of a GL context), which can't run here: it draws nothing, but keeps
// the textures it is given (as bitmaps) and, for each draw it is asked for, the texture then bound.
package opengl;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL10 implements InvocationHandler {

	/** texture id -> its pixels, from glTexImage2D and glTexSubImage2D (GL_RGBA, GL_UNSIGNED_BYTE) */
	public final Map<Integer, Bitmap> textures = new HashMap<Integer, Bitmap>();
	/** the texture bound at each glDrawArrays or glDrawElements, in order */
	public final List<Integer> draws = new ArrayList<Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	private int lastId;
	private int bound;

	public Object invoke(Object proxy, Method method, Object[] a) throws Throwable {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, a);
		} else if (name.equals("glGenTextures")) {
			int[] ids = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) {
				ids[(Integer) a[2] + i] = ++lastId;
			}
		} else if (name.equals("glBindTexture")) {
			bound = (Integer) a[1];
		} else if (name.equals("glDeleteTextures")) {
			for (int i = 0; i < (Integer) a[0]; i++) {
				textures.remove(((int[]) a[1])[(Integer) a[2] + i]);
			}
		} else if (name.equals("glTexImage2D")) {
			// Level, format and type are ignored: any level replaces the bitmap and pixels are
			// read as RGBA, whereas OpenGL keeps mipmap levels apart and honours the format.
			textures.put(bound, Bitmap.createBitmap((Integer) a[3], (Integer) a[4], Bitmap.Config.ARGB_8888));
			copy((Buffer) a[8], 0, 0, (Integer) a[3], (Integer) a[4]);
		} else if (name.equals("glTexSubImage2D")) {
			copy((Buffer) a[8], (Integer) a[2], (Integer) a[3], (Integer) a[4], (Integer) a[5]);
		} else if (name.startsWith("glDraw")) {
			draws.add(bound);
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}

	/** Writes the RGBA pixels (bytes, or ints in their buffer's byte order) into the bound texture. */
	private void copy(Buffer pixels, int x, int y, int width, int height) {
		Bitmap texture = textures.get(bound);
		if (pixels == null || texture == null) {
			return;
		}
		ByteBuffer bytes = pixels instanceof ByteBuffer ? ((ByteBuffer) pixels).duplicate().order(ByteOrder.BIG_ENDIAN) : null;
		for (int i = 0; i < width * height; i++) {
			int rgba;
			if (bytes != null) {
				rgba = bytes.getInt(i * 4);
			} else {
				IntBuffer ints = (IntBuffer) pixels;
				rgba = ints.order() == ByteOrder.BIG_ENDIAN ? ints.get(i) : Integer.reverseBytes(ints.get(i));
			}
			texture.setPixel(x + i % width, y + i / width, rgba >>> 8 | rgba << 24);
		}
	}
}
