/*
 * Hands a Region array to ArrayAdapter, which draws each row from toString, the region's nombre.
 */
package custom.android_mysql;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Spinner adapter whose rows show each Region's nombre. */
public class AdapterRegion extends ArrayAdapter<Region> {
	
	public AdapterRegion(Context context, int textViewResourceId, Region[] values) {
		super(context, textViewResourceId, values);
	}
}
