/*
 * Shows a tipping popup for one book id. Two pager pages hold a grid of six preset amounts, and a
 * typed amount with three larger presets. Every pick or keystroke updates the shared amount field
 * and the submit button label. Submitting sends amount with the user's openid as a reward request
 * and, by response code, opens a result popup or shows a toast. show registers with EventBus and
 * fetches the user's points; that fetch posts SearchIndex, onEventMainThread turns it into a
 * refreshed balance line, and dismiss unregisters.
 */
package app.popup;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.RedPackBean;

import de.greenrobot.event.EventBus;

import app.request.BallotRequest;
import app.api.request.RewardRequest;
import app.request.UserInfoRequest;
import app.model.IntPair;
import app.model.SearchIndex;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.adapter.RedPackAdapter;
import app.ui.adapter.ViewPagerAdapter;
import app.util.ToastUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.widget.dialog.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 打赏
 */

public class RewardPopup extends PopupDialog implements View.OnClickListener{
    public String targetId;  //书籍 id
    /**
     * Amount to send in the coin unit. 588 matches the third preset, and 0 marks an empty or
     * unparsable typed value.
     */
    public int  amount=588; //打赏金额

    public List<View> pageViews;
    public View contentView;
    public ViewPager pager;
    public View  pageOneDot;
    public View  pageTwoDot;
    public TextView payMoneyText;
    public GridView  presetGrid,customGrid;
    public EditText  amountEdit;
    public TextView tipButton;

    /**
     * Six preset amounts shown on the first page.
     */
    public List<RedPackBean> presetList;
    /**
     * Three larger presets shown below the text field on the second page.
     */
    public List<RedPackBean> customList;
    public RedPackAdapter presetAdapter,customAdapter;
    public ViewPagerAdapter pagerAdapter;

    public RewardPopup(Activity activity,String userId) {
        super(activity);

        targetId = userId;
        presetList = new ArrayList<RedPackBean>();
        customList = new ArrayList<RedPackBean>();

        // Both arrays are indexed by i, so each amount stays paired with its ticket label; for
        // example, i = 2 gives 588 with the ticket_num1 label.
        for (int i = 0, iLen = 6; i < iLen; i++) {
            int  money[]={188,288,588,888,1888,5888};
            String  tickName[]={context.getResources().getString(StringRes.ticket_no),context.getResources().getString(StringRes.ticket_no),context
                    .getResources().getString(StringRes.ticket_num1),context.getResources().getString(StringRes.ticket_num2),context.getResources().getString(StringRes.ticket_num5),context.getResources().getString(StringRes.ticket_num10)};
             {
                 RedPackBean bean = new RedPackBean();
                 bean.setMoney(money[(int)i]);
                 bean.setTicket(tickName[(int)i]);
                 presetList.add(bean);
             }
        }
        // Same pairing for the second page: i = 0 gives 8888 with the ticket_num20 label.
        for (int i = 0, iLen = 3; i < iLen; i++) {
            int  money[]={8888,12888,58888};
            String  tickName[]={context.getResources().getString(StringRes.ticket_num20),context.getResources().getString(StringRes.ticket_num30),context.getResources().getString(StringRes.ticket_num180)};
            RedPackBean bean = new RedPackBean();
            bean.setMoney(money[i]);
            bean.setTicket(tickName[(int)i]);
            customList.add(bean);
        }

        this.initViews();
    }

