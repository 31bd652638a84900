/*
 * Builds one pipe-separated record on top of c. The overridden hooks return the tag "[SHR]", 5000
 * and 30, while d/f and e/a(long) read and update the static fields p and q, so every instance
 * shares one counter and one stored long. toString appends this class's fields after
 * super.toString's text and passes d_3, rendered by the nested a class, and n through Data.a and
 * Base64.
 */
package cn.sharesdk.framework.statistics.b;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

public class f extends c {
	private static int p;
	private static long q;

	public int a;
	public String b;
	public String c;
	public String[] o;
	public String n;
	/**
	 * Created in the constructor, so it is non-null unless reassigned.
	 */
	public f.a d_3;

	public f() {
		d_3 = new f.a();
	}

	@Override
	protected String a() {
		return "[SHR]";
	}

	@Override
	protected int b() {
		return 5000;
	}

	@Override
	protected int c() {
		return 30;
	}

	@Override
	protected long d() {
		// Widens the shared int counter to long.
		return p;
	}

	@Override
	protected void f() {
		p++;
	}

	@Override
	protected long e() {
		return q;
	}

	@Override
	protected void a(long v) {
		q = v;
	}

	/** 以 '|' 分隔输出各字段，d_3 与 n 加密后以 Base64 写入 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(super.toString());
		b.append('|').append(a);
		b.append('|').append(this.b);
		b.append('|').append(TextUtils.isEmpty(c) ? "" : c);
		String tmp = "";
		if (o != null && o.length > 0) {
			// Elements are wrapped in quotes and brackets, so {x, y} becomes ["x","y"]; a null or
			// empty array leaves the field empty.
			tmp = "[\"" + TextUtils.join("\",\"", o) + "\"]";
		}
		b.append('|').append(tmp);
		b.append('|');
		if (d_3 != null) {
			String str = d_3.toString();
			// If substring or Data.a throws, for example when f has fewer than 16 characters, the
			// error is logged and nothing is appended. The following '|' is still written, so
			// later fields keep their positions.
			try {
				tmp = Base64.encodeToString(Data.a(f.substring(0, 16), str), Base64.DEFAULT);
				// Base64.DEFAULT wraps output with line breaks, and removing them keeps the whole
				// record on one line.
				if (tmp.contains("\n")) {
					tmp = tmp.replace("\n", "");
				}
				b.append(tmp);
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}
		}
		b.append('|');
		if (!TextUtils.isEmpty(m)) {
			b.append(m);
		}
		b.append('|');
		if (!TextUtils.isEmpty(n)) {
			try {
				tmp = Base64.encodeToString(Data.a(f.substring(0, 16), n), Base64.DEFAULT);
				if (!TextUtils.isEmpty(tmp)) {
					if (tmp.contains("\n")) {
						tmp = tmp.replace("\n", "");
					}
				}
				b.append(tmp);
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.a().w(t);
			}
		}
		return b.toString();
	}

	public static class a {
		public String a = "";

		public String b;

		public ArrayList c = new ArrayList();

		public ArrayList d = new ArrayList();

		public ArrayList e = new ArrayList();

		public ArrayList f = new ArrayList();

		public HashMap g;

		@Override
		public String toString() {
			// Only b, c, d and g are included; a, e and f are never written. "url" holds the list
			// c even when it is empty, while "imgs" appears only when d has entries.
			HashMap data = new HashMap();
			data.put("text", b);
			data.put("url", c);
			if (d != null && d.size() > 0) {
				data.put("imgs", d);
			}

			if (g != null) {
				data.put("attch", new Hashon().a(g));
			}
			Hashon hs = new Hashon();
			return hs.a(data);
		}
	}
}
