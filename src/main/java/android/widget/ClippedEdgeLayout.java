/*
 * A FrameLayout that only adds a constructor taking a context.
 */
package android.widget;

import android.content.Context;

public class ClippedEdgeLayout extends FrameLayout {

	public ClippedEdgeLayout(Context context) {
		super(context);
	}
	
}
