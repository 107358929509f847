/*
 * Shows a head image full screen and closes on a tap anywhere on the lly_big_head layout. The
 * image comes from the "url" extra through Glide. When that extra is empty, it comes instead from
 * toutiao_head.png on external storage, decoded into a Bitmap. onResume and onPause report the
 * screen to MobclickAgent.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class BigHeadActivity extends AppCompatActivity {

    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.lly_big_head)
    LinearLayout llyBigHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_head);
        // Must follow setContentView, since binding looks up the ids in the layout just set.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        // A null or empty extra makes the code try the local file first.
        if (TextUtils.isEmpty(url)) {
            File file = new File(Environment.getExternalStorageDirectory().getPath(),
                    "toutiao_head.png");
            if (file.exists()) {
                Bitmap bt = BitmapFactory.decodeFile(file.toString());
                profileImage.setImageBitmap(bt);
            } else {
                Glide.with(BigHeadActivity.this).load(url).into(profileImage);
            }

        } else {
            Glide.with(BigHeadActivity.this).load(url).into(profileImage);
        }

        llyBigHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigHeadActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so that each visible period is
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
