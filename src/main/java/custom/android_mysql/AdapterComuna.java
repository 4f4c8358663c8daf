/*
 * Hands a Comuna array to ArrayAdapter, which draws each row from toString, the commune's nombre.
 */
package custom.android_mysql;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Spinner adapter whose rows show each Comuna's nombre. */
public class AdapterComuna extends ArrayAdapter<Comuna> {
	
	public AdapterComuna(Context context, int textViewResourceId, Comuna[] values) {
		super(context, textViewResourceId, values);
	}
}
