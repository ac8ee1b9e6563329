/*
 * Runs view-level checks with native graphics in its own Robolectric sandbox. They cover the flip
 * of RotateViewUtil between two stacked views, and the padding and drawing of an ad bitmap by
 * AdRenderer and AdTexture2D, checked through StandInGL10's textures and draws. The last check
 * covers the result of the camera rename screen, which uses AppTestBase's static helpers without
 * extending that class.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdarel.ezviz.camera.CameraNameChange;
import com.videogo.ad.AdRenderer;
import com.videogo.ad.AdTexture2D;
import com.videogo.open.R;
import com.videogo.util.RotateViewUtil;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import opengl.StandInGL10;

/** Drawn for real (native graphics), in a sandbox of its own, so it needs and starts no server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPartsTest {

	@Test
	public void theFlipEndsWithTheSecondViewShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		FrameLayout container = new FrameLayout(activity);
		View first = new View(activity);
		View second = new View(activity);
		second.setVisibility(View.GONE);
		container.addView(first);
		container.addView(second);
		activity.setContentView(container);
		ShadowLooper.idleMainLooper();
		// A rotation from 0 to 90 degrees; after one second of looper time, the first view must be
		// hidden, the second shown, and no animation left on it.
		new RotateViewUtil().applyRotation(container, first, second, 0, 90);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(null, second.getAnimation());
	}

	@Test
	public void theAdIsPaddedToPowerOfTwoSidesAndDrawn() {
		// 300x200: each side rounded up to the next power of two gives 512x256, so column 299 is
		// the last red one and column 300 starts the transparent padding.
		Bitmap ad = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		ad.eraseColor(Color.RED);
		StandInGL10 gl = new StandInGL10();
		AdRenderer renderer = new AdRenderer(gl.gl, ad);
		renderer.change(gl.gl, 480, 800);
		renderer.drawframe(gl.gl);
		Bitmap texture = gl.textures.get(1);
		assertEquals("512x256", texture.getWidth() + "x" + texture.getHeight());
		assertEquals(Color.RED, texture.getPixel(299, 199));
		assertEquals(Color.TRANSPARENT, texture.getPixel(300, 199));
		// The draws list holds a single entry, 1, the same id as the texture read above.
		assertEquals(Arrays.asList(1), gl.draws);
	}

	@Test
	public void theAdTextureKeepsItsColours() {
		Bitmap ad = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ad.eraseColor(Color.RED);
		StandInGL10 gl = new StandInGL10();
		AdTexture2D.RGB565SurfaceInit(gl.gl, ad, 4, 4);
		AdTexture2D.DrawIntoTextureRGB565(gl.gl, ad, 4, 4);
		// The bitmap is 4x4, yet the point read lies at 126,126, so the texture is larger than the
		// bitmap and still red there.
		assertEquals(Color.RED, gl.textures.get(1).getPixel(126, 126));
	}

	@Test
	public void theNewNameIsReturnedAndAnEmptyOneRefused() throws Exception {
		CameraNameChange activity = Robolectric.buildActivity(CameraNameChange.class,
				new Intent().putExtra("CameraName", "Door")).setup().get();
		assertEquals("修改设备名称", AppTestBase.text(activity, R.id.titlebar_title_name));
		assertEquals("Door", AppTestBase.text(activity, R.id.et_camername_change));
		// Two spaces count as empty, because the name is trimmed before the check; " Garage "
		// likewise comes back as "Garage".
		AppTestBase.type(activity, R.id.et_camername_change, "  ");
		AppTestBase.click(activity, R.id.titlebar_next_button);
		AppTestBase.waitForToast("修改名不可以为空");
		assertFalse(activity.isFinishing());
		AppTestBase.type(activity, R.id.et_camername_change, " Garage ");
		AppTestBase.click(activity, R.id.titlebar_next_button);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertEquals("Garage", Shadows.shadowOf(activity).getResultIntent().getStringExtra("camera_change_name"));
	}
}
