// Stands in for the CircularReveal library (io.codetail.animation), which is not served here:
// only the member the app calls, handed on to the platform's android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 圆形展开动画
 */
public class ViewAnimationUtils {

    public static Animator createCircularReveal(View view, int centerX, int centerY,
                                                float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                startRadius, endRadius);
    }
}
