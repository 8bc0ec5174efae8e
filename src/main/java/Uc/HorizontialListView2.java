/*
 * Adds no behaviour of its own; its only constructor passes the layout attributes up to the parent
 * list.
 */
package Uc;

import android.content.Context;
import android.util.AttributeSet;

/** The second sideways list of the profile screen: the same list as HorizontialListView1. */
public class HorizontialListView2 extends HorizontialListView1 {

	public HorizontialListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
