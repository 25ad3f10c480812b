/*
 * Binds each list position to a row: the base adapter holds the strings and answers getItem, while
 * imageId is read at the same position, so it needs at least as many entries as there are strings.
 */
package apps.fortuneappsdev.carkeysimulatorfunnyprank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.carkeysimulatorfunnyprank.R;

/**
 * The menu's rows: each is layout list_single with web[i] as its text and imageId[i] as its icon.
 */
public class ListAdapter extends ArrayAdapter<String> {

	private final Integer[] imageId;

	public ListAdapter(Context context, int resource, String[] web, Integer[] imageId) {
		super(context, resource, web);
		this.imageId = imageId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A passed-in row is reused as it is and only a null one inflates list_single; text and
		// icon are set on every call so a reused row never shows its old position.
		View row = view != null ? view
				: LayoutInflater.from(getContext()).inflate(R.layout.list_single, parent, false);
		((TextView)row.findViewById(R.id.txt)).setText(getItem(position));
		((ImageView)row.findViewById(R.id.img)).setImageResource(imageId[position]);
		return row;
	}
}
