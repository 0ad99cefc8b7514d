/*
 * Watches activity resumes across the app to fetch upgrade info and show an upgrade dialog over
 * the current activity. Resuming LaunchActivity rearms the prompt and submits the upgrade call.
 * Resuming any other activity fetches the upgrade entity until a response arrives, then shows a
 * forced or optional dialog. The resumed activity, the prompted flag and the single open dialog
 * are shared across callbacks, and each new dialog first dismisses the previous one.
 */
package com.oblafen.b2b.seller.ui.user.upgrade;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.oblafen.b2b.seller.LaunchActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.util.BizAlertDialog;

public class UpgradeChecker implements Application.ActivityLifecycleCallbacks {
    private long lastPromptTime = 0;
    public long promptInterval = 1200000;


    /**
     * Holds the last resumed activity. A dialog is shown on whatever activity is current when the
     * fetch answers, not on the one that started the fetch.
     */
    private Activity activity;
    private UpgradeViewModel viewModel = new UpgradeViewModel();
    /**
     * Set only inside the fetch callback, so every non-launch resume before a response arrives
     * sends another fetch. It is cleared only when LaunchActivity resumes.
     */
    private boolean prompted;
    private Dialog dialog;

    /**
     * Install once on the Application; a null app is ignored.
     */
    public static void register(Application app) {
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new UpgradeChecker());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        if (activity instanceof LaunchActivity) {
            prompted = false;
            viewModel.upgrade(result -> {
            });
        } else if (!prompted) {
            viewModel.fetchUpgrade(upgradeEntity -> {
                prompted = true;
                checkUpgrade(upgradeEntity, this.activity);
            });
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void checkUpgrade(UpgradeEntity obj, Activity activity) {
        showUpgradeDialog(obj, activity);
    }

    /**
     * Shows nothing unless the entity exists and reports that an update is needed, and nothing
     * without an activity.
     */
    private void showUpgradeDialog(UpgradeEntity obj, Activity activity) {
        if (obj != null && obj.isNeedUpdate()) {
            if (activity == null) {
                return;
            }

            // A forced dialog offers no way out: it is not cancelable and has only the upgrade
            // button.
            if (obj.getIfForce()) {
                AlertDialog.Builder builder = new BizAlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.dialog_title_upgrade, obj.version));
                builder.setMessage(obj.getDescription());
                builder.setPositiveButton(R.string.btn_upgrade, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(obj.url));
                    try {
                        activity.startActivity(intent);
                        // Tapping the button closes the dialog, so the same dialog is shown again
                        // 2000 ms after the link is opened, keeping the prompt up when the user
                        // returns.
                        activity.getWindow().getDecorView().postDelayed(() -> {
                            checkUpgrade(obj, activity);
                        }, 2000);
                    } catch (Exception e) {
                        // the link could not be opened: the forced prompt stays
                        checkUpgrade(obj, activity);
                    }

                });
                builder.setCancelable(false);
                // Only one upgrade dialog is kept; the old one is dismissed before the field is
                // replaced.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = builder.show();
            } else {
                AlertDialog.Builder builder = new BizAlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.dialog_title_upgrade, obj.version));
                builder.setMessage(obj.getDescription());
                // Inside these lambdas, dialog is the clicked DialogInterface, which shadows the
                // field.
                builder.setPositiveButton(R.string.btn_upgrade, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(obj.url));
                    // A link that cannot be opened is ignored here, since the optional dialog is
                    // already gone.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                });
                // Ignoring reports the choice through cancelUpgrade; its result and errors are not
                // used.
                builder.setNegativeButton("忽略", (dialog, which) -> {
                    dialog.dismiss();
                    if (viewModel != null) {
                        viewModel.cancelUpgrade();
                    }
                });
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = builder.show();
            }
        }
    }
}
