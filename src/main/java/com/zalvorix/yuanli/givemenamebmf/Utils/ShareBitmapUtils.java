/*
 * Renders a view tree to a PNG in the app's cache directory so the image can be shared.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享用的截图
 */
public class ShareBitmapUtils {

    /**
     * 把ScrollView的全部内容（不只是屏幕上那一截）画成图片，存到缓存目录，返回文件的绝对路径
     */
    public static String saveBitmap(ScrollView scrollView, Context context) {
        View child = scrollView.getChildAt(0);
        // The child must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 白底，透明处在别的应用里不会显示成黑色
        canvas.drawColor(Color.WHITE);
        child.draw(canvas);

        // The fixed file name means each call replaces the previous image.
        File file = new File(context.getCacheDir(), "share.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
            }
            // Recycled in finally, after compress has copied the pixels out, so the bitmap is
            // freed whether or not writing succeeded.
            bitmap.recycle();
        }
        // The path is returned even when writing failed; the error only goes to the log.
        return file.getAbsolutePath();
    }
}
