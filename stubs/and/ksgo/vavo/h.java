// Stand-in for the update SDK and its server. The update check reads a descriptor, a properties file
// (versionCode, versionName, url, notes, and an optional offer) from the URL that the system property
// ksgo.update.url names, and compares its versionCode with the installed one. Accepting an app offer
// is an ad service, not rebuilt here: it is only logged.
package and.ksgo.vavo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

public class h {
	private static final h instance = new h();
	private volatile m update;
	private volatile b offer;

	public static h a(Context context) {
		return instance;
	}

	/** Checks for a newer version off the main thread; calls back 0 when there is one. */
	public void a(final Activity activity, final k callback) {
		update = null;
		offer = null;
		final String source = System.getProperty("ksgo.update.url");
		new Thread("ksgo-update-check") {
			@Override
			public void run() {
				int result = 1;
				if (source != null) {
					try {
						Properties p = new Properties();
						InputStream in = new URL(source).openStream();
						try {
							p.load(new InputStreamReader(in, "UTF-8"));
						} finally {
							in.close();
						}
						String text = p.getProperty("offer", "");
						if (text.length() > 0) {
							offer = new b();
							offer.b = text;
						}
						int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
						if (Integer.parseInt(p.getProperty("versionCode").trim()) > installed) {
							m info = new m();
							info.a = p.getProperty("versionName");
							info.c = p.getProperty("url");
							info.e = p.getProperty("notes", "");
							update = info;
							result = 0;
						}
					} catch (Exception e) {
						Log.w("ksgo", "update check failed: " + e);
					}
				}
				callback.a(result);
			}
		}.start();
	}

	/** The newer version of the last check, or null. */
	public m a() {
		return update;
	}

	public b c() {
		return offer;
	}

	public boolean d() {
		return offer != null;
	}

	/** Accepts an app offer: only logged. */
	public void a(Activity activity, b offer) {
		Log.i("ksgo", "offer accepted: " + offer.b);
	}
}
