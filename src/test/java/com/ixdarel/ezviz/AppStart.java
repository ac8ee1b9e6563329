/*
 * A start command kept as a test. It resolves the launcher activity through the package manager
 * and builds it. It then lets simulated time pass so the splash starts its next screen, and builds
 * that screen from the captured intent. Both screens' visible texts are printed, and the reached
 * screen is drawn into a PNG.
 */
package com.ixdarel.ezviz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn test -Dtest=AppStart): starts the replacement server, launches the app from
 * its manifest's launcher, lets the splash run its course, prints the texts of the screen it reaches
 * and saves a screenshot as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity answering MAIN with LAUNCHER in this package is taken as the splash.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity splash = start(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		System.out.println("splash: " + launcher.activityInfo.name + " " + texts(splash.getWindow().getDecorView()));
		// Two seconds of main-looper time run the splash's delayed work without real waiting.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Activity screen = start(waitForStarted(splash));
		System.out.println("reached: " + screen.getClass().getName() + " " + texts(screen.getWindow().getDecorView()));
		View root = screen.getWindow().getDecorView();
		// createBitmap rejects a zero side, so an unmeasured decor view still gets a 1×1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().visible().get();
	}

	/**
	 * Depth first: a TextView gives [text], else [(hint)] when a hint exists, else nothing; groups
	 * are descended only when VISIBLE, but a TextView's own visibility is not checked.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			return text.length() > 0 ? "[" + text + "]" : hint != null ? "[(" + hint + ")]" : "";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
