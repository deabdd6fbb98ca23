// Stand-in for the NIM UI kit's MsgViewHolderThumbBase: only its
// thumbnail size is used.
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {

    /** The longest edge of an image message's thumbnail, in pixels: 165/320 of the screen width. */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
