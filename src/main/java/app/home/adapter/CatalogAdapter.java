/*
 * Inflates one catalog row per data item, holding a name label and a nested RecyclerView, and
 * binds it from a Bean_BookShopV1 whose book list feeds a CategoryAdapter laid out in a two-column
 * grid. createView only inflates the row and caches its child views in a CatalogHolder on the
 * row's tag. bindView reads that holder back, so it relies on createView having run for the same
 * view first.
 */
package app.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.CategoryAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;

import java.util.List;

public class CatalogAdapter extends BaseViewAdapter<Base_Bean> {

    public CatalogAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Caches the row's child views so bindView can reach them through the row tag without
     * repeating findViewById lookups.
     */
    public class CatalogHolder{
        public TextView nameView;
        public RecyclerView bookList;

    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView, ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.catelog_recyclerview);
        CatalogHolder holder = new CatalogHolder();
        holder.nameView=(TextView)itemView.findViewById(ViewIds.fenlei_name);
        holder.bookList=(RecyclerView)itemView.findViewById(ViewIds.recyclerview);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {
        CatalogHolder holder=(CatalogHolder) convertView.getTag();
        // The cast assumes every item given to this adapter is a Bean_BookShopV1; any other
        // Base_Bean subclass throws ClassCastException here.
        Bean_BookShopV1 data=(Bean_BookShopV1)dataItem;
        List<Bean_Book>  list=data.getTr_booklist();

        setTextSafely(holder.nameView,data.getName());
        // A new CategoryAdapter and layout manager are built on every bind, replacing whatever a
        // recycled row showed before.
        CategoryAdapter mAdapter=new CategoryAdapter(list,getActivity());
        // Two spans, orientation 1 (RecyclerView's vertical constant), and false so the layout is
        // not reversed.
        holder.bookList.setLayoutManager(new GridLayoutManager(getActivity(),2,1,false));
        holder.bookList.setAdapter(mAdapter);//适配器
    }
}
