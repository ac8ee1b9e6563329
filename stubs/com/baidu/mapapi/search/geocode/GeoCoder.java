// Stand-in for the Baidu search SDK's geocoder, which can't be had here: it answers from the small
// place list places.tsv beside it (city, address, latitude, longitude), on the main thread as the SDK
// does. An address is found by a place of the city whose address holds it; a point gets the address
// of the nearest place within REVERSE_RADIUS metres.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class GeoCoder {

	static final File PLACES = new File("stubs/com/baidu/mapapi/search/geocode/places.tsv");
	static final double REVERSE_RADIUS = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (String[] place : places()) {
			if (place[0].equals(option.city) && place[1].contains(option.address)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.address = place[1];
				result.location = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
				break;
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		result.location = option.location;
		double nearest = REVERSE_RADIUS;
		for (String[] place : places()) {
			LatLng at = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
			double distance = DistanceUtil.getDistance(option.location, at);
			if (distance <= nearest) {
				nearest = distance;
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.address = place[1];
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	private static String[][] places() {
		try {
			List<String> lines = Files.readAllLines(PLACES.toPath(), StandardCharsets.UTF_8);
			String[][] places = new String[lines.size()][];
			for (int i = 0; i < places.length; i++) {
				places[i] = lines.get(i).split("\t");
			}
			return places;
		} catch (IOException e) {
			throw new IllegalStateException("can't read " + PLACES, e);
		}
	}
}
