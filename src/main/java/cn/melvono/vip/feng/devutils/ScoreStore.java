/*
 * Keeps a points balance in two places: the private preferences file spname under the key score,
 * and a devscore.dev file in a directory on external storage. It also stores a point factor and a
 * unit label. The constructor derives that directory and creates the file if it is missing.
 * getScore trusts the preference unless it equals the default or 0, and then takes the larger of
 * it and the file. addScore and setScore write both copies.
 */
package cn.melvono.vip.feng.devutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;

import java.io.File;
import java.io.IOException;

public class ScoreStore {
	private Context context;
	private final String devSoftDir = Environment.getExternalStorageDirectory()
			.toString() + "/DevSoft";
	private final String systemDataDir = Environment
			.getExternalStorageDirectory().toString() + "/System/Android/data";
	private String scoreDir = "";

	public ScoreStore(Context context) {
		this.context = context;
		// The directory name is the package name after its first dot; for example, com.example.app
		// gives .../System/Android/data/example.app.
		scoreDir = systemDataDir
				+ "/"
				+ context
						.getPackageName()
						.substring(
								context.getPackageName()
										.indexOf(".") + 1,
								context.getPackageName().length());
		ensureScoreFile();
	}

	private void ensureScoreFile() {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		File dir = new File(scoreDir);
		File scoreFile = new File(dir.getAbsoluteFile() + "/devscore.dev");

		// A new directory gets a file holding "0", and the preference is reset to the default. An
		// existing directory with no file gets an empty file, which getScore reads as 0.
		try {
			// 如果该目录不存在，或者该文件不存在
			if (!dir.exists()) {
				dir.mkdirs();
				scoreFile.createNewFile();
				sp.edit().putInt("score", AppState.defaultScore).commit();
				FileUtil.writeBytesBuffered("0".getBytes(), scoreFile);
			} else {
				if (!scoreFile.exists()) {
					scoreFile.createNewFile();
					sp.edit().putInt("score", AppState.defaultScore).commit();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getScore() {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		int scoreFromSp = sp.getInt("score", AppState.defaultScore);
		// The file is read only when the preference holds the default or 0, so any other stored
		// value wins without reading the file.
		if (scoreFromSp == AppState.defaultScore || scoreFromSp == 0) {

			// 从文件读取积分
			File dir = new File(scoreDir);
			File scoreFile = new File(dir.getAbsoluteFile() + "/devscore.dev");

			try {
				// 如果该目录和该文件都不存在
				if (!dir.exists() && !scoreFile.exists()) {
					dir.mkdirs();
					scoreFile.createNewFile();
					scoreFromSp = AppState.defaultScore;
				} else {
					String scoreFromFileString = new String(FileUtil.getInstance().readBytes(
							 scoreFile));
					// An empty file counts as 0.
					int scoreFromFile = Integer.valueOf(scoreFromFileString.equals("") ? "0" : scoreFromFileString );
					// Keeps the larger value; for example, a preference of 0 and a file of 150
					// gives 150, which is then written back to the preference.
					if (scoreFromFile > scoreFromSp) {
						scoreFromSp = scoreFromFile;
					}
				}
				sp.edit().putInt("score", scoreFromSp).commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return scoreFromSp;
	}

	/**
	 * 积分参数
	 * */
	public void setScoreParam(float param) {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		sp.edit().putFloat("scoreParam", param).commit();
	}

	/**
	 * 单位名称
	 * */
	public void setButtonUnit(String unit) {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		sp.edit().putString("buttonunit", unit).commit();
	}

	/**
	 * 增加积分
	 * */
	public void addScore(int score) {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		int scoreInCache = getScore();
		// Points change only while one of these DevInstance flags is set; AdClickListener sets
		// isDevIntegraWallOrNormalGE when an ad is opened.
		if (DevInstance.isDevOpenIntegralWallScore || DevInstance.isDevIntegraWallOrNormalGE) {
			// A total below zero is stored as 0; for example, 30 plus -50 gives 0 rather than -20.
			if (scoreInCache + score >= 0) {
				editor.putInt("score", scoreInCache + score).commit();
				File scoreFile = new File(scoreDir + "/devscore.dev");
				FileUtil.writeBytesBuffered(String.valueOf(scoreInCache + score).getBytes(),
						scoreFile);
			}else {
				editor.putInt("score", 0).commit();
				File scoreFile = new File(scoreDir + "/devscore.dev");
				FileUtil.writeBytesBuffered(String.valueOf(0).getBytes(),
						scoreFile);
			}
		}

	}
	
	/**
	 * 初始积分为零时，赋值为初始值
	 * */
	public void initScoreIfZero() {
		int scoreNow = getScore();
		// A zero balance is replaced by AppState.defaultScore in both stores.
		if (scoreNow == 0) {
			setScore(this.getDefaultScore());
		}
	}

	/**
	 * 设置积分
	 * */
	public void setScore(int score) {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		sp.edit().putInt("score", score).commit();
		File scoreFile = new File(scoreDir + "/devscore.dev");
		FileUtil.writeBytesBuffered(String.valueOf(score).getBytes(),
				scoreFile);
	}
	
	/**
	 * 获取初始积分
	 * */
	public int getDefaultScore() {
		return AppState.defaultScore;
	}	

	/**
	 * 获取积分参数
	 * */
	public float getScoreParam() {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		return sp.getFloat("scoreParam", 1f);
	}

	/**
	 * 获取单位名称
	 * */
	public String getButtonUnit() {
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		// If nothing was stored, the factor defaults to 1 and the unit to 金币.
		return sp.getString("buttonunit", "金币");
	}
}
