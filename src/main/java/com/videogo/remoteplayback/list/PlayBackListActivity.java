/*
 * Shows one day of a camera's recordings from two sources and opens the chosen one for playback.
 * initViews reads the extras, turns queryDate into a window from midnight to 23:59:59 and starts a
 * SearchTask. The task queries the cloud, then the device, merging both sources into start-time
 * order in its own lists off the UI thread. onPostExecute copies them into mRecordings and
 * mLabels, which stay index-aligned with the list rows, so onItemClick can hand
 * mRecordings.get(position) to VideoPlaybackActivity.
 */
package com.videogo.remoteplayback.list;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.playback.PlaybackConfig;
import com.ixdarel.ezviz.playback.VideoPlaybackActivity;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 录像列表: a camera's recordings of one day (extras deviceSerial, channelNo, queryDate,
 * com.vidego.CAMERAID, com.vidego.CAMERAINFO), those the cloud keeps and those on the device's card,
 * by time; a tap plays one in VideoPlaybackActivity.
 */
public class PlayBackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String mDeviceSerial;
    private int mChannelNo;
    private String mCameraId;
    private EZCameraInfo mCameraInfo;
    private Calendar mDayStart;
    private Calendar mDayEnd;

    /** the day's recordings by start time, and their labels */
    private final List<PlaybackConfig> mRecordings = new ArrayList<PlaybackConfig>();
    private final List<String> mLabels = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    @Override
    protected void setRootView() {
        setContentView(R.layout.ez_playback_list_page);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mDeviceSerial = intent.getStringExtra("deviceSerial");
        // Falls back to channel 1 when the extra is absent.
        mChannelNo = intent.getIntExtra("channelNo", 1);
        mCameraId = intent.getStringExtra("com.vidego.CAMERAID");
        // Must be present: setTitle below calls getCameraName on it, and every PlaybackConfig
        // takes its name.
        mCameraInfo = intent.getParcelableExtra("com.vidego.CAMERAINFO");
        // Must be present as well, since the day window is derived from it.
        Date queryDate = (Date) intent.getSerializableExtra("queryDate");
        mDayStart = Calendar.getInstance();
        mDayStart.setTime(queryDate);
        // Truncates to the day's start; for example, a queryDate at 15:42:10 becomes 00:00:00 of
        // that day.
        mDayStart.set(mDayStart.get(Calendar.YEAR), mDayStart.get(Calendar.MONTH), mDayStart.get(Calendar.DATE), 0, 0, 0);
        // Without this, the leftover milliseconds of queryDate would sit in both ends of the
        // window.
        mDayStart.set(Calendar.MILLISECOND, 0);
        // Cloned so that setting the end fields does not move mDayStart; the end keeps
        // milliseconds 0, giving 23:59:59.000.
        mDayEnd = (Calendar) mDayStart.clone();
        mDayEnd.set(Calendar.HOUR_OF_DAY, 23);
        mDayEnd.set(Calendar.MINUTE, 59);
        mDayEnd.set(Calendar.SECOND, 59);
        setTitle(mCameraInfo.getCameraName() + " " + new SimpleDateFormat("yyyy-MM-dd").format(queryDate));

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter reads mLabels directly, so rows change only when mLabels changes and
        // notifyDataSetChanged is called.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mLabels);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The search starts at once; the list stays empty until onPostExecute.
        new SearchTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VideoPlaybackActivity.class);
        intent.putExtra("playbackConfig", mRecordings.get(position));
        startActivity(intent);
    }

    /**
     * Searches the cloud, then the device; the error code of the last search that failed, 0 when
     * none did.
     */
    private class SearchTask extends AsyncTask<Void, Void, Integer> {
        /** the recordings found, each with where it is kept */
        private final List<PlaybackConfig> mFound = new ArrayList<PlaybackConfig>();
        private final List<String> mFoundWhere = new ArrayList<String>();

        @Override
        protected Integer doInBackground(Void... params) {
            // 0 stands for no failure.
            int errorCode = 0;
            try {
                GetCloudFileList param = new GetCloudFileList();
                param.setCameraId(mCameraId);
                param.setStartTime(Utils.calendar2String(mDayStart));
                param.setEndTime(Utils.calendar2String(mDayEnd));
                // One large page from 0 is meant to return the whole day in a single call.
                param.setPageSize(10000);
                param.setPageStart(0);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (CloudFile file : EzvizAPI.getInstance().getCloudFileList(param)) {
                    // A bad time aborts the loop, but files added before it stay in mFound.
                    add("云存储", calendar(format.parse(file.getStartTime())), calendar(format.parse(file.getEndTime())));
                }
            } catch (BaseException e) {
                // The error is only recorded; the device search below still runs.
                errorCode = e.getErrorCode();
            } catch (ParseException e) {
                errorCode = ErrorCode.ERROR_WEB_DATA_ERROR;
            }
            try {
                // Its result is not used here. It runs before the DeviceManager lookup, and a
                // BaseException from it skips the device search.
                CameraMgtCtrl.getCameraDetail(mCameraId);
                DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById(mDeviceSerial);
                RemoteFileSearch search = new RemoteFileSearch();
                // Devices that report V17 support use searchFileNew; the others go through
                // searchFileByPPVClient.
                if (device.isSupportV17()) {
                    search.searchFileNew(device, mChannelNo, mDayStart, mDayEnd, mDeviceSerial);
                } else {
                    search.searchFileByPPVClient(mChannelNo, mDayStart, mDayEnd, device);
                }
                for (RemoteFileInfo file : search.getFileList()) {
                    add("设备", file.getStartTime(), file.getStopTime());
                }
            } catch (BaseException e) {
                // Recordings found by the cloud search stay in mFound even when this search fails.
                errorCode = e.getErrorCode();
            }
            return errorCode;
        }

        /**
         * Converts in the default time zone, the same one SimpleDateFormat parsed in.
         */
        private Calendar calendar(Date time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            return calendar;
        }

        /** Adds it before the first one that starts later. */
        private void add(String where, Calendar start, Calendar stop) {
            int i = 0;
            // Because the test is not after, a recording with an equal start goes after the ones
            // already there. With starts 01:00 and 02:00 in place, a new 02:00 lands at index 2,
            // so cloud files precede device files at the same time.
            while (i < mFound.size() && !mFound.get(i).getStartTime().after(start)) {
                i++;
            }
            mFound.add(i, new PlaybackConfig(mCameraId, mCameraInfo.getCameraName(), start, stop));
            // Inserted at the same index as in mFound, so the two lists stay parallel.
            mFoundWhere.add(i, where);
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // Runs on the UI thread, which is why the member lists and adapter are touched only
            // here and not in doInBackground.
            findViewById(R.id.loadingTextView).setVisibility(View.GONE);
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
            for (int i = 0; i < mFound.size(); i++) {
                mRecordings.add(mFound.get(i));
                // A label reads, for example, 云存储  08:00:00 - 08:30:00: source, two spaces, then
                // start and end as HH:mm:ss.
                mLabels.add(mFoundWhere.get(i) + "  " + time.format(mFound.get(i).getStartTime().getTime()) + " - "
                        + time.format(mFound.get(i).getEndTime().getTime()));
            }
            mAdapter.notifyDataSetChanged();
            // Any recording shows the list even if one search failed. The error text appears only
            // when nothing was found and a search failed; otherwise the no-video image is shown.
            if (!mRecordings.isEmpty()) {
                mListView.setVisibility(View.VISIBLE);
            } else if (errorCode != 0) {
                TextView exception = (TextView) findViewById(R.id.query_exception_ly);
                exception.setText(Utils.getErrorTip(PlayBackListActivity.this, R.string.remoteplayback_fail, errorCode));
                exception.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.novideo_img).setVisibility(View.VISIBLE);
            }
        }
    }
}
