/*
 * did and packageName are fixed at construction. seconds starts at zero and grows by one on each
 * addSecond() call, so it counts the ticks the caller has made.
 */
package cn.melvono.vip.feng.data;

/**
 * An offer app waiting for its score: the did the server gave it, its package and how many seconds
 * it has been seen in front.
 */
public class AppScore {
	private int did;
	private String packageName;
	private int seconds = 0;

	public AppScore(int did, String packageName) {
		this.did = did;
		this.packageName = packageName;
	}

	public int getDid() {
		return did;
	}

	public String getPackageName() {
		return packageName;
	}

	public void addSecond() {
		seconds++;
	}

	public int getSeconds() {
		return seconds;
	}
}
