/*
 * Runs a two-page tab screen: a ViewPager holding cateFragment and meFragment is kept in step with
 * a bottom RadioGroup, and leaving goes through a confirmation dialog. onCreate locks orientation,
 * sets the layout, registers with ActivityStack and sets up loadingHelper. It then calls initViews
 * to build the fragments and wire the listeners, calls selectPage to open page 0, and finally
 * creates exitDialog. Tab checks drive the pager through onCheckedChanged, and page changes check
 * the matching tab through onPageSelected. The back key and backButton both only show exitDialog,
 * whose commit finishes the activity.
 */
package com.prinetra.author;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import app.base.ui.BaseActivity;
import app.ui.adapter.FragmentTabAdapter;
import app.author.chapter.BookListFragment;
import app.author.chapter.MeFragment;
import app.ui.dialog.ConfirmDialog;
import app.activity.ActivityStack;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.keyboard.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthorCenterActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{


  public RadioGroup bottomRadioGroup; //底部标签
  public ViewPager viewPager;//页卡
  public List<Fragment> fragments;//fragment列表
  public BookListFragment cateFragment;
  public FloatingActionButton backButton;
  public MeFragment meFragment;
  /**
   * Assigned only at the end of onCreate; onClick and onKeyDown both call isShowing on it, so they
   * rely on onCreate having run first.
   */
  public ConfirmDialog exitDialog;// 退出确认对话框
  public LoadingHelper loadingHelper;

  public AuthorCenterActivity() {}

  public void selectPage(int page){
    viewPager.setCurrentItem(page,true);
  }
  /**
   * 初始化按钮跟各个切换界面
   */
  public final void initViews() {
    // Insertion order fixes the page indexes: cateFragment is page 0 and meFragment page 1,
    // matching the indexes used in onCheckedChanged and onPageSelected.
    fragments = new ArrayList<>();
    cateFragment = new BookListFragment();
    meFragment = new MeFragment();
    fragments.add(cateFragment);
    fragments.add(meFragment);
    viewPager =  (ViewPager) findViewById(ViewIds.aa_main_vp);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTabAdapter adapter = new FragmentTabAdapter(fm, fragments);
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(this);
    bottomRadioGroup = (RadioGroup)findViewById(ViewIds.aa_main_bottom);
    bottomRadioGroup.setOnCheckedChangeListener(this);
    backButton= (FloatingActionButton) findViewById(ViewIds.aa_author_back);
    backButton.setOnClickListener(this);
  }
  //当底部的标签点击改变时，上方的ViewPager也会跟着修改
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any other checked id leaves the pager unchanged.
    if(checkedId==ViewIds.aa_main_cate) {
      viewPager.setCurrentItem(0);
    }else if(checkedId==ViewIds.aa_main_me) {
      viewPager.setCurrentItem(1);
    }
  }

  @Override
  public void onClick(View v) {
    int id=v.getId();
    if(id==ViewIds.aa_author_back){
      if(!exitDialog.isShowing()){
        exitDialog.show();
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.aa_ac_mainactivity);
    ActivityStack.getInstance().addActivity(this);
    loadingHelper=LoadingHelper.with(this);
    loadingHelper.init();
    initViews();
    // Runs after initViews, which assigns viewPager; calling it earlier would hit a null field.
    selectPage(0);
    exitDialog = new ConfirmDialog(this) {
      @Override
      public void onCommit() {
        AuthorCenterActivity.this.finish();
      }
    };
    exitDialog.setTitleText("退出作家中心！");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the press of the back key is consumed; returning true keeps the default handling from
    // finishing the activity, so leaving goes through the dialog's onCommit.
    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
      if(!exitDialog.isShowing()){
        exitDialog.show();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  //当ViewPager页卡改变时，底部标签的选中变化也会跟着改变。
  @Override
  public void onPageSelected(int position) {
    switch (position) {
      case 0:
        // Returning when the matching tab is already checked avoids a redundant check call, which
        // would fire onCheckedChanged and set the pager item again.
        if(bottomRadioGroup.getCheckedRadioButtonId()==ViewIds.aa_main_cate){
          return;
        }
        bottomRadioGroup.check(ViewIds.aa_main_cate);
        break;
      case 1:
        if(bottomRadioGroup.getCheckedRadioButtonId()==ViewIds.aa_main_me){
          return;
        }
        bottomRadioGroup.check(ViewIds.aa_main_me);
        break;

    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }


}
