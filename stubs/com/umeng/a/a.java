// Stand-in for the analytics SDK that MainActivity calls (session start, resume, pause): it sends nothing.
package com.umeng.a;

import android.content.Context;

public final class a {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
