// Stands in for the Yalantis Side-Menu library (yalantis.com.sidemenu), which is not served here:
// only the members the app calls.
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

/**
 * 可截图的内容
 */
public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
