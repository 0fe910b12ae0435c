/*
 * Turns AuthorFeeRecord beans into list rows showing a time, pre-tax fee, after-tax fee and
 * payment status. createView inflates the row, gathers its four text views and the details layout
 * into an AuthorFeeHolder, and stores that holder as the view's tag. bindView reads the tag back
 * and fills the views, so it needs a view built by createView. The details layout also gets the
 * bean as its tag, which lets the shared click listener know which record was tapped.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.author.data.AuthorFeeRecord;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;

public class AuthorFeeAdapter extends BaseViewAdapter<Base_Bean> {

    public class AuthorFeeHolder{
        public LinearLayout detailsLayout;
        public TextView timeView;
        public TextView beforeView;
        public TextView afterView;
        public TextView statusView;
    }

    public AuthorFeeAdapter(View.OnClickListener l) {
        super(l);
    }

    @Override
    public View createView(Base_Bean bean, int position, View convertView, ViewGroup parent) {
        // The passed convertView is replaced by a freshly inflated layout on every call, so no
        // earlier row is reused here.
        convertView = inflate2(ResourceIds2.ac_author_fee_item);
        AuthorFeeHolder holder = new AuthorFeeHolder();
        holder.detailsLayout = (LinearLayout) convertView.findViewById(ViewIds.ac_fee_details);
        holder.detailsLayout.setOnClickListener(listener);
        holder.timeView = (TextView) convertView.findViewById(ViewIds.ac_fee_time);
        holder.beforeView = (TextView) convertView.findViewById(ViewIds.ac_fee_before);
        holder.afterView = (TextView) convertView.findViewById(ViewIds.ac_fee_after);
        holder.statusView = (TextView) convertView.findViewById(ViewIds.ac_fee_status);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean bean, int position, View view) {
        AuthorFeeHolder holder = (AuthorFeeHolder) view.getTag();
        AuthorFeeRecord fee = (AuthorFeeRecord) bean;

        holder.detailsLayout.setTag(bean);
        holder.timeView.setText(fee.getTime());
        // The labels read pre-tax fee, after-tax fee and payment status, and each value is
        // appended as given: a beforeFee of "100" shows "税前稿费： 100", and a null value shows the
        // word null.
        holder.beforeView.setText("税前稿费： " + fee.getBeforeFee());
        holder.afterView.setText("税后稿费： " + fee.getAfterFee());
        holder.statusView.setText("支付状态： " + fee.getStatus());

    }
}
