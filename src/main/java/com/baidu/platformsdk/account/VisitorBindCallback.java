/*
 * Handles the loginWithBduss result for VisitorBindView. It hides loading and, on code 0, logs the
 * guest-upgrade success event before notifying the owner's LoginFlowListener. Code 95 shows an
 * error dialog and passes on the type and reason that dialog returns. Other codes go straight to
 * the listener.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.account.dialog.ErrorDialogs;
import com.baidu.platformsdk.utils.StatisticsLogger;

final class VisitorBindCallback implements ICallback<Object> {

    final VisitorBindView owner;

    VisitorBindCallback(VisitorBindView view) {
        this.owner = view;
    }

    /* (non-Javadoc)
     * @see com.baidu.platformsdk.ICallback#onCallback(int, java.lang.String, java.lang.Object)
     */
    @Override
    public void onCallback(int code, String message, Object data) {
        // Hidden first so every branch, including the dialog path, clears the loading state.
        owner.sdkContext.hideLoading();

        if (code == 0) {
            // Counted only when the SDK login succeeds, not when the earlier pass login did.
            StatisticsLogger.getInstance(owner.sdkContext.host.activity).onEvent("guest_up_baidu_success");
            if (owner.listener != null) {
                owner.listener.onResult(code, message);
            }
        } else if (code == 95) {
            ErrorDialogs.show(owner.sdkContext.host.activity, message, 
                    new ICallback<Integer>() {

                        @Override
                        public void onCallback(int type, String reason, Integer data) {
                            if (owner.listener != null) {
                                owner.listener.onResult(type, reason);
                            }
                        }
                    });
        } else {
            if (owner.listener != null) {
                owner.listener.onResult(code, message);
            }
        }
    }
}