    public final void initViews() {
        // Returns early when createView has not yet set contentView; every view field below is
        // only assigned past this point.
        if (contentView==null) return;

        pager = (ViewPager) contentView.findViewById(ViewIds.popup_red_pager);
        pageOneDot = (View) contentView.findViewById(ViewIds.popup_red_pager_one);
        pageTwoDot = (View) contentView.findViewById(ViewIds.popup_red_pager_two);
        payMoneyText = (TextView) contentView.findViewById(ViewIds.popup_red_text);
        // The balance line starts from the cached point value and is redrawn later by
        // onEventMainThread.
        payMoneyText.setText(context.getResources().getString(StringRes.pay_money)+UserSettings.getInstance().getUserPoint()+UserSettings.getInstance().getCoinName());
        tipButton = (TextView) contentView.findViewById(ViewIds.popup_red_button);
        tipButton.setOnClickListener(this);

        // The label starts with the default 588, so the button shows an amount before any pick.
        tipButton.setText(context.getResources().getString(StringRes.dashang)+"："+amount+UserSettings.getInstance().getCoinName());

        LayoutInflater inflater = LayoutInflater.from(context);
        pageViews = new ArrayList<View>();
        View tutorialOne = inflater.inflate(ResourceIds2.red_gird, null);
        final View tutorialTwo = inflater.inflate(ResourceIds2.red_edit, null);

        amountEdit = (EditText)tutorialTwo.findViewById(ViewIds.red_edit);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 {
                    // Typing overrides any grid pick, so both grids drop their highlight.
                    presetAdapter.setSelectable(false);
                    customAdapter.setSelectable(false);
                     // Clearing the field, or typing a value that does not fit an int, resets amount
                     // to 0, so the submit check rejects it.
                     if (TextUtils.isEmpty(s.toString())) {
                         amount = 0;
                         tipButton.setText(context.getResources().getString(StringRes.dashang));
                     } else {
                         try {
                             amount = Integer.parseInt(s.toString());
                             // A valid entry such as 1200 sets amount to 1200 and shows it on the
                             // button.
                             tipButton.setText(context.getResources().getString(StringRes.dashang) + "：" + amount + UserSettings.getInstance().getCoinName());
                         } catch (NumberFormatException e) {
                             amount = 0;
                             tipButton.setText(context.getResources().getString(StringRes.dashang));
                         }
                     }
                 }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presetGrid = (GridView)tutorialOne.findViewById(ViewIds.red_grid);
        presetAdapter = new RedPackAdapter(context, ResourceIds2.item_red_pack, presetList);
        presetGrid.setAdapter(presetAdapter);
        presetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing the field fires the text watcher, which zeroes amount and unhighlights
                // both grids. That is why the selection and amount are set after this line, not
                // before.
                amountEdit.setText("");
                 {
                    presetAdapter.setSelectedPosition(position);
                    presetAdapter.setSelectable(true);
                    customAdapter.setSelectable(false);

                    amount= presetList.get(position).getMoney();
                    tipButton.setText(context.getResources().getString(StringRes.dashang)+"："+amount+UserSettings.getInstance().getCoinName());
                }

            }
        });

        customGrid = (GridView)tutorialTwo.findViewById(ViewIds.red_edit_grid);
        customAdapter = new RedPackAdapter(context, ResourceIds2.item_red_pack, customList);
        customGrid.setAdapter(customAdapter);
        // The second grid starts without a highlight, because the starting amount belongs to the
        // first page's presets.
        customAdapter.setSelectable(false);

        customGrid.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same order as the preset grid: the field is cleared first so the picked amount
                // overwrites the watcher's reset.
                amountEdit.setText("");
                presetAdapter.setSelectable(false);
                customAdapter.setSelectable(true);
                customAdapter.setSelectedPosition(position);
                amount= customList.get(position).getMoney();
                tipButton.setText(context.getResources().getString(StringRes.dashang)+"："+amount+UserSettings.getInstance().getCoinName());

            }
        });
        pageViews.add(tutorialOne);
        pageViews.add(tutorialTwo);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 highlights the first dot and any other page the second, which fits the
                // two pages added above.
                if (arg0 == 0) {
                    pageOneDot.setBackgroundResource(DrawableRes.dot_focused);
                    pageTwoDot.setBackgroundResource(DrawableRes.dot_false);
                } else {
                    pageOneDot.setBackgroundResource(DrawableRes.dot_false);
                    pageTwoDot.setBackgroundResource(DrawableRes.dot_focused);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public View getAnimView() {
        return contentView.findViewById(ViewIds.popup_red_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(context).inflate(ResourceIds2.popup_red, null);
        return contentView;
    }

    /**
     * Pairs with the register in show, so SearchIndex events stop reaching a closed popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_red_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.popup_red_button) {
                // Amounts under 10, including 0 from an empty or bad field, stop here with a toast
                // and no request.
                if(amount<10){
                    ToastUtil.showImageToast(false,context.getResources().getString(StringRes.dashang_num));
                    return;
                }
                // The amount goes out as its decimal string; for example, 588 becomes "588".
                HttpDispatcher.executeRequest(new RewardRequest(targetId, UserSettings.getInstance().getUser().getOpenid(), String.valueOf(amount), new NetCallback() {
                    @Override
                    public void onResult(Wf_BaseBean wf_baseBean) {
                        PopupDialog dialog;
                        // On success this popup closes first. Then the IntPair carrying amount in
                        // its second slot is posted, balances and monthly tickets are refetched,
                        // and the success popup opens.
                        if (wf_baseBean.isSucess()) {
                             RewardPopup.this.dismiss();
                            IntPair moneyPair=new IntPair();
                            moneyPair.setSecond(amount);
                            EventBus.getDefault().post(moneyPair);
                            requestUserPoints();
                            requestUserTicket();
                            dialog =new RewardResultPopup(context,context.getResources().getString(StringRes.dashang)+"成功",context.getResources().getString(StringRes.dashang_thanks));
                        }else if(wf_baseBean.getWf_code()==-200||wf_baseBean.getWf_code()==-300){
                            dialog=new RedNoPopup(context,""+ amount);
                        } else if (wf_baseBean.getWf_code() == -501) {
                            dialog=new RedNoPopup(context,""+ amount);
                        } else {
                            ToastUtil.showImageToast(false, context.getResources().getString(StringRes.normal_out_time));
                            return;
                        }
                        dialog.setPosition(16);
                        dialog.show();
                    }
                }));
            }


    }

    /**
     * Runs on the main thread for each posted SearchIndex while registered, rereading the cached
     * point value into the balance line.
     */
    public void onEventMainThread(SearchIndex index) {
        payMoneyText.setText(context.getResources().getString(StringRes.pay_money)+UserSettings.getInstance().getUserPoint()+UserSettings.getInstance().getCoinName());
    }


    @Override
    public void show() {
         super.show();
        // Registering after super.show pairs with the unregister in dismiss. The points fetch that
        // follows posts SearchIndex back to this popup.
        EventBus.getDefault().register(this);
        requestUserPoints();

    }

    public void requestUserPoints() {
        final  UserSettings settings =UserSettings.getInstance();
        final  EventBus eventBus= EventBus.getDefault();
        // Skips the request entirely when no user is logged in.
        if(!settings.isLogged())  return;
        HttpDispatcher.executeRequest(new UserInfoRequest(new NetCallback() {
             @Override
             public void onResult(Wf_BaseBean baseBean) {
                 // Only a UserPayUserpoint response updates the cached points. An exception while
                 // reading it is swallowed, which keeps the old value and posts nothing.
                 if(baseBean instanceof ListBean.UserPayUserpoint){
                     ListBean.UserPayUserpoint userPoint= (ListBean.UserPayUserpoint) baseBean;
                     try {
                         settings.setUserPoint(""+userPoint.getResult().getUserpoint());
                         // Posting SearchIndex lets every registered subscriber, including this
                         // popup, redraw the balance.
                         eventBus.post(new SearchIndex());
                     }catch (Exception e){}
                 }
             }
         },
                settings.getUser().getOpenid(), settings.getUser().getToken()));
    }

    public void requestUserTicket() {
        final UserSettings settings =UserSettings.getInstance();
        final  EventBus eventBus= EventBus.getDefault();
        if(!settings.isLogged())  return;
        HttpDispatcher.executeRequest(new BallotRequest(UserSettings.getInstance().getUser().getOpenid(), new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean wf_baseBean) {
                // The monthly ticket count is cached and the bean reposted only for a successful
                // BeanUserTicket response; anything else changes nothing.
                if (wf_baseBean.isSucess()) {
                    if(wf_baseBean instanceof BeanUserTicket){
                        BeanUserTicket userTicket = (BeanUserTicket) wf_baseBean;
                        UserSettings.getInstance().setMonthlyTicket(String.valueOf(userTicket.getResult().getUserticket()));
                        eventBus.post(userTicket);
                    }
                }
            }
        }));

    }
}
