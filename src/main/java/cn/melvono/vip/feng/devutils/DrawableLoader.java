/*
 * Loads images from the app's assets or over HTTP and turns them into Drawable or Bitmap objects.
 * It also has helpers for dp conversion, screen-relative scaling and pressed/normal state lists.
 * The public loadDrawable and loadBitmap pick the source: a non-blank url goes to the network,
 * otherwise path is read from assets. Loader failures print the stack trace and return null, so
 * callers must handle a null image. The class holds no state besides its singleton instance.
 */
package cn.melvono.vip.feng.devutils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DrawableLoader {
	private static DrawableLoader instance = null;

	private DrawableLoader() {

	}

	/**
	 * 从Assets文件夹中获取非URL格式的drawable
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            Assets文件相对路径
	 * @return 获得的drawable
	 */
	private Drawable loadFromAssets(Context context, String fileName) {
		AssetManager assets = context.getResources().getAssets();
		Drawable drawable = null;
		try {
			InputStream is = assets.open(fileName);
			drawable = Drawable.createFromStream(is, fileName);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * 从URL中获取drawable
	 * 
	 * @param url
	 *            url路径
	 * @return 获取到的drawable
	 */
	private Drawable loadFromUrl(String url) {

		Drawable drawable = null;

		try {

			// The name is the text between the last slash and the last dot: .../img/icon.png gives
			// icon. If the last dot comes before the last slash, Math.max makes the end equal the
			// start and the name is empty.
			String name = url.substring(url.lastIndexOf("/") + 1,
					Math.max(url.lastIndexOf("."), url.lastIndexOf("/") + 1));

			URLConnection conn = new URL(url).openConnection();

			// 30 s to connect and 50 s to read; any exception, a timeout included, yields null.
			conn.setConnectTimeout(30000);

			conn.setReadTimeout(50000);

			conn.connect();

			InputStream is = conn.getInputStream();

			drawable = Drawable.createFromStream(is, name);
			is.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return drawable;

	}

	/**
	 * 返回<code>DrawableLoader</code>的静态实例
	 * 
	 * @return <code>DrawableLoader</code>的静态实例
	 */
	public static DrawableLoader getInstance() {
		if (instance == null) {
			synchronized (DrawableLoader.class) {
				instance = new DrawableLoader();
			}
		}
		return instance;
	}

	/**
	 * 从Assets文件夹中获取非URL格式的bitmap
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            Assets文件相对路径
	 * @return 获得的bitmap
	 */
	private Bitmap loadBitmapFromAssets(Context context, String fileName) {
		AssetManager assets = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			InputStream is = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 从URL中获取bitmap
	 * 
	 * @param url
	 *            url路径
	 * @return 获取到的bitmap
	 */
	private Bitmap loadBitmapFromUrl(String url) {

		Bitmap bitmap = null;
		try {
			URLConnection conn = new URL(url).openConnection();

			conn.setConnectTimeout(30000);

			conn.setReadTimeout(50000);

			conn.connect();

			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return bitmap;

	}

	/**
	 * Rounds density times dp half up for positive values: density 1.5 and 3 dp give 4.5 + 0.5 =
	 * 5.0, cast to 5.
	 */
	public int dpToPx(Context context, int i) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dm.density * i + 0.5F);
	}

	/**
	 * drawable转为bitmap
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {

		Bitmap result = null;
		// A BitmapDrawable returns its own bitmap, and a nine-patch is drawn at its intrinsic size
		// into a new bitmap; any other type returns null.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			result = bitmapDrawable.getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			Bitmap bitmap = null;
			// Opaque drawables use RGB_565, others ARGB_8888 so transparency is kept.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
							: Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			result = bitmap;
		}

		return result;
	}

	/**
	 * drawable缩放
	 * 
	 * @param drawable
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 */
	public Drawable scaleDrawable(Context context, Drawable drawable, int w,
			int h) {

		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

		float k = 0f;

		// k scales from a 480-pixel reference on the shorter screen side. On 720x1280, k is 1.5,
		// so w 100 becomes 150 px, and a 50 px wide source then gets scaleWidth 3.
		if (widthPixels < heightPixels)
			k = widthPixels / 480f;
		else
			k = heightPixels / 480f;

		Bitmap source = drawableToBitmap(drawable);
		int width = source.getWidth(); // 得到图片的宽，高
		int height = source.getHeight();
		Matrix matrix = new Matrix();
		// Width and height scale independently, so the result follows the w:h ratio, not the
		// source's aspect ratio.
		float scaleWidth = (k * w) / width;
		float scaleHeight = (k * h) / height;

		matrix.postScale(scaleWidth, scaleHeight);

		// 缩放图片
		Bitmap scaled = Bitmap
				.createBitmap(source, 0, 0, width, height, matrix, true);

		return new BitmapDrawable(scaled);
	}

	/**
	 * 获取图片资源 先判断url是否为空，是就获取本地图片进行显示，不是就从url中获取
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            图片路径
	 * @param url
	 *            图片网络路径
	 * @return 获取到的drawable
	 */
	public Drawable loadDrawable(Context context, String path, String url) {

		// A null, empty or whitespace-only url falls back to the asset path.
		if (url != null && url.trim().length() > 0 && !url.equals(""))
			return loadFromUrl(url);

		return loadFromAssets(context, path);
	}

	/**
	 * 根据图片的不同状态返回StateListDrawable
	 * 
	 * @param pressed
	 *            图片所处的按压状态
	 * @param unpressed
	 *            图片所处的非按压状态
	 * @return 图片所处的StateListDrawable
	 */
	public StateListDrawable createStateDrawable(Drawable pressed,
			Drawable unpressed) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first matching state set, so the pressed sets come first and
		// the empty set last acts as the default.
		states.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressed);
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_enabled }, unpressed);
		states.addState(new int[] {}, unpressed);

		return states;
	}

	/**
	 * 加载Bitmap
	 */
	public Bitmap loadBitmap(Context context, String path, String url) {
		if (url != null && url.trim().length() > 0 && !url.equals(""))
			return loadBitmapFromUrl(url);

		return loadBitmapFromAssets(context, path);
	}
}
