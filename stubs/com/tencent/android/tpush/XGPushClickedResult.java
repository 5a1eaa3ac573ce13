// Stand-in for XG push (com.tencent.android.tpush): a notification clicked (action type 0) or deleted (2), read from
// XG's FEEDBACK intent.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushShowedResult {
    XGPushClickedResult(Intent intent) {
        super(intent);
    }

    public long getActionType() {
        return intent.getLongExtra("actionType", 0);
    }

    public String getActivityName() {
        return getActivity();
    }
}
