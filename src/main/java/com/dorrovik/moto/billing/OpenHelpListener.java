/*
 * Dialog click listener that has the activity open the stored URI with a view intent. It ignores
 * which button was pressed.
 */
package com.dorrovik.moto.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenHelpListener implements DialogInterface.OnClickListener {
    
    final PurchaseActivity activity;
    final Uri uri;

    OpenHelpListener(PurchaseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
