/*
 * Flips one view into another with a two-stage 3D rotation about the container's centre. The first
 * view turns from the given start angle to the end angle. When it finishes, the swap is posted to
 * the container: the first view is hidden, the second is shown and focused, and it turns from -90
 * to 0. Both animations are then reset and cleared. The stages share the views, pivot and depth
 * through fields, so a second applyRotation before the first finishes redirects the later stages.
 */
package com.videogo.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.videogo.widget.Rotate3dAnimation;

public class RotateViewUtil {
	private int duration = 300;
	private float pivotX = 0;
	private float pivotY = 0;
	private float depthZ = 300;
	private View container = null;
	private View firstView = null;
	private View secondView = null;

	public void applyRotation(View container, View firstView, View secondView,
		float start, float end) {
		this.container = container;
		this.firstView = firstView;
		this.secondView = secondView;

		// Pivot is the container centre, e.g. a 400x200 container rotates about (200, 100).
		pivotX = (float) container.getWidth() / 2F;
		pivotY = (float) container.getHeight() / 2F;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, pivotX,
			pivotY, depthZ, true);
		rotation.setDuration((long) duration);
		// Keeps the first view held at its end angle until the swap hides it, so it does not snap
		// back mid-flip.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());
		this.firstView.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if(container!=null){
				// Posted rather than run inline so the view swap and the next animation start
				// after this listener callback returns.
				container.post(new SwapViews());
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		@Override
		public void run() {
			firstView.setVisibility(View.GONE);
			secondView.setVisibility(View.VISIBLE);
			secondView.requestFocus();
			// Starts edge-on at -90 degrees, so for an end angle of 90 the first view leaves
			// edge-on and the second view arrives from the matching edge.
			Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, pivotX,
				pivotY, depthZ, false);
			rotation.setDuration((long) duration);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(new DisplayEndView());
			secondView.startAnimation(rotation);
		}
	}

	private final class DisplayEndView implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (firstView != null) {
				// Resets and clears the held fill-after states so both views return to unrotated
				// drawing for later layouts.
				firstView.getAnimation().reset();
				firstView.clearAnimation();
			}
			if (secondView != null) {
				secondView.getAnimation().reset();
				secondView.clearAnimation();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
