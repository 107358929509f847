/*
 * Dialog with save and cancel options for a picture, reporting which one was tapped through
 * ClickListenerInterface. Its views are inflated and bound in onCreate, when the dialog is first
 * shown.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class SavePictureDialog extends AlertDialog {
    TextView tvSavePicture,tvSaveCancel;

    private Context context;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public SavePictureDialog(Context context) {
        super(context);
        this.context=context;
        this.url=url;
    }
    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_picture, null);
        setContentView(view);
        tvSavePicture = findViewById(R.id.tv_save_picture);
        tvSaveCancel = findViewById(R.id.tv_save_cancel);
        tvSavePicture.setOnClickListener(new ClickListener());
        // Cancel also only calls back; the dialog does not close itself here.
        tvSaveCancel.setOnClickListener(new ClickListener());
    }

    //点击
    private ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface{
        void onSavePicture();
        void onSaveCancel();
    }
    /**
     * Needed before either option is tapped, since onClick calls the interface directly.
     */
    public void setClicklistener(ClickListenerInterface clicklistener){
        this.clickListenerInterface=clicklistener;
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches by view id, so one listener class serves both options.
            switch (v.getId()) {
                case R.id.tv_save_picture:
                    clickListenerInterface.onSavePicture();
                    break;
                case R.id.tv_save_cancel:
                    clickListenerInterface.onSaveCancel();
                    break;
            }
        }
    }
}
