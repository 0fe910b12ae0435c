/*
 * Builds and fills the account-binding row. createView inflates the layout, keeps the phone text
 * and the phone and email containers in a BindHolder stored as the view's tag, and wires both
 * containers to the listener. bindView reads that holder back, so it only works on a view made by
 * createView. The bound Bean_User_Bind becomes the phone container's tag, so the listener can read
 * it from the clicked view.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_User_Bind;

import app.adapter.BaseViewAdapter;
import app.context.AppContext;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

public class BindItem extends BaseViewAdapter<Base_Bean> {
    /**
     * A copy of the listener also passed to the base constructor; createView attaches this copy to
     * both containers.
     */
    public View.OnClickListener clickListener;
    public BindItem(View.OnClickListener listener) {
        super(listener);
        this.clickListener = listener;
    }

    public class BindHolder {
        public TextView phoneText;
        public View phoneLayout;
        public View emailLayout;
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.fm_bind);
        BindHolder holder = new BindHolder();
        holder.phoneText = convertView.findViewById(ViewIds.bind_phone);
        holder.phoneLayout = convertView.findViewById(ViewIds.bind_phone_rl);
        holder.emailLayout = convertView.findViewById(ViewIds.bind_email_rl);

        holder.phoneLayout.setOnClickListener(clickListener);
        holder.emailLayout.setOnClickListener(clickListener);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        // Cast without a check: any bean other than a Bean_User_Bind throws ClassCastException
        // here.
        final Bean_User_Bind mBind = (Bean_User_Bind) data;
        BindHolder holder = (BindHolder) view.getTag();

        String phone = mBind.getPhonenum();
        if (TextUtils.isEmpty(phone)) {
            holder.phoneText.setText(AppContext.getContext().getString(
                    StringRes.fm_bind_unbind));
        } else {
            // Numbers of seven characters or fewer are shown whole. Longer ones have characters 3
            // to 6 replaced, so 13812345678 becomes 138****5678 and 12345678 becomes 123****8.
            if (phone.length() <= 7) {
                holder.phoneText.setText(phone);
            } else {
                // mask the middle digits of the phone number
                StringBuilder builder = new StringBuilder(phone);
                builder.replace(3, 7, "****");
                holder.phoneText.setText(builder);
            }
        }

        holder.phoneLayout.setTag(mBind);
    }
}
