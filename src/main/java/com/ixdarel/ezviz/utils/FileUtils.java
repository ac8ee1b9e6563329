/*
 * Collects image or video entries by walking a directory tree recursively and matching each file's
 * absolute path against a wildcard pattern that supports '*' and '?'. findFiles appends a
 * HistoryVideoEntry stamped with the file's last-modified time to the caller's list, then returns
 * that list.
 */
package com.ixdarel.ezviz.utils;

import com.ixdarel.ezviz.camera.HistoryVideoEntry;

import java.io.File;
import java.util.List;

public class FileUtils {

	public static List<HistoryVideoEntry> findFiles(String baseDirName, String targetFileName, List<HistoryVideoEntry> fileList){
		File baseDir = new File(baseDirName);
	    if(!baseDir.exists() || !baseDir.isDirectory()){
			System.out.println("文件查找失败：" + baseDirName + "不是一个目录！");
			fileList = null;
	    }else{
	    	File[] files = baseDir.listFiles();
	    	for(int i = 0; i < files.length; i++){
	    		File tempFile = files[i];
	    		if(tempFile.isDirectory()){
	    			// Any subdirectory whose absolute path contains "thumbnails" is skipped, along
	    			// with everything under it.
	    			if(!tempFile.getAbsolutePath().contains("thumbnails")){
	    				findFiles(tempFile.getAbsolutePath(), targetFileName, fileList);
	    			}
	    		}else{
	    		    if(tempFile.isFile()){
	    		    	String tempName = tempFile.getAbsolutePath();
	    		    	// The pattern is tested against the full absolute path, so "*.jpg" accepts
	    		    	// "/a/b.jpg" because '*' absorbs "/a/b".
	    		    	if(FileUtils.wildcardMatch(targetFileName, tempName)){
	    		    		HistoryVideoEntry entry = new HistoryVideoEntry();
	    		    		long modifiedTime = tempFile.lastModified();
	    		    		entry.setDate(modifiedTime);
	    		    		// Only the exact patterns "*.jpg" and "*.mp4" set a path; any other
	    		    		// pattern adds an entry holding only the date.
	    		    		if (targetFileName.equals("*.jpg")){
	    		    			entry.setImgPath(tempFile.getAbsolutePath());
	    		    		}else if (targetFileName.equals("*.mp4")){
	    		    			entry.setVideoPath(tempFile.getAbsolutePath());
	    		    		}
	    		    		fileList.add(entry);
	    		    	}
	    		    }
	    		}
	    	}
	    }
		return fileList;
	}
	
	private static boolean wildcardMatch(String pattern, String str){
		int strLength = str.length();
		int strIndex = 0;
		char sch;
		int patternLength = pattern.length();
		for(int i = 0; i < patternLength; i++){
			sch = pattern.charAt(i);
			// For '*', each remaining suffix of str is tried against the rest of the pattern, and
			// the first success returns true.
			if(sch == '*'){
				for(; strIndex < strLength; strIndex++){
					if(wildcardMatch(pattern.substring(i + 1), str.substring(strIndex))){
						return true;
					}
				}
			}else{
				if(sch == '?'){
					strIndex++;
					if(strIndex > strLength){
						return false;
					}
				}
				else{
					if(strIndex >= strLength || sch != str.charAt(strIndex)){
						return false;
					}
					strIndex++;
				}
			}
		}
		return strIndex == strLength;
	}

}
