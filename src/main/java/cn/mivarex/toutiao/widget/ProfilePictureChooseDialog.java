/*
 * Dialog offering a choice between picking an existing picture and taking one with the camera,
 * reporting the tap through ClickListenerInterface. Its content view is inflated and bound in
 * onCreate, so the view fields stay null until the dialog is first shown.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class ProfilePictureChooseDialog extends AlertDialog {
    TextView tvProfileChooseTitle,tvProfileChoosePicture,tvProfileChooseCamera;


    private  Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public ProfilePictureChooseDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }
    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.profile_picture_choose_dialog, null);
        setContentView(view);
        // The title view is bound but gets no click listener.
        tvProfileChooseTitle = findViewById(R.id.tv_profile_choose_title);
        tvProfileChoosePicture = findViewById(R.id.tv_profile_choose_picture);
        tvProfileChooseCamera = findViewById(R.id.tv_profile_choose_camera);
        tvProfileChoosePicture.setOnClickListener(new ClickListener());
        tvProfileChooseCamera.setOnClickListener(new ClickListener());

    }
    private ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface{
        void onChoosePicture();
        void onChooseCamera();
    }
    /**
     * Must be called before the user taps an option, because onClick calls the interface directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }
    private class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Chooses the callback by view id. The dialog stays open, so closing it is left to the
            // callback.
            switch (view.getId()){
                case R.id.tv_profile_choose_camera:
                    clickListenerInterface.onChooseCamera();
                    break;
                case R.id.tv_profile_choose_picture:
                    clickListenerInterface.onChoosePicture();
                    break;
            }
        }
    }
}
