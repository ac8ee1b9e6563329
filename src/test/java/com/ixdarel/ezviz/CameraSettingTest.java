package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdarel.ezviz.camera.CameraNameChangeActivity;
import com.videogo.open.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class CameraSettingTest extends AppTestBase {

	@Test
	public void theNameScreenRefusesAnEmptyOrLongNameAndReturnsAGoodOne() {
		Intent intent = new Intent().putExtra("com.videogo.EXTRA_NAME", "C6C");
		CameraNameChangeActivity screen = Robolectric.buildActivity(CameraNameChangeActivity.class, intent).setup().get();
		assertEquals("C6C", ((TextView) screen.findViewById(R.id.et_camername_change)).getText().toString());
		type(screen, R.id.et_camername_change, "  ");
		click(screen, R.id.titlebar_next_button);
		assertEquals("修改名不可以为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_camername_change, "abcdefghijklmnopqrstu");
		click(screen, R.id.titlebar_next_button);
		assertEquals("修改名长度不可以超过20个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		type(screen, R.id.et_camername_change, " Door ");
		click(screen, R.id.titlebar_next_button);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		assertEquals("Door", Shadows.shadowOf(screen).getResultIntent().getStringExtra("camera_change_name"));
	}
}
