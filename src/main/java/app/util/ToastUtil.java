/*
 * Shows toasts in two styles. One is a single reusable text toast centered slightly above the
 * middle. The other is an image toast built from a custom layout with a status icon and a message.
 * The custom toast is kept in a static field so that each new one first cancels the one still
 * showing.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.context.AppContext;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

public class ToastUtil {
    public static Toast simpleToast;
    public static Toast customToast;

    public static Toast getCustomToast() {
        return customToast;
    }

    public static Toast setCustomToast(Toast toast) {
        customToast=toast;
        return customToast;
    }

    public static void showImageToast(final boolean rightMessage, final String text){
        LayoutInflater inflater = LayoutInflater.from(AppContext.getContext());
        // The view is inflated and filled on the calling thread; only creating and showing the
        // Toast is posted to the main looper.
        final View view =inflater.inflate(ResourceIds2.wl_toast_image_tv,null);
        final TextView message=(TextView)view.findViewById(ViewIds.toast_text);
        ImageView status=(ImageView)view.findViewById(ViewIds.toast_image);
        status.setBackgroundResource(rightMessage ? DrawableRes.rightwarn : DrawableRes.signwarn);
        message.setText(text);

        // Cancelling the previous toast makes a quick second call replace the first instead of
        // queuing behind it.
        if(customToast!=null){
            customToast.cancel();
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable( ) {
            @Override
            public void run() {
                setCustomToast(new Toast(AppContext.getContext()));
                getCustomToast().setDuration(Toast.LENGTH_SHORT);
                getCustomToast().setGravity(Gravity.CENTER, 0 , -60);
                getCustomToast().setView(view);
                getCustomToast().show();
            }
        });
    }

	/**
	 * 显示提示
	 * 
	 * @param text
	 * 
	 */
    public static void showToast(final String text) {
        // The toast is created once with the first text and then reused. Later calls only swap the
        // text, so the shown message updates in place.
        if (simpleToast == null) {
            simpleToast = Toast.makeText(AppContext.getContext(), text,
                    Toast.LENGTH_SHORT);
            simpleToast.setGravity(Gravity.CENTER, 0, -60);
        }
        simpleToast.setText(text);
        simpleToast.show();
    }

}
