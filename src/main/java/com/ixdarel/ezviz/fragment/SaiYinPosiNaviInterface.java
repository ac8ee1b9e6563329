/*
 * Declares two callbacks, one for a positive and one for a negative button.
 */
package com.ixdarel.ezviz.fragment;

public abstract interface SaiYinPosiNaviInterface {
	
	public abstract void positiveButtonOnClickListener();
	
	public abstract void negativeButtonOnClickListener();

}
