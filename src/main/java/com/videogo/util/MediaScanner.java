/*
 * Asks the platform media scanner to index one file or a batch of files of a single MIME type. A
 * scanFile call stores its targets in fields and opens the connection; the inner client reads
 * those fields once connected, issues one scan request per path, and counts outstanding requests.
 * Each completion callback decrements the count, and the connection is closed once it reaches
 * zero.
 */
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanner {
	private MediaScannerConnection connection = null;
	private MusicSannerClient musicClient = null;
	private String filePath = null;
	private String fileType = null;
	private String[] filePaths = null;
	/**
	 * Atomic because completion callbacks arrive from the scanner service rather than from the
	 * caller's code path.
	 */
	private final AtomicInteger pendingScans = new AtomicInteger(0);

	public MediaScanner(Context context) {
		musicClient = new MusicSannerClient();
		connection = new MediaScannerConnection(context, musicClient);
	}

	public void scanFile(String filepath, String fileType) {
		this.filePath = filepath;
		this.fileType = fileType;
		connection.connect();
	}

	public void scanFile(String[] filepaths, String fileType) {
		this.filePaths = filepaths;
		this.fileType = fileType;
		connection.connect();
	}

	class MusicSannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
		@Override
		public void onMediaScannerConnected() {
			// Counts every request about to be sent, e.g. a single path plus a three-element array
			// gives 4, so disconnect waits for all four completions.
			pendingScans.set((filePath != null ? 1 : 0) + (filePaths != null ? filePaths.length : 0));
			if (filePath != null){
				connection.scanFile(filePath, fileType);
			}
			if(filePaths != null) {
				for(String file : filePaths) {
					connection.scanFile(file, fileType);
				}
			}
			// Cleared after dispatch so the next connect does not rescan these targets; the
			// getters return null after this point.
			filePath = null;
			fileType = null;
			filePaths = null;
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			// Only the last outstanding completion closes the connection.
			if (pendingScans.decrementAndGet() <= 0) {
				connection.disconnect();
			}
		}

	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

}
