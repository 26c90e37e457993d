/*
 * Shows a full-width dialog that either offers an app store update or, when there is no update
 * path, reports an unsupported Android version. The constructor sets up the window and layout
 * first, then finds the views and wires the buttons. Its two flags decide both which buttons
 * appear and what closing does: the dialog either dismisses itself or posts a close-app event on
 * the shared bus for another listener to act on.
 */
package com.elvaria.android.gameday.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.CloseAppEvent;
import com.elvaria.android.gameday.utils.IntentUtils;

public class UpdateDialog extends Dialog {
    private TextView mContentTextView;
    /**
     * When false, the dialog never dismisses itself; every close path posts a CloseAppEvent
     * instead.
     */
    private boolean mCanDismiss;
    private Button mYesButton;
    private Button mNoButton;
    private TextView mUpdateTitle;
    /**
     * True makes the yes button open the store listing; false hides that button and turns the
     * dialog into a one-button notice.
     */
    boolean mShouldGoToUpdate;

    public UpdateDialog(Context context, String msg, boolean canDismiss, boolean shouldGoToUpdate) {
        super(context);
        this.mCanDismiss = canDismiss;
        this.mShouldGoToUpdate = shouldGoToUpdate;
        // initDialog must run first because it sets the content view that the lookups in initViews
        // depend on.
        initDialog();
        initViews(msg);


    }

    private void dismissDialog() {
        if(mCanDismiss) {
            dismiss();
        } else {
            BusProvider.getInstance().post(new CloseAppEvent());
        }
    }

    /**
     * Returns the installed versionName, or null when the package lookup throws.
     */
    private String getVersionString() {
        String version = null;
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Opens the store listing for the package named in app_package_name, and the dialog stays open
     * afterwards; nothing happens if no app can handle the view intent.
     */
    final void goToUpdateLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getString(R.string.app_package_name)));
        if (IntentUtils.isIntentAvailable(getContext().getPackageManager(), intent)) {
            getContext().startActivity(intent);
        }
    }

    private void initButtons() {
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if mShouldGoToUpdate param is false, dismiss this dialog
                if (!mShouldGoToUpdate) {
                    dismissDialog();
                } else {
                    //if mShouldGoToUpdate param is true, go to playstore update link
                    goToUpdateLink();
                }
            }
        });

        mNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // With no update link, the yes button is hidden and the relabelled no button becomes the
        // only exit, so it alone runs dismissDialog.
        if(!mShouldGoToUpdate) {
            mYesButton.setVisibility(View.GONE);
            mNoButton.setText("OK");
            mUpdateTitle.setText("Unsupported Android Version");
        }
    }

    private void initViews(String msg) {
        mContentTextView = (TextView) findViewById(R.id.update_message_content);
        mContentTextView.setText(msg);
        mYesButton = (Button) findViewById(R.id.update_yes_btn);
        mNoButton = (Button) findViewById(R.id.update_no_btn);
        mUpdateTitle = (TextView) findViewById(R.id.update_title);
        initButtons();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close the dialog, so the buttons are the only way out.
        setCancelable(false);
        setContentView(R.layout.dialog_update);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
