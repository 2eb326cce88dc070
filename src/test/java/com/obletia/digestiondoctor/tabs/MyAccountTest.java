/*
 * Tests exchanging coins for money and binding or unbinding Alipay against HospitalServer's store.
 * setUp logs a doctor in but starts no activity. Each test opens the exchange screen either
 * directly with a "money" extra (openExchange) or through Mine, then 我的微币, then 兑换
 * (openExchangeFromTheStart). Assertions check both the UI and the server's wallets, bills and
 * doctors records, as well as the IsBound preference.
 */
package com.obletia.digestiondoctor.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.BindAlipayActivity;
import com.obletia.digestiondoctor.ui.activity.ExchangeMoneyActivity;
import com.obletia.digestiondoctor.ui.activity.MyCoinsActivity;
import com.obletia.digestiondoctor.ui.activity.famous.ResultActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My account from the start: Mine -> 我的微币 -> 兑换 (exchange coins for money), and binding Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        AppHost.loggedIn(app);
        host = new AppHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The record of the logged-in doctor (id "1") in the server's store; tests add the Alipay
     * fields to it directly.
     */
    private JsonObject doctor() {
        return server.store().byId("doctors", "1");
    }

    /**
     * Returned as the stored string, so comparisons are made on text such as "128.50".
     */
    private String balance() {
        return Store.str(server.store().find("wallets", "doctorId", "1"), "balance");
    }

    /** Mine tab -> 我的微币 -> 兑换微币 */
    private ExchangeMoneyActivity openExchangeFromTheStart() throws Exception {
        host.start(new Intent(app, MainActivity.class));
        host.run(500);
        MainActivity main = (MainActivity) host.current();
        main.mBottomNavigation.setSelectedItemId(R.id.action_mine);
        host.run(500);
        main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content).getView()
                .findViewById(R.id.tv_mine_coins).performClick();
        host.runUntil(MyCoinsActivity.class, 2000);
        host.run(500);
        host.current().findViewById(R.id.btn_my_coins_exchange).performClick();
        return (ExchangeMoneyActivity) host.runUntil(ExchangeMoneyActivity.class, 2000);
    }

    /** the exchange screen as MyCoinsActivity opens it, with the doctor's balance */
    private ExchangeMoneyActivity openExchange() throws Exception {
        // "128.50" equals the wallet balance seeded on the server, and it is the upper limit of
        // the button rule tested below.
        Activity exchange = host.start(new Intent(app, ExchangeMoneyActivity.class).putExtra("money", "128.50"));
        host.run(200);
        return (ExchangeMoneyActivity) exchange;
    }

    /**
     * The 100 ms run lets the screen react to the new amount before the button state is read.
     */
    private void enter(String amount) throws Exception {
        ((EditText) host.current().findViewById(R.id.et_change_money)).setText(amount);
        host.run(100);
    }

    private boolean exchangeEnabled() {
        return host.current().findViewById(R.id.btn_change_money).isEnabled();
    }

    /**
     * The button starts disabled while the field is empty. 0.09 stays disabled, 0.10 enables it,
     * 128.50 (the whole balance) enables it, and 128.51 disables it. So the rule is 0.10 up to and
     * including the balance.
     */
    @Test
    public void exchangeButtonEnablesOnlyFromTenCentsUpToTheBalance() throws Exception {
        openExchange();
        assertFalse(exchangeEnabled());
        enter("0.09");
        assertFalse(exchangeEnabled());
        enter("0.10");
        assertTrue(exchangeEnabled());
        enter("128.50");
        assertTrue(exchangeEnabled());
        enter("128.51");
        assertFalse(exchangeEnabled());
        // a lone point on the way does not stop the button following the amount
        enter(".");
        enter("20");
        assertTrue(exchangeEnabled());
    }

    @Test
    public void exchangeWithoutAlipayIsRefused() throws Exception {
        // IsBound "0" marks Alipay as not bound; the exchange must stop with a toast, stay on this
        // screen and leave the balance unchanged.
        RxSPTool.putString(app, "IsBound", "0");
        openExchange();
        enter("20");
        host.current().findViewById(R.id.btn_change_money).performClick();
        host.run(1000);
        assertEquals("请先绑定支付宝!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof ExchangeMoneyActivity);
        assertEquals("128.50", balance());
    }

    @Test
    public void exchangeWithAlipayTransfersAndShowsTheResult() throws Exception {
        // The binding is set only in the server's record, and the exchange screen is reached
        // through the real screens instead of with the extra.
        doctor().addProperty("alipayAccount", "zhangming@alipay.example");
        doctor().addProperty("alipayName", "张明");
        openExchangeFromTheStart();
        enter("20");
        host.current().findViewById(R.id.btn_change_money).performClick();
        Activity result = host.runUntil(ResultActivity.class, 3000);
        assertTrue(result instanceof ResultActivity);
        assertTrue(AppHost.visibleTexts(result.getWindow().getDecorView()).contains("恭喜您,胃币转账成功!\n请在支付宝内查看!"));
        // 128.50 minus 20 leaves 108.50, and the newest bill for doctor 1 records -20.00.
        assertEquals("108.50", balance());
        List<JsonObject> bills = server.store().where("bills", "doctorId", "1");
        assertEquals("-20.00", Store.str(bills.get(bills.size() - 1), "amount"));
    }

    @Test
    public void alipayIsBoundFromTheExchangeScreen() throws Exception {
        // The Alipay entry on the exchange screen leads to BindAlipayActivity.
        openExchange().findViewById(R.id.tv_change_money_alipay).performClick();
        Activity bind = host.runUntil(BindAlipayActivity.class, 2000);
        ((EditText) bind.findViewById(R.id.et_bind_alipay_name)).setText("张明");
        ((EditText) bind.findViewById(R.id.et_bind_alipay_account)).setText("zhangming@alipay.example");
        host.run(100);
        bind.findViewById(R.id.btn_bind_alipay).performClick();
        // Polls in 100 ms steps, at most 30 times (about 3 s), until the IsBound preference turns
        // "1", then checks what reached the server.
        for (int i = 0; i < 30 && !"1".equals(RxSPTool.getString(app, "IsBound")); i++) {
            host.run(100);
        }
        assertEquals("zhangming@alipay.example", Store.str(doctor(), "alipayAccount"));
        assertEquals("张明", Store.str(doctor(), "alipayName"));
        assertEquals("1", RxSPTool.getString(app, "IsBound"));
    }

    @Test
    public void alipayIsUnboundAfterConfirming() throws Exception {
        doctor().addProperty("alipayAccount", "zhangming@alipay.example");
        doctor().addProperty("alipayName", "张明");
        // The binding is stored both on the server and in the preferences, and the account field
        // is expected to be filled from it when the screen opens.
        RxSPTool.putString(app, "IsBound", "1");
        RxSPTool.putString(app, "alipayAccount", "zhangming@alipay.example");
        RxSPTool.putString(app, "alipayName", "张明");
        Activity bind = host.start(new Intent(app, BindAlipayActivity.class));
        host.run(300);
        assertEquals("zhangming@alipay.example", ((EditText) bind.findViewById(R.id.et_bind_alipay_account)).getText().toString());
        // actionbar_plus starts the unbind, and a confirmation dialog follows whose 确定 button is
        // found by its text.
        bind.findViewById(R.id.actionbar_plus).performClick();
        host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        host.run(1000);
        // After confirming, the account field is gone from the server's record and IsBound is back
        // to "0".
        assertNull(Store.str(doctor(), "alipayAccount"));
        assertEquals("0", RxSPTool.getString(app, "IsBound"));
    }

    /**
     * Walks the view tree depth-first and clicks each TextView, buttons included, whose text
     * equals the given string exactly. The walk continues into sibling views, so every matching
     * view is clicked.
     */
    private static void clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                clickText(g.getChildAt(i), text);
            }
        }
    }
}
