package cn.mivarex.toutiao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    /** Shows the placeholder drawable or colour until the image is there. */
    public static void load(Context context, String url, ImageView iv, int placeholderResId) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderResId)).into(iv);
    }

    /** Loads the image cropped to a circle, as for avatars. */
    public static void loadRound(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }
}
