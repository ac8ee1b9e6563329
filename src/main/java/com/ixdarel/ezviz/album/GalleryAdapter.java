/*
 * Feeds the album gallery from a list of HistoryVideoEntry items, building a new zoomable
 * MyImageView for every position. An item with an image path is decoded in two passes: first its
 * bounds, then the image at a power-of-two sample sized to the screen. An item without one gets a
 * scaled video thumbnail, and the default picture appears when no bitmap results. Each view is
 * tagged with its file path and kept in imageViews, which the handler scans to put an incoming
 * bitmap on every view whose tag equals the message's url.
 */
package com.ixdarel.ezviz.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.videogo.open.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set by reference in setData, so the caller's removals show up once notifyDataSetChanged
     * runs.
     */
    private List<HistoryVideoEntry> mItems;
    /**
     * 获取adapter中所产生的imageView
     */
    private ArrayList<MyImageView> imageViews = new ArrayList<MyImageView>();
    
    public GalleryAdapter(Context context) {
        this.context = context;
    }
    
    public void setData(List<HistoryVideoEntry> data) {
        mItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called the list is null, and the gallery sees zero items.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a fresh view.
        MyImageView view = new MyImageView(context);
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        String item =mItems.get(position).getImgPath();
        Bitmap bmp = null;
        if (item == null) {
        	item = mItems.get(position).getVideoPath();
        	bmp = getVideoThumbnail(item);
		}else {
			FileInputStream file;
			try {
				// The image bounds are read first, then the image is decoded sampled down to the screen size.
				file = new FileInputStream(item);
				BufferedInputStream bis = new BufferedInputStream(file);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(item, options);
				// sampleSize reads outWidth and outHeight filled in by the bounds-only pass just
				// above.
				options.inSampleSize = sampleSize(options, context.getResources().getDisplayMetrics().widthPixels,
						context.getResources().getDisplayMetrics().heightPixels);
				options.inJustDecodeBounds = false;
				// The bounds pass read the file by path, not through bis, so the buffered stream
				// is still at its start for this real decode.
				bmp = BitmapFactory.decodeStream(bis, null, options);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        // The tag is the file path that handler messages are matched against.
        view.setTag(item);
        if (bmp != null) {
            view.setImageBitmap(bmp);
        } else {
            view.setBackgroundResource(R.drawable.gallery_default_pic);
        }
        // Views are new objects, so contains never matches; views no longer attached to a parent
        // are dropped first so the list does not keep growing.
        for (int i = imageViews.size() - 1; i >= 0; i--) {
            if (imageViews.get(i).getParent() == null) {
                imageViews.remove(i);
            }
        }
        if(!imageViews.contains(view)){
            imageViews.add(view);
        }
        return view;
    }
    
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int size = 1;
        // A non-positive requested width or height keeps the sample at 1.
        if (reqWidth > 0 && reqHeight > 0) {
            // The sample doubles while the image halved again still covers the request on both
            // axes; for example, a 4000x3000 image with a request of 1000x700 goes 1 to 2
            // (2000x1500) to 4 (1000x750) and stops, since 500 is below 1000.
            while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) {
                size *= 2;
            }
        }
        return size;
    }

  //创建视频缩略图  
    private Bitmap getVideoThumbnail(String videoPath) {  
    	  Bitmap bitmap = null;  
    	  // The frame is scaled to 768 x 432 and the source bitmap is recycled.
    	  bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND), 768, 432,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);   
    	  return bitmap;  
    	}  
    
    @SuppressLint("HandlerLeak")  
    private Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            Bitmap bm = (Bitmap)msg.obj;//获得消息中图片的Bitmap对象  
            String url = msg.getData().getString("url");//获取消息中发送过来的数据  
            for(int i =0;i<imageViews.size();i++){  
                // Every view whose tag matches gets the bitmap, so views showing the same path are
                // all updated.
                if(imageViews.get(i).getTag().equals(url)) {  
                    imageViews.get(i).setImageBitmap(bm);  
                }  
            }  
        }  
          
    };
    
}
