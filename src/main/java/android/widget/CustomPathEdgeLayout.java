/*
 * Extends ClippedEdgeLayout with just a constructor passing the context up.
 */
package android.widget;

import android.content.Context;

public class CustomPathEdgeLayout extends ClippedEdgeLayout {

	public CustomPathEdgeLayout(Context context) {
		super(context);
	}
	
}
