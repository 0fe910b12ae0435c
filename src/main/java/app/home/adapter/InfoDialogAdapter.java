/*
 * Shows a book's introduction in a row that expands and collapses when its toggle area is tapped.
 * createView builds the row, its InfoDialogViewHolder and the toggle listener. bindView only sets
 * the text, indented by two full-width spaces. The expansion state lives in one adapter field
 * rather than in each row.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_InfoDia;

import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class InfoDialogAdapter  extends BaseViewAdapter<Base_Bean> {
    /**
     * Shared by every row this adapter creates, so a toggle in one row decides which branch the
     * next tap in any row takes.
     */
    public boolean expand = false;
    public InfoDialogAdapter(View.OnClickListener listener) {

        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.tr_listitem_bookdia) ;
        InfoDialogViewHolder viewHolder = new InfoDialogViewHolder() ;
        viewHolder.nomal_dia = (TextView)v.findViewById(R.id.nomal_dia) ;
        viewHolder.nomal_dia_show = v.findViewById(R.id.nomal_dia_show) ;
        viewHolder.dia_image = (ImageView)v.findViewById(R.id.dia_image) ;

        // toggles between the collapsed (4 lines) and the full text
        viewHolder.nomal_dia_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter-wide flag, then flips it along with the line limit and the
                // arrow.
                if (!expand) {
                    expand = true;
                    // 1000 lines serves as no practical limit on the text height.
                    viewHolder.nomal_dia.setMaxLines(1000);
                    viewHolder.nomal_dia.postInvalidate();
                    // The arrow image follows the state: up while expanded, down while collapsed.
                    viewHolder.dia_image.setImageResource(R.drawable.bookinfo_dia_up);

                } else {
                    expand = false;
                    viewHolder.nomal_dia.setMaxLines(4);
                    viewHolder.nomal_dia.postInvalidate();
                    viewHolder.dia_image.setImageResource(R.drawable.bookinfo_dia_down);
                }

            }


        });


        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {
        InfoDialogViewHolder holder = (InfoDialogViewHolder) convertView.getTag() ;
        Bean_InfoDia bookInfoDia = (Bean_InfoDia)bean ;
        // The two U+3000 ideographic spaces indent the first line by two full-width characters.
        holder.nomal_dia.setText("\u3000\u3000" + bookInfoDia.getInfoDia());
    }
    public class InfoDialogViewHolder{
        public View nomal_dia_show ;
        public TextView  nomal_dia ;
        public ImageView dia_image ;

      }

}
