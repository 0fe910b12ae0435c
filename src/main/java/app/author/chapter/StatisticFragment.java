/*
 * Author-side statistics screen for one book. readArguments takes the book id and name from the
 * launching Intent, initViews sets the title and wires two entries, and onClick passes either
 * entry to ActivityLauncher.openBookEdit with that id and name, so readArguments must run before
 * any click is handled.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.navigation.ActivityLauncher;
import app.base.TitleFragment;

/**
 * 作品统计
 */
public class StatisticFragment extends TitleFragment {

    /**
     * 作品ID，标题
     */
    public String bookId;
    public String bookName;


    @Override
    public int getLayoutId() {
        return ResourceIds2.ac_statistics_layout;
    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        // Uses the same extra keys as UpdateDetailFragment; a missing extra leaves the field null,
        // and that null is passed on to openBookEdit unchanged.
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }

    @Override
    public void initViews() {
        super.initViews();
        n_title();
    }

    private void n_title() {
        setTitle("\u7EDF\u8BA1");
        setClickListener(ViewIds.ac_statistic_order);
        setClickListener(ViewIds.ac_statistic_update);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; only these three ids lead anywhere, and each
        // branch passes its own page code.
        if(v.getId() == ViewIds.zz_nav_right_iv){
            openPage(46);
        }else if(v.getId() == ViewIds.ac_statistic_order){
            // 购买信息
            ActivityLauncher.openBookEdit(getActivity(), 48,bookId,bookName);
        }else if(v.getId() == ViewIds.ac_statistic_update){
            // 更新详情

            ActivityLauncher.openBookEdit(getActivity(), 49,bookId,bookName);
        }

    }
}
