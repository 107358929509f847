/*
 * An AlertDialog that shows a version message with a close icon and an update button, forwarding
 * taps to a ClickListenerInterface. The constructor only stores the message and cancelable flag;
 * views are built in onCreate, which runs when the dialog is first shown.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class VersionUpdateDialog extends AlertDialog {
    private static final String TAG = "VersionUpdateDialog";
    TextView tvFindNewVersion;
    Button buttonVersionUpdate;
    TextView tvNewVersionMessage;
    ImageView ivVersionDialogClose;
    private String version_message;
    private boolean isCancelable;
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * version_messaged must be non-null, since initView calls equals on it.
     */
    public VersionUpdateDialog(@NonNull Context context, String version_messaged,boolean isCancelable) {
        super(context);
        this.context = context;
        this.version_message = version_messaged;
        this.isCancelable = isCancelable;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.version_dialog, null);
        setContentView(view);
        ivVersionDialogClose = findViewById(R.id.iv_version_dialog_close);
        tvNewVersionMessage = findViewById(R.id.tv_new_version_message);
        tvFindNewVersion = findViewById(R.id.tv_find_new_version);
        buttonVersionUpdate = findViewById(R.id.button_version_update);
        // The same flag controls both back-key cancel and outside-touch cancel.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);

        tvNewVersionMessage.setText(version_message);
        // When the text matches the version_message string resource, the heading and update button
        // are hidden, leaving only the message and the close icon.
        if (version_message.equals(context.getString(R.string.version_message))){
            tvFindNewVersion.setVisibility(View.GONE);
            buttonVersionUpdate.setVisibility(View.GONE);
        }

        ivVersionDialogClose.setOnClickListener(new ClickListener());
        buttonVersionUpdate.setOnClickListener(new ClickListener());
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void onUpdate();
        void onClose();
    }

    /**
     * One class serves both buttons by switching on the view id; it calls clickListenerInterface
     * directly, so setClicklistener must be called before the user can tap either button.
     */
    private class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_version_update:
                    clickListenerInterface.onUpdate();
                    break;
                case R.id.iv_version_dialog_close:
                    clickListenerInterface.onClose();
                    break;
            }
        }
    }
}
