/*
 * Names are kept in an in-memory HashSet, so the record starts empty in each new process. Adding
 * the same package twice has no further effect.
 */
package cn.melvono.vip.feng.devfun;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages that have already earned their score in this process; the offer wall shows them
 * as done.
 */
public class ScoredAppRecorder {
	private Set<String> scoredApps = new HashSet<String>();

	public void addScoredApp(String packageName) {
		scoredApps.add(packageName);
	}

	public boolean isScored(String packageName) {
		return scoredApps.contains(packageName);
	}
}
