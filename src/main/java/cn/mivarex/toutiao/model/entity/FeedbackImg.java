package cn.mivarex.toutiao.model.entity;

import android.graphics.Bitmap;

/**
 * A picture picked for a feedback: the path of its compressed file and the bitmap shown for it.
 */
public class FeedbackImg {
    private String img_url;
    private Bitmap bitmap;

    public FeedbackImg(String img_url, Bitmap bitmap) {
        this.img_url = img_url;
        this.bitmap = bitmap;
    }

    public String getImg_url() {
        return img_url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
