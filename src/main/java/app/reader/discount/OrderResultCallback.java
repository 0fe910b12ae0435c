/*
 * Handles the server reply to a whole-book purchase started by ConfirmOrderDialog, reaching back
 * through that dialog's public fields.
 */
package app.reader.discount;

import de.greenrobot.event.EventBus;

import app.model.FontSpec;

import app.http2.callback.NetCallback;
import app.util.ToastUtil;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class OrderResultCallback implements NetCallback {
    private final ConfirmOrderDialog confirmDialog;

    public OrderResultCallback(ConfirmOrderDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {

        // On success it posts a FontSpec event, dismisses the discount dialog and calls reader.Q
        // with the chapter id as text, then falls through to the toast.
        if (bean.isSucess()) {
            EventBus.getDefault().post(new FontSpec());
            confirmDialog.owner.dismiss();
            confirmDialog.reader.Q(confirmDialog.position, String.valueOf(confirmDialog.chapter.getChapterid()));
        } else {
            // Codes -300 and -200 open the recharge dialog if it is not already showing, and
            // return before the toast.
            if (bean.getWf_code() == -300 || bean.getWf_code() == -200) {//充值积分
                if (!confirmDialog.owner.rechargeDialog.isShowing()) {
                    try {
                        confirmDialog.owner.rechargeDialog.show();
                    }catch (Exception e){

                    }
                }
                return;
            }
        }
        ToastUtil.showImageToast(bean.isSucess(), bean.getWf_message());
    }
}
