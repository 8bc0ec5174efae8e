/*
 * Draws every row of a ListAdapter into one horizontal LinearLayout inside a HorizontalScrollView.
 * setAdapter moves the data-set observer to the new adapter and fills the row at once. Each change
 * notice from the adapter then rebuilds all the rows.
 */
package Uc;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A list that lays its adapter's rows out side by side and scrolls sideways. */
public class HorizontialListView1 extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontialListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the previous adapter's change notices from refilling this
		// view.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		row.removeAllViews();
		// Rows are rebuilt from scratch with no view recycling, so a 50-row adapter creates 50 new
		// views on every change.
		for (int i = 0; i < adapter.getCount(); i++)
			row.addView(adapter.getView(i, null, row));
	}
}
