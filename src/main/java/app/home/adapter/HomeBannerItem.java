/*
 * Shows a carousel of book images. createView inflates the banner and scales its pager height to
 * the screen width. bindView collects each book's image string and hands the list to the banner
 * with a holder factory and a page-click handler. Because the images list is built in the same
 * order as the books, a page position picks the matching book.
 */
package app.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.adapter.BaseViewAdapter;
import app.navigation.ActivityLauncher;
import app.core.RequestHelper;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.res.DrawableRes;
import app.context.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图
 *
 */

public class HomeBannerItem extends BaseViewAdapter<Base_Bean> {
    public HomeBannerItem(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    public class BannerViewHolder {
        public ConvenientBanner banner;
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.wl_find_banner);
        BannerViewHolder holder = new BannerViewHolder();

        holder.banner = (ConvenientBanner) convertView.findViewById(ViewIds.convenientBanner);
        // banner height keeps a 720:314 ratio to the screen width
        int mGimageheig = (AppContext.getScreenWidth() * 314) / 720;
        holder.banner.getViewPager().getLayoutParams().height = mGimageheig;
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        final List<String> images = new ArrayList<String>();
        BannerViewHolder holder = (BannerViewHolder) view.getTag();
        final Bean_HomeList homeList = (Bean_HomeList) data;
        final List<Bean_Book> books = homeList.getTr_booklist();

        // The images list keeps the order of books, so the index passed to the click callback
        // below selects the matching book.
        for (int i = 0; i < books.size(); i++) {
            images.add(books.get(i).getImage());
        }
        // When g() returns true, the method returns here and none of the banner calls below run on
        // this bind.
        if (holder.banner.g())
            return;
        // Lets the pager keep up to books.size() pages on each side of the current one, so with a
        // short list every page stays built.
        holder.banner.getViewPager().setOffscreenPageLimit(books.size());
        // The factory hands back a new app.core.BannerHolder each time it is called.
        holder.banner.k(new h.b.a.c.a<app.core.BannerHolder>() {
            @Override
            public app.core.BannerHolder a() {
                return new app.core.BannerHolder();
            }
        }, images);
        holder.banner.i(new int[]{DrawableRes.dot_normal, DrawableRes.dot_focused});
        holder.banner.h(new h.b.a.d.b() {
            @Override
            public void a(int position) {
                Bean_Book book = books.get(position);
                ActivityLauncher.openBookByJumpType(getActivity(), book);
                RequestHelper.sendRequest("2", "", homeList.getName());
            }
        });
        holder.banner.j(ConvenientBanner.b.ALIGN_PARENT_RIGHT);
        holder.banner.l(5000L);
    }

}
