// Stand-in for Firebase Remote Config (not served; no console behind it): one instance holding the
// defaults. A fetch brings no values, so activation succeeds with nothing new, and each get returns
// the default set for that key.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;

	private final Map<String, Object> defaults = new HashMap<>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
	}

	public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
		this.defaults.clear();
		this.defaults.putAll(defaults);
		return Tasks.forResult(null);
	}

	public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
		return Tasks.forResult(null);
	}

	public Task<Boolean> fetchAndActivate() {
		return Tasks.forResult(false);
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	public String getString(String key) {
		Object value = defaults.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
