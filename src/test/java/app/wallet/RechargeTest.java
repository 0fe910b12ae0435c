/*
 * Checks the recharge page reached from Me for a signed-in user: the plans it lists, and the
 * orders it makes through the Alipay and WeChat SDK classes, whose outcome each test sets
 * beforehand. openRecharge logs in, opens page 18, clicks its pay entry, opens the started page 11
 * and waits until the plan adapter exists. pay lays out the plan grid so that a row can be
 * clicked, then presses pay. Outcomes are read from ToastUtil's last toast, from the page's
 * yearlyDialog, and from the stub server's balance and db.json.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.garlefen.RechargeFragment;
import app.reader.res.ViewIds;
import app.reader.wxapi.WXPayEntryActivity;
import app.testing.TestServer;
import app.util.ToastUtil;
import app.util.TransitionUtil;

/** The recharge page (11) from Me: the server's plans; orders through the Alipay and WeChat stand-ins, unpaid and paid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RechargeTest {

    /** Me's recharge entry, then the page it starts. */
    static RechargeFragment openRecharge() throws Exception {
        WalletTesting.login("richreader", "rich123");
        Activity me = WalletTesting.open(18);
        me.findViewById(ViewIds.pay).performClick();
        // The intent is consumed here and its sub type checked, so the page is then built from
        // exactly what the click launched.
        Intent next = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(11, TransitionUtil.getSubType(next));
        RechargeFragment page = WalletTesting.page(WalletTesting.open(11, next), RechargeFragment.class);
        // chargeAdapter is set once the plans have arrived. The page's fields are read from
        // another package, so they must stay public.
        TestServer.await(() -> page.chargeAdapter != null);
        return page;
    }

    /** Alipay, then a tap on the plan at position and on the pay button. */
    static void payWithAlipay(RechargeFragment page, int position) {
        ((RadioGroup) page.rootView.findViewById(ViewIds.wl_pay_radiogroup)).check(ViewIds.nomal_pay_alipay);
        pay(page, position);
    }

    static void pay(RechargeFragment page, int position) {
        RecyclerView list = page.chargeGridView;
        // A RecyclerView creates view holders only during layout, so the grid is measured 1080 px
        // wide with unbounded height and laid out in full; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Clicking the row's pay_paymoney view selects that plan; position counts from 0 in
        // adapter order.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.pay_paymoney).performClick();
        // Cleared after the plan click, so the toast the tests await is the one the pay button
        // leads to, not one left over from earlier.
        ToastUtil.customToast = null;
        page.rootView.findViewById(ViewIds.pay).performClick();
    }

    /** WeChat installed, the first plan paid with it; then the entry activity that WeChat's answer starts. */
    static Activity payWithWeChat(RechargeFragment page) throws Exception {
        // Registering a package named com.tencent.mm makes the shadow package manager report
        // WeChat as installed; without it, the toast checked in weChatPayNeedsWeChat appears
        // instead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(page.getActivity().getPackageManager()).installPackage(weChat);
        // No radio change is made, so this pays with the channel shown first, WeChat as the
        // listing test notes.
        pay(page, 0);
        // peek leaves the started intent in place for the get call below, which builds
        // WXPayEntryActivity from it the way WeChat's answer would arrive.
        TestServer.await(() -> Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(WXPayEntryActivity.class, Shadows.shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
    }

    static String toastText() {
        // Assumes a toast has been made, since customToast stays null until then.
        return ((TextView) ToastUtil.customToast.getView().findViewById(ViewIds.toast_text)).getText().toString();
    }

    @Test
    public void listsTheServersPlans() throws Exception {
        RechargeFragment page = openRecharge();
        // WeChat is the channel shown first; its one-off plans, prices in fen.
        assertEquals(Arrays.asList(600, 3000, 10000), page.amountOptions);
        assertEquals(3, page.chargeGridView.getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrderLeavesTheBalanceAndSaysSo() throws Exception {
        RechargeFragment page = openRecharge();
        // Read before paying so the unpaid order can be shown to leave it unchanged.
        int balance = WalletTesting.serverBalance();
        payWithAlipay(page, 1);
        // The toast marks the order's answer as handled, after which no recharge dialog may exist.
        TestServer.await(() -> ToastUtil.customToast != null);
        assertNull(page.yearlyDialog);
        assertEquals(balance, WalletTesting.serverBalance());
        // The stub server's data file is read directly, and the last payment entry is taken as
        // this order. Position 1 is the 3000 fen plan, and 3000 / 100 gives the "30 yuan"
        // expected.
        JSONArray payments = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stubserver.dir"), "db.json")), "UTF-8")).getJSONArray("payments");
        assertEquals("unpaid", payments.getJSONObject(payments.size() - 1).getString("status"));
        assertEquals("30 yuan", payments.getJSONObject(payments.size() - 1).getString("money"));
    }

    @Test
    public void paidAnswerShowsTheRechargePopup() throws Exception {
        RechargeFragment page = openRecharge();
        // Set before the order is placed, so the pay call picks it up.
        PayTask.setTestResultStatus("9000");
        payWithAlipay(page, 0);
        TestServer.await(() -> page.yearlyDialog != null);
        assertTrue(page.yearlyDialog.isShowing());
    }

    @Test
    public void payWithoutAPlanAsksForOne() throws Exception {
        RechargeFragment page = openRecharge();
        // No plan has been tapped, so pressing pay alone must end in a toast rather than an order.
        ToastUtil.customToast = null;
        page.rootView.findViewById(ViewIds.pay).performClick();
        TestServer.await(() -> ToastUtil.customToast != null);
        assertEquals("请选择充值金额", toastText());
    }

    @Test
    public void weChatPayNeedsWeChat() throws Exception {
        RechargeFragment page = openRecharge();
        // No WeChat package is installed in this test, so paying on the default channel ends in a
        // toast.
        pay(page, 0);
        TestServer.await(() -> ToastUtil.customToast != null);
        assertEquals("微信未安装", toastText());
    }

    @Test
    public void unpaidWeChatAnswerSaysSoAndCloses() throws Exception {
        RechargeFragment page = openRecharge();
        Activity answer = payWithWeChat(page);
        TestServer.await(() -> ToastUtil.customToast != null);
        assertEquals("支付未完成", toastText());
        // The entry activity finishes itself after reporting the unpaid answer.
        assertTrue(answer.isFinishing());
        assertNull(page.yearlyDialog);
    }

    @Test
    public void paidWeChatAnswerShowsTheRechargePopup() throws Exception {
        RechargeFragment page = openRecharge();
        // Set before paying so the entry activity reads ERR_OK. payWithWeChat already waits for
        // and sets up that activity, so the popup is checked without another await.
        WXAPIFactory.setTestErrCode(BaseResp.ErrCode.ERR_OK);
        payWithWeChat(page);
        assertTrue(page.yearlyDialog.isShowing());
    }
}
