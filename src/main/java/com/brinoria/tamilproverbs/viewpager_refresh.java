/*
 * One callback, refresh, which implementers run with a context passed in.
 */
package com.brinoria.tamilproverbs;

import android.content.Context;

public interface viewpager_refresh {
    void refresh(Context ctx);
}
