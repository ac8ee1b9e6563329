/*
 * Wraps a screen's title bar, found by id in an Activity or a View, and gives it title text, a
 * back button and a next button. Every constructor hands the found root to initView, which looks
 * up the child views and by default shows the back button and hides the next one. Each setter
 * checks its view for null, so when no title bar is found every call does nothing. The back
 * button's default action finishes mContainer, which only the Activity constructors set.
 */
package com.ixdarel.ezviz.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.videogo.open.R;

public class TitleBar {
	 Activity mContainer   = null;
	 
	 View   mTitleBar    = null;
	 View   mTitleName   = null;
	 View   mBackButton  = null;
	 View   mNextButton  = null;
	 View   mDivider     = null;

	 public TitleBar( Activity container ) {
		 mContainer = container;

		 if ( container != null ){
			 View titlebar = container.findViewById( R.id.titlebar_default );
			 initView(titlebar);
		 }
	 }
	 
	 /**
	  * mContainer stays null here, so the default back action set up by initView does nothing.
	  */
	 public TitleBar( View container ) {
		 if ( container != null ){
			 View title = container.findViewById(R.id.titlebar_default);
			 initView(title);
		 }
	 }
	 
	 /**
	  * Like the first constructor, but finds the title bar by the given id.
	  */
	 public TitleBar( Activity container, int title_bar_resource_id ) {
		 mContainer = container;

		 if ( container != null ){
			 View titlebar = container.findViewById( title_bar_resource_id );
			 initView(titlebar);
		 }
	 }
	 
	 /**
	  * A null root leaves all child fields null, which turns every later call into a no-op.
	  */
	 private void initView ( View titlebar ) {
		 if( titlebar != null ){
			 mTitleBar = titlebar;
			 mTitleName  = titlebar.findViewById( R.id.titlebar_title_name);
			 mBackButton = titlebar.findViewById( R.id.titlebar_back_button);
			 mNextButton  = titlebar.findViewById( R.id.titlebar_next_button);
			 mDivider  = titlebar.findViewById( R.id.titlebar_divider_line);
			 
			 showBackButton( true );
			 showNextButton( false );
		 }
	 }
	 
	 public void setVisibility( int visibility ) {
		 if (mTitleBar != null )
			 mTitleBar.setVisibility(visibility);
	 }
	 
	 public void setTitle( String title ) {
		 if( mTitleName != null ) {
			 ((TextView) mTitleName ).setText( title );
		 }
	 }
	 
	public View getTitleView() {
		return mTitleName;
	}
	 
	/**
	 * Showing the button also resets its listener to finish the activity, replacing any set
	 * earlier through addBackButton or setBackButton. Hiding uses INVISIBLE, so the button keeps
	 * its space in the layout.
	 */
	public void showBackButton( boolean isShow ) {
		if (  mBackButton != null ){
			 if( isShow ) {
				 mBackButton.setVisibility( View.VISIBLE );
				 
				 mBackButton.setOnClickListener( new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						if( mContainer != null )
							mContainer.finish();
					}
				 } );
				 
			 }else{
				 mBackButton.setVisibility ( View.INVISIBLE );
			}
		 }
	}

	public void addBackButton( View.OnClickListener l ) {
		if (  mBackButton != null ){
			mBackButton.setOnClickListener( l );
		}
	}
	
	/**
	 * Hiding uses INVISIBLE, so the title layout keeps its place.
	 */
	public void showNextButton( boolean isShow ) {
		 if (  mNextButton != null ){
			 if( isShow) {
				 mNextButton.setVisibility( View.VISIBLE );
			 }else{
					 mNextButton.setVisibility ( View.INVISIBLE );
			}
		 }
	}

	public View getNextButton() {
		return mNextButton;
	}

	public View getDivider(){
		return mDivider;
	}
	/**
	 * Every setNextButton overload also makes the button visible, so callers need not call
	 * showNextButton.
	 */
	public void setNextButton( String nextName ){
		showNextButton(true);
		if (  mNextButton != null ){
			((TextView)mNextButton).setText(nextName );
		}
	}
	
	public void setNextButton( String nextName ,View.OnClickListener onClickListener){
		showNextButton(true);
		if (  mNextButton != null ){
			((TextView)mNextButton).setText(nextName );
			mNextButton.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * Uses the resource as the button background and clears its text so only the image shows.
	 */
	public void setNextButton( int redId ,View.OnClickListener onClickListener){
		showNextButton(true);
		if (  mNextButton != null ){
			mNextButton.setBackgroundResource(redId);
			mNextButton.setOnClickListener(onClickListener);
			((TextView)mNextButton).setText("");
		}
	}

	public void setNextButton(Drawable drawable, View.OnClickListener onClickListener) {
		showNextButton(true);
		if (mNextButton != null) {
			mNextButton.setBackgroundDrawable(drawable);
			mNextButton.setOnClickListener(onClickListener);
			((TextView) mNextButton).setText("");
		}
	}
	
	/**
	 * Returns 0 when there is no title bar, and also before layout, as View.getHeight does.
	 */
	public int getHeight(){
		if(mTitleBar != null)
			return mTitleBar.getHeight();
		return 0;
	}
	
	/**
	 * The class argument is ignored; the back button view is always returned.
	 */
	@SuppressWarnings("hiding")
	public <BackButtonClass> View getBackButton (  Class<BackButtonClass> backButton ){
		return mBackButton;
	}
	
	public void setBackButton( Drawable drawable ) {
		if( mBackButton != null ) {
			mBackButton.setBackgroundDrawable(drawable);
		}
	}
	public void setBackButton( int drawable ) {
		if( mBackButton != null ) {
			mBackButton.setBackgroundResource(drawable);
		}
	}
	/**
	 * Same effect as addBackButton: replaces the back button's listener.
	 */
	public void setBackButton( View.OnClickListener onClickListener ) {
		if( mBackButton != null ) {
			mBackButton.setOnClickListener(onClickListener);
		}
	}

	public void setTitleOnClick( View.OnClickListener onClickListener ) {
		if( mTitleName != null ) {
			mTitleName.setOnClickListener(onClickListener);
		}
	}
}
