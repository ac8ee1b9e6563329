/*
 * Lists alarm messages, each an AlarmMessage wrapping an AlarmInfo, with date headers, a type
 * label and a thumbnail loaded through ImageManager with a progress bar. getView binds recycled
 * rows through ViewHolder and tags each clickable layout with its position. One shared click
 * listener reads that tag and either forwards a plain click or, in edit mode, toggles the item's
 * checked flag and reports it to the registered OnClickListener. beginEdit, endEdit and selectAll
 * change the edit state or the checked flags and call notifyDataSetChanged so that every visible
 * row binds again.
 */
package com.ixdarel.ezviz.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdarel.ezviz.saiying.ImageManager;
import com.videogo.open.R;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.ui.message.AlarmType;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends ArrayAdapter<AlarmMessage> { 
	
	/**
	 * Edit mode: when true, rows show check boxes and clicks toggle selection instead of being
	 * forwarded as plain clicks.
	 */
	private Boolean mSelectShow = false;
	/**
	 * Captured once, when the adapter is built, so "today" stays that day for as long as this
	 * adapter lives.
	 */
	private Calendar mDateToday = Calendar.getInstance();
	private Calendar mDatePrevTitle;
	private Context mContext;
	private OnClickListener mSettedListener;
	private ImageManager mImageMgr = ImageManager.getInstance();
	/**
	 * One listener instance is shared by every row; the row's position comes from the tag that
	 * getView sets on each bind.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mSettedListener != null) {
				if (v.getId() == R.id.message_clickable) {
					int position = (Integer) v.getTag();
					
					Log.d("MESSAGE", "Layout click:"+position);
					// Builds a debug line of every item's checked flag, walking the whole list on
					// each click.
					String log = "";
					for (int i=0; i < MessageListAdapter.this.getCount(); i++) {
						log = log + i + ":" + MessageListAdapter.this.getItem(i).getChecked()+",";
					}
					Log.d("MESSAGE", log);
					if (!mSelectShow) {
						mSettedListener.onLayoutClick(MessageListAdapter.this, v, position);
					} else {
						CheckBox chkBox = (CheckBox)v.findViewById(R.id.message_check);
						AlarmMessage item = MessageListAdapter.this.getItem(position);
						
						// The new state is taken from the model, not the check box, so the item
						// stays the source of truth even if the view was recycled.
						boolean check = !(item.getChecked());
						
						chkBox.setChecked(check);

						item.setChecked(check);
						
						// The listener is told of the toggle after both the check box and the item
						// are updated.
						mSettedListener.onCheckedChanged(MessageListAdapter.this,
								chkBox, position, check);

					}
				}
			}
		}
		
	};
	
	public MessageListAdapter(Context context) {
		// Resource id 0 is never used because getView inflates its own layout; the ArrayList
		// backing lets add and clear change the contents.
		super(context, 0, new ArrayList<AlarmMessage>());
		
		mContext = context;
	}
	
	@SuppressLint("NewApi")
	public void add(List<AlarmInfo> lst) {
		for (int i=0; i < lst.size(); i++) {
			this.add(new AlarmMessage(lst.get(i)));
		}
	}
	
	public void setOnClickListener(OnClickListener listener) {
		mSettedListener = listener;
	}
	
	/**
	 * Compares year, month and day of month, each check short-circuiting on the previous one;
	 * hours and minutes are ignored, so 00:01 and 23:59 of one day are the same date.
	 */
	private static boolean isSameDate(Calendar c1, Calendar c2) {
		boolean eqYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
		
		boolean eqMonth = eqYear && 
				c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
		
		boolean eqDate = eqMonth &&
				c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
		
		return eqDate;
	}
	
	/**
	 * On a parse failure the returned Calendar keeps the current time, so a malformed alarm time
	 * is treated as happening now, and therefore today.
	 */
	private static Calendar parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        Calendar cal = Calendar.getInstance();
        try {
            Date dt = format.parse(date);
            cal.setTime(dt);
        } catch (ParseException e) {
        	Log.e("MESSAGE", "Parse date error:"+date);
            e.printStackTrace();
        }
        return cal;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
			
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.message_check);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.message_time);
			viewHolder.contentLayout = (ViewGroup)convertView.findViewById(R.id.message_clickable);
			viewHolder.image = (ImageView)convertView.findViewById(R.id.message_image);
			viewHolder.from = (TextView)convertView.findViewById(R.id.message_from);
			viewHolder.type = (TextView)convertView.findViewById(R.id.message_type);
			viewHolder.imageProgress = (ProgressBar)convertView.findViewById(R.id.message_image_progress);
			viewHolder.dateText = (TextView)convertView.findViewById(R.id.message_date);
			viewHolder.readed = convertView.findViewById(R.id.message_readed);

			// The imageLoaded flag is cleared on every bind, so a recycled row always loads the
			// image of its new item.
			viewHolder.image.setDrawingCacheEnabled(false);
			viewHolder.image.setWillNotCacheDrawing(true);
			// Attached once per inflated view; the position it acts on changes with the tag set on
			// each bind.
			viewHolder.contentLayout.setOnClickListener(mOnClickListener);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		final AlarmMessage message = getItem(position);
		final AlarmInfo info = message.getAlarm();
		
		if (mSelectShow) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// Set even while the box is hidden, so the right state shows as soon as edit mode begins.
		viewHolder.checkBox.setChecked(message.getChecked());
		
		viewHolder.contentLayout.setTag(position);
		viewHolder.image.setTag(position);
		viewHolder.imageProgress.setProgress(0);
		viewHolder.imageProgress.setVisibility(View.VISIBLE);
		viewHolder.imageLoaded = false;
		
		if (info != null) {
			// time is everything from the first space on, leading space included; date is the
			// first ten characters, the yyyy-MM-dd part. A start string with no space makes
			// indexOf return -1 and substring throws.
			int index = info.getAlarmStart().indexOf(" ");
			String time = info.getAlarmStart().substring(index);
			String date = info.getAlarmStart().substring(0, 10);
			Calendar alarmStartTime = parseDate(info.getAlarmStart());

			// mDatePrevTitle is taken from the row before this one, so the header does not depend
			// on the order in which rows are bound.
			if (position == 0) {
				viewHolder.dateText.setVisibility(View.VISIBLE);
				if (isSameDate(alarmStartTime, mDateToday)) {
					viewHolder.dateText.setText("今天");
				} else {
					viewHolder.dateText.setText(date);
				}
				mDatePrevTitle = alarmStartTime;
			} else {
				viewHolder.dateText.setVisibility(View.GONE);
				AlarmInfo prevInfo = getItem(position - 1).getAlarm();
				if (prevInfo != null) {
					mDatePrevTitle = parseDate(prevInfo.getAlarmStart());
				}
				if (!isSameDate(mDateToday, alarmStartTime)) {
					if (isSameDate(mDatePrevTitle, alarmStartTime)) {
						viewHolder.dateText.setVisibility(View.GONE);
					} else {
						viewHolder.dateText.setVisibility(View.VISIBLE);
						viewHolder.dateText.setText(date);
					}
				}
				mDatePrevTitle = alarmStartTime;
			}
			
			AlarmType type = AlarmType.getAlarmTypeById(
				info.getAlarmType());
			
			viewHolder.type.setText(mContext.getString(type.getTextResId()));
			viewHolder.from.setText(info.getAlarmName());
			viewHolder.timeText.setText(time);

			// Alarm types without a camera show a fixed icon for the type and hide the progress
			// bar instead of loading a picture.
			if (!type.hasCamera()) {
				viewHolder.image.setImageResource(type.getDrawableResId());
				viewHolder.imageProgress.setVisibility(View.GONE);
			} else if (!viewHolder.imageLoaded){
				loadImage(viewHolder, info);
			}
		}

		return convertView;
	}
	
	private void loadImage(final ViewHolder viewHolder, AlarmInfo info) {
		// The placeholder is set first so a recycled row does not keep showing the previous item's
		// picture while the new one loads.
		viewHolder.image.setBackgroundDrawable(null);
		viewHolder.image.setImageResource(R.drawable.notify_bg);

		// The picture is cached in memory and on disk and decrypted when the alarm is marked
		// encrypted, using the device serial and checksum; an empty URI, a failed load and a
		// failed decryption each get their own placeholder image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.needDecrypt(info.getAlarmEncryption())
		.considerExifParams(true)
		.showImageForEmptyUri(R.drawable.event_list_fail_pic)
		.showImageOnFail(R.drawable.event_list_fail_pic)
		.showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
		.extraForDownloader(new DecryptFileInfo(info.getDeviceSerial(),info.getCheckSum()))
		.build();

		mImageMgr.displayImage(info.getAlarmPicUrl(), viewHolder.image, options,
				new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {			
				viewHolder.imageProgress.setProgress(0);
				viewHolder.imageProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				viewHolder.imageProgress.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				viewHolder.imageProgress.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				viewHolder.imageProgress.setVisibility(View.GONE);
			}
		},
		new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				// Integer percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
				viewHolder.imageProgress.setProgress(current * 100 / total);
				if (current == total) {
					// Set only once every byte has arrived; since getView clears the flag on each
					// bind, it does not stop the next load.
					viewHolder.imageLoaded = true;
				}
			}
		});
		
	}
	
	/**
	 * Clears only the in-memory cache of the image manager; files cached on disk stay.
	 */
	public void clearImageCache() {
		mImageMgr.clearMemoryCache();
	}

	@Override
	public void clear() {
		super.clear();
	}


	/**
	 * Checks every item but leaves edit mode as it is, so the boxes stay hidden unless beginEdit
	 * was called.
	 */
	public void selectAll() {
		for (int i=0; i < this.getCount(); i++) {
			this.getItem(i).setChecked(true);
		}
		this.notifyDataSetChanged();
	}
	
	public void beginEdit() {
		mSelectShow = true;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Unchecks every item so the next edit session starts with nothing selected.
	 */
	public void endEdit() {
		mSelectShow = false;
		for (int i=0; i < this.getCount(); i++) {
			this.getItem(i).setChecked(false);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Counts across all items, visible or not, by walking the whole list.
	 */
	public int getCheckedCount() {
		int count = 0;
		for (int i=0; i < this.getCount(); i++) {
			count += this.getItem(i).getChecked() ? 1:0;
		}
		
		return count;
	}
	
	/**
	 * Callbacks for the shared row listener: onLayoutClick outside edit mode, onCheckedChanged
	 * after a toggle in edit mode.
	 */
	public static interface OnClickListener {
		void onLayoutClick(BaseAdapter adapter, View v, int position);
		void onCheckedChanged(BaseAdapter adapter, CheckBox v, int position, boolean check);
	}

	public class ViewHolder {
		boolean imageLoaded;
		CheckBox checkBox;
		TextView timeText;
		ViewGroup contentLayout;
		ImageView image;
		TextView from;
		TextView type;
		ProgressBar imageProgress;
		TextView dateText;
		View readed;

		
		public ViewHolder() {
			imageLoaded = false;
		}
	}
}
