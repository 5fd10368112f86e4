/*
 * Receives the loginWithBduss result for RegPhoneBindView, hides the loading indicator and reports
 * the outcome to the owner's LoginFlowListener. Code 95 first shows an error dialog and then
 * reports the type and reason that dialog returns. Every other code, including 0, is passed
 * through unchanged.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.account.dialog.ErrorDialogs;

final class RegPhoneCallback implements ICallback<Object> {

    final RegPhoneBindView owner;

    RegPhoneCallback(RegPhoneBindView view) {
        this.owner = view;
    }

    /* (non-Javadoc)
     * @see com.baidu.platformsdk.ICallback#onCallback(int, java.lang.String, java.lang.Object)
     */
    @Override
    public void onCallback(int code, String message, Object data) {
        // Hidden before branching, so each path, including the dialog path, clears the loading
        // state.
        owner.sdkContext.hideLoading();

        if (code == 0) {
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
