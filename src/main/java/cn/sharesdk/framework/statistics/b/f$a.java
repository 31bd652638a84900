package cn.sharesdk.framework.statistics.b;

import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Share content; toString emits it as JSON through Hashon.
 */
public class f$a {
	public String a = "";

	public String b;

	public ArrayList c = new ArrayList();

	public ArrayList d = new ArrayList();

	public ArrayList e = new ArrayList();

	public ArrayList f = new ArrayList();

	public HashMap g;

	@Override
	public String toString() {
		HashMap data = new HashMap();
		data.put("text", b);
		// url is always written, even as an empty list; imgs is added only when non-empty.
		data.put("url", c);
		if (d != null && d.size() > 0) {
			data.put("imgs", d);
		}

		if (g != null) {
			// Attachments are serialized to a nested JSON string rather than an embedded object.
			data.put("attch", new Hashon().a(g));
		}
		Hashon hs = new Hashon();
		return hs.a(data);
	}
}
