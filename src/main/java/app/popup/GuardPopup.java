/*
 * Shows a voting popup for one book. The constructor requests the book's ranking, and when the
 * reply arrives bindRanking looks up the views, wires clicks, loads the cover and chooses between
 * the ranking and vote-count layouts. fetchUserTicket gets the logged-in user's ticket balance,
 * stores it in UserSettings and posts it on EventBus, where onEventMainThread switches between the
 * shop layout and the ask layout. onClick stores 1, 2, 3 or all tickets in selectedTickets, and
 * the vote button sends that count in a VoteRequest. The popup registers with EventBus in its
 * constructor and unregisters only in its dismiss override.
 */
package app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h.t.data.ImageOptions;
import app.model.IntPair;
import app.request.ParamEncoder;
import app.reader.net.book.RankingRequest;
import app.request.BallotRequest;
import app.reader.net.user.VoteRequest;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.reader.widget.dialog.PopupDialog;

import app.image.ImageLoader;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_GetYuepPaoTop50;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import app.util.ToastUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Guard voting popup with ticket purchase, book ranking, and voting.
 */
public class GuardPopup extends PopupDialog implements View.OnClickListener {

    public View rootView;
    /**
     * Provides the novel id for the ranking and vote requests and the cover image URL.
     */
    public Bean_Book book;

    // Ticket shop buttons
    public TextView shopOneView;
    /**
     * These shop views are assigned only in bindRanking; the highlight methods and onClick rely on
     * that having run.
     */
    public TextView shopTwoView;
    public TextView shopThreeView;
    public TextView shopAllView;

    // Layout elements
    public LinearLayout shopLayout;
    /**
     * These layouts are switched by ticket balance: a zero balance shows askLayout and toRedView,
     * and any other balance shows shopLayout and buyLayout, with the remaining count in
     * ticketTextView.
     */
    public RelativeLayout buyLayout;
    public LinearLayout askLayout;
    public TextView ticketTextView;
    public TextView toRedView;

    // State
    public int selectedTickets = 1;
    /**
     * Holds -409 only when the ranking request failed with that code; bindRanking reads it to show
     * the ranking layout. selectedTickets above starts at 1, so voting without tapping a shop
     * button sends one ticket.
     */
    public int lastErrorCode = 0;

