/*
 * Shows an author's profile from one AuthorInfo per row in eight text views: username, real name,
 * mail, address, ID card, QQ, phone and introduction. createView inflates the layout, looks up the
 * eight views once into an AuthorInfoHolder and keeps that holder as the view's tag. bindView
 * pulls the holder back and copies each getter's string into its view. No click handler is
 * attached to any child view, although the listener is passed to the base class.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.author.data.AuthorInfo;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;

public class AuthorInfoAdapter extends BaseViewAdapter<Base_Bean> {

    public class AuthorInfoHolder {
        public TextView usernameView;
        public TextView realNameView;
        public TextView mailView;
        public TextView addressView;
        public TextView idCardView;
        public TextView qqView;
        public TextView telView;
        public TextView authorIntroView;
    }

    public AuthorInfoAdapter(View.OnClickListener l) {
        super(l);
    }

    @Override
    public View createView(Base_Bean bean, int position, View convertView, ViewGroup parent) {
        // convertView is overwritten with a new inflation, so every call builds a fresh row
        // whatever was passed in.
        convertView = inflate2(ResourceIds2.ac_auinfo_text);
        AuthorInfoHolder holder = new AuthorInfoHolder();
        holder.usernameView = (TextView) convertView.findViewById(ViewIds.ac_author_username);
        holder.realNameView = (TextView) convertView.findViewById(ViewIds.ac_author_realname);
        holder.mailView = (TextView) convertView.findViewById(ViewIds.ac_author_mail);
        holder.addressView = (TextView) convertView.findViewById(ViewIds.ac_author_address);
        holder.idCardView = (TextView) convertView.findViewById(ViewIds.ac_author_idcard);
        holder.qqView = (TextView) convertView.findViewById(ViewIds.ac_author_qq);
        holder.telView = (TextView) convertView.findViewById(ViewIds.ac_author_tel);
        holder.authorIntroView = (TextView) convertView.findViewById(ViewIds.ac_author_authorintro);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean bean, int position, View view) {
        AuthorInfoHolder holder = (AuthorInfoHolder) view.getTag();
        // The cast throws ClassCastException for any bean that is not an AuthorInfo. A null field
        // reaches TextView.setText, which shows it as empty text.
        AuthorInfo auInfo = (AuthorInfo) bean;
        holder.usernameView.setText(auInfo.getUsername());
        holder.realNameView.setText(auInfo.getRealName());
        holder.mailView.setText(auInfo.getMail());
        holder.addressView.setText(auInfo.getAddress());
        holder.idCardView.setText(auInfo.getIdCard());
        holder.qqView.setText(auInfo.getQq());
        holder.telView.setText(auInfo.getTel());
        holder.authorIntroView.setText(auInfo.getAuthorintro());
    }
}
