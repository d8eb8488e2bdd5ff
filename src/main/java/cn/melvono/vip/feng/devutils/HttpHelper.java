/*
 * Builds ad server URLs from a fixed base, a path and AppState.commonParams, and performs plain
 * GETs, reading the whole body as UTF-8. request never throws: any failure or non-200 status
 * becomes the "Null" marker. requestOffers turns that marker, an empty body or a status other than
 * 1 into an exception. showMessage and getResourceId are helpers for toasts and for resource
 * lookup by name.
 */
package cn.melvono.vip.feng.devutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The ad server's addresses and the GET every ad request goes through. Each path ends with "?" so
 * that "key=..." can follow.
 */
public class HttpHelper {
	private static final String SERVER_URL = "http://ad.melvono.example/";
	/**
	 * Sentinel that request returns on failure. Callers compare against this exact string, so a
	 * body that is literally "Null" reads as a failure too.
	 */
	private String nullMarker = "Null";

	/**
	 * The same base comes back for every uid.
	 */
	public String getServerUrl(String uid) {
		return SERVER_URL;
	}

	public String getMiniAdPath() {
		return "mini.php?";
	}

	public String getCheckPath() {
		return "check.php?";
	}

	public String getScorePath() {
		return "score.php?";
	}

	/**
	 * The offer list of count ads, as DevOnlyInfo, DevMoreInfo, the inter strip and the offer wall ask for it.
	 */
	public String getOffersUrl(int count) {
		// For count 20 and commonParams uid=12&channel=web... the URL is the base followed by
		// offers.php?count=20&uid=12&channel=web.... With empty commonParams it ends in a bare &.
		return getServerUrl(DevInstance.DEVUID) + "offers.php?count=" + count + "&" + AppState.commonParams;
	}

	public String buildBaseUrl(String uid) {
		return getServerUrl(uid) + "popup.php?";
	}

	public String buildCommonParams() {
		return AppState.commonParams;
	}

	/**
	 * Sends a GET and returns the body, or "Null" when the request fails. The last two arguments
	 * are null or "" at every call and are not sent.
	 */
	public String request(Context context, String url, String postData, String encoding) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 30 seconds to connect and 50 seconds allowed between reads.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(50000);
			// Reading the status sends the request. Any status other than 200 returns the marker
			// without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return nullMarker;
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1)
				bos.write(buffer, 0, len);
			is.close();
			conn.disconnect();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			DevLog.error("GEHttp", url + " > " + e.toString());
			return nullMarker;
		}
	}

	/**
	 * Asks the ad server for count offers and returns its "data" object, keyed "1" to "n".
	 * Throws when the answer is empty or its status is not 1.
	 */
	public JSONObject requestOffers(Context context, int count) throws Exception {
		String content = request(context, getOffersUrl(count), null, null);
		if (content.equals(nullMarker) || content.trim().length() <= 0)
			throw new Exception("服务器返回的字符串为空 >content:" + content);
		JSONObject json = new JSONObject(content);
		if (json.getInt("status") != 1)
			throw new Exception("status:" + json.getInt("status"));
		// data is read as a string and parsed again into its own object, whose keys run "1" to
		// "n".
		return new JSONObject(json.getString("data"));
	}

	/**
	 * Shows a toast from any thread: it is posted to the main thread.
	 */
	public void showMessage(final Context context, final String message) {
		// Posting to the main looper lets background tasks show toasts through this method.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static int getResourceId(Context context, String type, String name) {
		// getIdentifier returns 0 when the host app's package has no resource with that name and
		// type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
