/*
 * Shows per-book fee detail rows from BookFee beans: book name, source, amount and an extra note.
 * createView inflates the row and saves a FeeDetailHolder as its tag. bindView casts the bean and
 * the tag and copies the four strings across unchanged, so the amount appears exactly as stored,
 * with no formatting or currency added.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.author.data.BookFee;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;

public class FeeDetailAdapter extends BaseViewAdapter<Base_Bean> {

    public class FeeDetailHolder {
        public TextView bookNameView;
        public TextView fromView;
        public TextView moneyView;
        public TextView moreView;
    }

    public FeeDetailAdapter(View.OnClickListener l) {
        super(l);
    }

    @Override
    public View createView(Base_Bean bean, int position, View convertView, ViewGroup parent) {
        // convertView is always replaced with a new inflation.
        convertView = inflate2(ResourceIds2.ac_fee_details);
        FeeDetailHolder holder = new FeeDetailHolder();
        holder.bookNameView = (TextView) convertView.findViewById(ViewIds.ac_fee_bookname);
        holder.fromView = (TextView) convertView.findViewById(ViewIds.ac_fee_from);
        holder.moneyView = (TextView) convertView.findViewById(ViewIds.ac_fee_money);
        holder.moreView = (TextView) convertView.findViewById(ViewIds.ac_fee_more);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean bean, int position, View view) {
        FeeDetailHolder holder = (FeeDetailHolder) view.getTag();
        // A bean of any other type makes this cast throw ClassCastException.
        BookFee fee = (BookFee) bean;
        holder.bookNameView.setText(fee.getBookname());
        holder.fromView.setText(fee.getFrom());
        holder.moneyView.setText(fee.getMoney());
        holder.moreView.setText(fee.getMore());
    }
}
