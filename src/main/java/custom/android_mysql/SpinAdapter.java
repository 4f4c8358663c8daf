/*
 * Lets a Spinner list Ciudad items; ArrayAdapter draws each row from toString, which is the city's
 * nombre.
 */
package custom.android_mysql;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Spinner adapter whose rows show each Ciudad's nombre. */
public class SpinAdapter extends ArrayAdapter<Ciudad> {
	
	public SpinAdapter(Context context, int textViewResourceId, Ciudad[] values) {
		super(context, textViewResourceId, values);
	}
}
