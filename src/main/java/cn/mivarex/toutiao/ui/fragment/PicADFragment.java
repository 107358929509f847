/*
 * Inflates the picture-detail ad page and wires its download text, whose tap only writes a debug
 * log line.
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

/*图片详情广告页Fragment*/
public class PicADFragment extends Fragment {
    private static final String TAG = "PicADFragment";
    private TextView tvAdDownlaod;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the container only supplies layout parameters, and the
        // fragment manager adds the returned view.
        mRootView = inflater.inflate(R.layout.fragment_pictures_detail_ad, container, false);
        tvAdDownlaod = mRootView.findViewById(R.id.tv_picture_details_ad_download);
        tvAdDownlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download tap does nothing beyond logging.
                Log.d(TAG, "onClick: 图片广告-立即下载");
            }
        });
        return mRootView;
    }
}