    public GuardPopup(Activity activity, Bean_Book book) {
        super(activity);
        // The ranking request starts from the constructor, so its callback runs whenever the reply
        // arrives; bindRanking returns early if rootView is still null then.
        this.book = book;

        // Fetch book ranking
        HttpDispatcher.executeRequest(new RankingRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    // On success the bean is treated as a ListBean.GetYuepPaoTop50_ wrapper, whose
                    // result holds the count, index and diff that bindRanking shows.
                    Bean_GetYuepPaoTop50 ranking = ((ListBean.GetYuepPaoTop50_) bean).getResult();
                    bindRanking(ranking);
                } else {
                    // Only code -409 still binds the popup, using an empty ranking bean, because
                    // bindRanking does not read ranking fields in that case. Any other failure
                    // shows a toast and leaves the views unbound.
                    if (bean.getWf_code() == -409) {
                        // Must be set before bindRanking runs, since bindRanking branches on it.
                        lastErrorCode = bean.getWf_code();
                        bindRanking(new Bean_GetYuepPaoTop50());
                    } else {
                        ToastUtil.showImageToast(false, "连接超时");
                    }
                }
            }
        }, book.getNovelid()));

        // Registering lets onEventMainThread receive BeanUserTicket posts, including the one
        // fetchUserTicket sends; dismiss undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing unless the user is logged in. On a successful BeanUserTicket reply it saves the
     * count in UserSettings as a string before posting the bean, so subscribers that read
     * getMonthlyTicket see the new value.
     */
    public void fetchUserTicket() {
        final EventBus eventBus = EventBus.getDefault();
        if (UserSettings.getInstance().isLogged()) {
            HttpDispatcher.executeRequest(new BallotRequest(
                    UserSettings.getInstance().getUser().getOpenid(),
                    new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    // The instanceof check guards the cast below; a successful reply of any other
                    // type is ignored.
                    if (bean.isSucess() && bean instanceof BeanUserTicket) {
                        final BeanUserTicket ticket = (BeanUserTicket) bean;
                        UserSettings.getInstance().setMonthlyTicket(
                                String.valueOf(ticket.getResult().getUserticket()));
                        eventBus.post(ticket);
                    }
                }
            }));
        }
    }

    // ===== Shop Button Highlight States =====

    public final void highlightShopAll() {
        // Each highlight method gives one button #3399FF text and the selector_guard_shop_bg_true
        // background, and resets the other three to #999999 and selector_vip_commodity, so exactly
        // one button is marked afterwards.
        shopAllView.setTextColor(Color.parseColor("#3399FF"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));

        shopAllView.setBackgroundResource(DrawableRes.selector_guard_shop_bg_true);
        shopOneView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopThreeView.setBackgroundResource(DrawableRes.selector_vip_commodity);
    }

    /**
     * Same pattern as above, with shopOneView as the marked button.
     */
    public final void highlightShopOne() {
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#3399FF"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));

        shopAllView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopOneView.setBackgroundResource(DrawableRes.selector_guard_shop_bg_true);
        shopTwoView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopThreeView.setBackgroundResource(DrawableRes.selector_vip_commodity);
    }

    public final void highlightShopThree() {
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#3399FF"));

        shopAllView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopOneView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopThreeView.setBackgroundResource(DrawableRes.selector_guard_shop_bg_true);
    }

    public final void highlightShopTwo() {
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#3399FF"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));

        shopAllView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopOneView.setBackgroundResource(DrawableRes.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableRes.selector_guard_shop_bg_true);
        shopThreeView.setBackgroundResource(DrawableRes.selector_vip_commodity);
    }

    // ===== Popup framework =====

    @Override
    public View getAnimView() {
        // Reads rootView directly, so it can only be called after createView has run.
        return rootView.findViewById(ViewIds.popup_guard_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds2.popup_guard, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops event delivery to this popup once it is closed
        // through this method.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_guard_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    // ===== Click Handling =====

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each shop button sets the ticket count the vote button will send and moves the highlight
        // to itself.
        if (id == ViewIds.popup_guard_shop_one) {
            selectedTickets = 1;
            highlightShopOne();
        } else if (id == ViewIds.popup_guard_shop_two) {
            selectedTickets = 2;
            highlightShopTwo();
        } else if (id == ViewIds.popup_guard_shop_three) {
            selectedTickets = 3;
            highlightShopThree();
        } else if (id == ViewIds.popup_guard_shop_all) {
            // The stored balance must be a decimal integer string, which fetchUserTicket writes
            // with String.valueOf; for a stored "5", the next vote sends 5 tickets.
            selectedTickets = Integer.parseInt(UserSettings.getInstance().getMonthlyTicket());
            highlightShopAll();
        } else if (id == ViewIds.popup_guard_ask || id == ViewIds.popup_guard_text
                || id == ViewIds.popup_guard_buy_ask) {
            // All three help targets (ask layout, remaining-ticket text and ask icon) open the
            // same page, titled with the moon_rule string.
            ActivityLauncher.openNomalUrl(activity, ParamEncoder.getLogoutDesc(),
                    activity.getString(StringRes.moon_rule));
        } else if (id == ViewIds.popup_guard_button) {
            // Vote button
            HttpDispatcher.executeRequest(new VoteRequest(
                    book.getNovelid(),
                    UserSettings.getInstance().getUser().getOpenid(),
                    String.valueOf(selectedTickets),
                    new NetCallback() {
                        @Override
                        public void onResult(Wf_BaseBean bean) {
                            // On success the popup closes first, then the balance is fetched
                            // again, a RewardResultPopup is shown, and an IntPair holding the
                            // number of tickets cast is posted for other subscribers.
                            if (bean.isSucess() && bean instanceof BeanUserTicket) {
                                // dismiss has already unregistered this popup, so the
                                // BeanUserTicket that fetchUserTicket posts next reaches only
                                // other subscribers.
                                dismiss();
                                fetchUserTicket();

                                PopupDialog resultPopup = new RewardResultPopup(
                                        activity, "投票已成功",
                                        activity.getString(StringRes.ticket_thanks));
                                resultPopup.setPosition(16);
                                resultPopup.show();

                                // The first value is the count just voted; for example, it is 3
                                // after tapping shop three.
                                IntPair result = new IntPair();
                                result.setFirst(selectedTickets);
                                EventBus.getDefault().post(result);
                            } else if (bean.getWf_code() == -501) {
                                ToastUtil.showImageToast(false,
                                        activity.getString(StringRes.dia_ticket_yuepiao_notenough));
                            } else {
                                ToastUtil.showImageToast(false, "连接超时");
                            }
                        }
                    }));
        } else if (id == ViewIds.popup_guard_to_red) {
            // Switch to reward popup
            dismiss();
            // This popup is dismissed before a RewardPopup for the same novel id is created and
            // shown at position 16, the same position used for the vote result popup.
            RewardPopup rewardPopup = new RewardPopup(activity, book.getNovelid());
            rewardPopup.setPosition(16);
            rewardPopup.show();
        }
    }

    // ===== Event Handling =====

    public void onEventMainThread(BeanUserTicket ticket) {
        // Ignores the posted bean and reads the balance from UserSettings again, which
        // fetchUserTicket updated before posting. This repeats the switch at the end of
        // bindRanking; a balance of 5 shows the shop with the text 剩余5张.
        if (Integer.parseInt(UserSettings.getInstance().getMonthlyTicket()) == 0) {
            shopLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            askLayout.setVisibility(View.VISIBLE);
            toRedView.setVisibility(View.VISIBLE);
        } else {
            shopLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
            askLayout.setVisibility(View.GONE);
            toRedView.setVisibility(View.GONE);
            ticketTextView.setText("剩余" + UserSettings.getInstance().getMonthlyTicket() + "张");
        }
    }

    // ===== UI Binding =====

    public final void bindRanking(Bean_GetYuepPaoTop50 ranking) {
        // Returns without binding anything when createView has not set rootView yet.
        if (rootView == null) return;

        ImageView coverImage = (ImageView) rootView.findViewById(ViewIds.popup_guard_image);
        TextView ticketCountText = (TextView) rootView.findViewById(ViewIds.popup_guard_num);
        TextView rankingText = (TextView) rootView.findViewById(ViewIds.popup_guard_ranking);
        TextView descText = (TextView) rootView.findViewById(ViewIds.popup_guard_desc);
        shopLayout = (LinearLayout) rootView.findViewById(ViewIds.popup_guard_shop);
        buyLayout = (RelativeLayout) rootView.findViewById(ViewIds.popup_guard_buy);
        LinearLayout countLayout = (LinearLayout) rootView.findViewById(ViewIds.popup_guard_num_l);
        askLayout = (LinearLayout) rootView.findViewById(ViewIds.popup_guard_ask);
        toRedView = (TextView) rootView.findViewById(ViewIds.popup_guard_to_red);
        LinearLayout rankingLayout = (LinearLayout) rootView.findViewById(ViewIds.popup_guard_ranking_l);

        shopOneView = (TextView) rootView.findViewById(ViewIds.popup_guard_shop_one);
        shopTwoView = (TextView) rootView.findViewById(ViewIds.popup_guard_shop_two);
        shopThreeView = (TextView) rootView.findViewById(ViewIds.popup_guard_shop_three);
        shopAllView = (TextView) rootView.findViewById(ViewIds.popup_guard_shop_all);
        TextView voteButton = (TextView) rootView.findViewById(ViewIds.popup_guard_button);
        ImageView askIcon = (ImageView) rootView.findViewById(ViewIds.popup_guard_buy_ask);
        ticketTextView = (TextView) rootView.findViewById(ViewIds.popup_guard_text);

        // Starts the balance fetch; its event later repeats the visibility choice made at the end
        // of this method, which uses the balance stored now.
        fetchUserTicket();

        // Set click listeners
        shopOneView.setOnClickListener(this);
        shopTwoView.setOnClickListener(this);
        shopThreeView.setOnClickListener(this);
        shopAllView.setOnClickListener(this);
        voteButton.setOnClickListener(this);
        toRedView.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        askIcon.setOnClickListener(this);

        // Load book cover image
        ImageLoader.getInstance().displayImage(book.getBookimage(),
                coverImage, ImageOptions.bookCoverOptions);

        // Show ranking or vote count
        if (lastErrorCode == -409) {
            // With -409 no ranking fields are read, which is why the constructor can pass an empty
            // bean.
            rankingLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
        } else {
            rankingLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            ticketCountText.setText(String.valueOf(ranking.getTicketcount()));
            rankingText.setText(String.valueOf(ranking.getTicketindex()));
            // First place gets a fixed message; otherwise the ticketdiff gap is shown, so
            // ticketindex 4 with ticketdiff 12 gives 只差12票即可超过前一名.
            descText.setText(ranking.getTicketindex() == 1
                    ? "快快投票，帮ta守护住第一名"
                    : "只差" + ranking.getTicketdiff() + "票即可超过前一名");
        }

        // Show appropriate UI based on ticket balance
        if (Integer.parseInt(UserSettings.getInstance().getMonthlyTicket()) == 0) {
            // Applies the stored balance right away, so the layout matches it before the fetched
            // balance arrives through onEventMainThread.
            shopLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            askLayout.setVisibility(View.VISIBLE);
            toRedView.setVisibility(View.VISIBLE);
        } else {
            shopLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
            askLayout.setVisibility(View.GONE);
            toRedView.setVisibility(View.GONE);
            ticketTextView.setText("剩余" + UserSettings.getInstance().getMonthlyTicket() + "张");
        }
    }
}
