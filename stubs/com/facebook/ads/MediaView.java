// Stand-in for the Audience Network SDK's media view: a plain View that never shows media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    /** Used when the view is inflated from a layout file. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
