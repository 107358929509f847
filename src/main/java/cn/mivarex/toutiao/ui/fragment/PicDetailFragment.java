/*
 * Shows one large image in a zoomable PhotoView, loaded with Glide from the "pic_url" argument,
 * and forwards taps and long presses to a Listener supplied by the host. Because both touch
 * handlers call mListener directly, the host must call setMyListener before the user can touch the
 * image.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/*图片详情图片Fragment*/
public class PicDetailFragment extends Fragment {
    private static final String TAG = "PicDetailFragment";
    /**
     * Set only through setMyListener; read by the tap and long-press handlers.
     */
    private Listener mListener;
    private TextView textView;
    private PhotoView imageView;
    private String imgUrl;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_pic_detail, container, false);
        imageView = mRootView.findViewById(R.id.img_pic);

        //长按图片
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Calls the listener without a null check, so a long press before setMyListener
                // throws.
                mListener.onMyLongClick();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // 轻触图片
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // onPhotoTap gives the tap position as fractions of the photo's size; only the
                // fact of the tap is passed on.
                mListener.onMyClick();
            }
        });
        // The fragment must be created with an arguments Bundle holding "pic_url"; without a
        // Bundle getArguments returns null and this line throws.
        imgUrl = getArguments().getString("pic_url"); // 大图Url
        Log.d(TAG, "onCreateView: " + imgUrl);
        loadImg(imgUrl);
        return mRootView;
    }

    private void loadImg(String url) {
        // The placeholder image shows until the download finishes.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bitm_news);
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment is destroyed.
        Glide.with(this).load(url).apply(options).into(imageView);
    }

    public void setMyListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host to react to a single tap or a long press on the image.
     */
    public interface Listener {
        void onMyClick();

        void onMyLongClick();
    }
}
