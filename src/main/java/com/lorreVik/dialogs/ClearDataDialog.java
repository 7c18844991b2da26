/*
 * Shows a centred, full-width confirmation dialog that lists the selected apps through a
 * DialogCleardataAdapter under the clearData title. A tap on the header row collapses or expands
 * that list. Yes and Cancel send true or false to the DialogClearadataResponse callback and then
 * dismiss. Closing through back or an outside tap sends nothing, because the cancel listener is
 * null. onCreate and onClick rely on the Activity, list and callback that only the three-argument
 * constructor stores.
 */
package com.lorreVik.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.adapters.DialogCleardataAdapter;
import com.lorreVik.interfaces.DialogClearadataResponse;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.Utils;

import java.util.ArrayList;

public class ClearDataDialog extends Dialog implements View.OnClickListener {

    private DialogClearadataResponse dialogClearadataResponse;
    Activity context;
    ArrayList<AppInfoModel> selectedApps;

    private ListView listItemCount;
    private RelativeLayout rl_mainItemHader;
    private TextView tv_appSize, tv_dialogTital;
    private Button btn_cancle, btn_yes;
    private DialogCleardataAdapter dialogCleardataAdapter;

    public ClearDataDialog(@NonNull Activity context, ArrayList<AppInfoModel> selectedApps, DialogClearadataResponse dialogClearadataResponse) {
        super(context);
        this.context = context;
        this.selectedApps = selectedApps;
        this.dialogClearadataResponse = dialogClearadataResponse;
    }

    public ClearDataDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since Android rejects window features requested
        // after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(R.layout.dialog_uninstall, null));
        // These settings change the window's own attribute object: animation style, centre
        // gravity, 0.8 background dim on a 0 to 1 scale, and width matching the screen.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.gravity = Gravity.CENTER;
        float bgAlpha = 0.8f;
        wmlp.dimAmount = bgAlpha;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Cancelling is allowed, but with no cancel listener it closes the dialog silently,
        // without calling the callback.
        setOnCancelListener(null);

        listItemCount = (ListView) findViewById(R.id.listItemCount);
        rl_mainItemHader = (RelativeLayout) findViewById(R.id.rl_mainItemHader);

        tv_appSize = (TextView) findViewById(R.id.tv_appSize);
        tv_dialogTital = (TextView) findViewById(R.id.tv_dialogTital);

        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_yes = (Button) findViewById(R.id.btn_yes);

        tv_dialogTital.setText(context.getResources().getString(R.string.clearData));

        dialogCleardataAdapter = new DialogCleardataAdapter(context, selectedApps);
        listItemCount.setAdapter(dialogCleardataAdapter);
        // Called only after the adapter is attached, so the helper sees the list together with its
        // adapter.
        Utils.setListViewHeightBasedOnChildren(listItemCount, 0);


        rl_mainItemHader.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Reports the answer first and dismisses second, so the callback runs while the
                // dialog is still on screen.
                dialogClearadataResponse.dialogClearadataResponse(false);
                dismiss();
                break;
            case R.id.btn_yes:
                dialogClearadataResponse.dialogClearadataResponse(true);
                dismiss();
                break;
            case R.id.rl_mainItemHader:
                // Collapsing uses GONE rather than INVISIBLE, so the hidden list leaves no blank
                // space.
                if (listItemCount.getVisibility() == View.VISIBLE) {
                    listItemCount.setVisibility(View.GONE);

                } else {
                    listItemCount.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
