package com.dornero.android.payment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.dornero.android.Skynet;
import com.dornero.android.joint.JointManager;
import com.dornero.android.joint.login.AccountSession;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.multi.PayPluginManager;
import com.dornero.android.user.LoginTestBase;
import com.dornero.stub.server.AccountArea;
import com.dornero.stub.server.OrderArea;
import com.dornero.stub.server.PayArea;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.nordaro.gpclientsdk.SdkActivity;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResultHandler;
import com.talvetro.funapp.SdkPluginFunApp;
import com.twm.pt.gamecashflow.TWMGameCash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.mycard.paymentsdk.MyCardPayActivity;

/**
 * Charges through Skynet with a logged-in player and the stand-in server: the charge pages, the
 * typed payment, the payment chooser and the four pay plugins (Google 244, MyCard 245, Gash 246,
 * FunApp 258). The billing stand-ins answer unpaid unless a test switches them to paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest extends LoginTestBase {

    private final List<String> charged = new ArrayList<String>();
    private final Skynet.ChargeCallback charge = new Skynet.ChargeCallback() {
        @Override
        public void onOrderCreated(String extraInfo, String serverId, String orderId) {
            charged.add("order " + orderId);
        }

        @Override
        public void onChargePageFinished() {
            charged.add("finished");
        }
    };
    /** Records the status, and the message when there is one, of a JointManager answer. */
    private final PluginResultHandler results = r -> charged.add(r.getStatus() + (r.getMessage() == null ? "" : " " + r.getMessage()));

    private String player;

    /** A player logs in with name and password, as the game has it done. */
    @Before
    public void login() {
        String name = "payer" + System.nanoTime();
        player = AccountArea.add(name, null, "secret1").id;
        logIn(name, "secret1");
        answer();
    }

    @After
    public void reset() {
        for (Class<?> billing : new Class<?>[] { IabHelper.class, MyCardPayActivity.class, TWMGameCash.class }) {
            setPaid(billing, false);
        }
        PayArea.ENABLED.clear();
        PayArea.ENABLED.addAll(Arrays.asList("google", "mycard", "gash", "funapp"));
    }

    /** Only tests switch a billing stand-in to paid. */
    private static void setPaid(Class<?> billing, boolean paid) {
        setField(billing, null, "paid", paid);
    }

    private void awaitFinished() {
        waitFor(() -> charged.contains("finished") || charged.stream().anyMatch(s -> s.startsWith("ERROR") || s.startsWith("CANCEL")));
    }

    /** JointManager drops a charge less than 2 s after the last: each call here is a new charge. */
    private static void unthrottle() {
        setField(JointManager.class, JointManager.getInstance(), "lastPayTime", 0L);
        setField(JointManager.class, JointManager.getInstance(), "lastChooseTime", 0L);
    }

    private static Skynet.PaymentEntity entity(int type) {
        Skynet.PaymentEntity entity = new Skynet.PaymentEntity();
        entity.price = 60f;
        entity.extraInfo = "x1";
        entity.serverId = "s1";
        entity.productName = "60 gems";
        entity.paymentType = type;
        entity.currency = "TWD";
        entity.poductId = "gem_60";
        return entity;
    }

    private static Map<String, Object> params(int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", 60f);
        params.put("productName", "60 gems");
        params.put("paymentType", type);
        return params;
    }

    /** The newest order of the server, as onOrderCreated reports it. */
    private static String lastOrder() {
        return "order " + OrderArea.ORDERS.keySet().stream().max(String::compareTo).get();
    }

    private void pay(int type) throws Exception {
        unthrottle();
        Skynet.openPaymentView(entity(type), charge);
    }

    /**
     * Opens the page the host started for a result and hands its answer back to the host. The Gash
     * page answers rcode, or nothing when it is closed (rcode null).
     */
    private void answerFrom(Activity host, String rcode) throws Exception {
        ShadowActivity.IntentForResult started;
        do { // Plain starts (request code -1) are listed too.
            waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
            started = shadowOf(host).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        Activity page = open(started.intent);
        if (rcode != null) {
            ((SdkActivity) page).codeResult("t", "c", "r", rcode);
        }
        page.finish();
        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Starts a charge of the type and returns the plugin activity the game was sent to. */
    private Activity pluginPage(int type) throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        pay(type);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return open(shadowOf(activity).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void chargePagesCreateTheOrderOnTheServer() throws Exception {
        Skynet.setCharegeOnce(true);
        HashMap<String, String> product = new HashMap<String, String>();
        product.put("price", "60");
        // The overload without a price charges the price the SDK keeps for the product.
        SkynetCache.get().put("cached gems", product);
        List<Runnable> pages = Arrays.asList(
                () -> Skynet.showChargePage("x1", "s1", "cached gems", charge),
                () -> Skynet.showChargePage("x1", "s1", 60f, "60 gems", charge),
                () -> Skynet.showLedouChargePage(60f, "60 gems", "x1", "s1", charge),
                () -> Skynet.purchaseProduct("60 gems", 60f, "gems", "x1", "s1", charge));
        for (Runnable page : pages) {
            charged.clear();
            unthrottle();
            page.run();
            awaitFinished();
            // The channel class has no pay of its own: the page ends right after the order.
            assertEquals(Arrays.asList(lastOrder(), "finished"), charged);
            assertEquals(player, OrderArea.ORDERS.get(lastOrder().substring(6)).get("account"));
        }
    }

    @Test
    public void googlePlayPaidReportsGlepayThenTheOrder() throws Exception {
        setPaid(IabHelper.class, true);
        pay(244);
        awaitFinished();
        assertEquals(Arrays.asList(lastOrder(), "finished"), charged);
        assertEquals("google", PayArea.PAID.get(lastOrder().substring(6)));
    }

    @Test
    public void choosePaymentShowsTheServersTypesAndATapPays() throws Exception {
        unthrottle();
        Skynet.getSupportPayment(activity, new Skynet.SkynetCallBack() {
            @Override
            public void onSuccess(String payments) {
                charged.add(payments);
            }

            @Override
            public void onFail(String message) {
            }
        });
        waitFor(() -> !charged.isEmpty());
        assertEquals("{\"payments\":[\"244\",\"245\",\"246\",\"258\"]}", charged.remove(0));

        PayArea.ENABLED.remove("mycard");
        Dialog dialog = chooser();
        ListView list = dialog.findViewById(ResourceHelper.getId(activity.getPackageName(), "dgc_pay_payment_ls"));
        assertEquals(3, list.getAdapter().getCount());
        // Google first; its billing answers unpaid, so no glepay and the page just finishes.
        list.getAdapter().getView(0, null, list)
                .findViewById(ResourceHelper.getId(activity.getPackageName(), "dgc_payment_imgpay")).performClick();
        awaitFinished();
        assertEquals(Arrays.asList("finished"), charged);
        assertNull(PayArea.PAID.get(lastOrder().substring(6)));
        assertFalse(dialog.isShowing());

        // Back closes the chooser and the page finishes.
        charged.clear();
        click(dialog = chooser(), "dgc_pay_payment_back");
        assertEquals(Arrays.asList("finished"), charged);
        assertFalse(dialog.isShowing());
    }

    private Dialog chooser() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        unthrottle();
        Skynet.openChoosePaymentView(entity(0), activity, charge);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myCardPaidConfirmsOnTheServerUnpaidCancels() throws Exception {
        answerFrom(pluginPage(245), null);
        awaitFinished();
        assertEquals(Arrays.asList("finished"), charged);

        charged.clear();
        setPaid(MyCardPayActivity.class, true);
        answerFrom(pluginPage(245), null);
        awaitFinished();
        assertEquals(Arrays.asList(lastOrder(), "finished"), charged);
        assertEquals("mycard", PayArea.PAID.get(lastOrder().substring(6)));
    }

    @Test
    public void gashRcode0000IsPaidClosingThePageIsNot() throws Exception {
        answerFrom(pluginPage(246), "0001");
        awaitFinished();
        assertEquals(Arrays.asList("finished"), charged);

        charged.clear();
        answerFrom(pluginPage(246), null);
        awaitFinished();
        assertEquals(Arrays.asList("finished"), charged);

        charged.clear();
        answerFrom(pluginPage(246), "0000");
        awaitFinished();
        assertEquals(Arrays.asList(lastOrder(), "finished"), charged);
    }

    @Test
    public void funAppReportsPendingOrdersAndConfirmsAPaidOne() throws Exception {
        // The store of the plugin the pay path holds, made with the context it was loaded with.
        SharedPreferences orders = getField(SdkPluginFunApp.class, PayPluginManager.getInstance().getPayPlugins()
                .stream().filter(SdkPluginFunApp.class::isInstance).findFirst().get(), "prefs");
        orders.edit().putString("ORDER", "old1").commit();
        setPaid(TWMGameCash.class, true);
        pay(258);
        awaitFinished();
        waitFor(() -> PayArea.PENDING_REPORTED.contains("old1"));
        assertEquals(Arrays.asList(lastOrder(), "finished"), charged);
        assertEquals("funapp", PayArea.PAID.get(lastOrder().substring(6)));
        waitFor(() -> "".equals(orders.getString("ORDER", null)));

        // Unpaid: the order leaves the pending list and the page finishes.
        charged.clear();
        setPaid(TWMGameCash.class, false);
        pay(258);
        awaitFinished();
        assertEquals(Arrays.asList("finished"), charged);
        assertEquals("", orders.getString("ORDER", null));
    }

    @Test
    public void paymentRules() throws Exception {
        JointManager joint = JointManager.getInstance();
        // Unknown method id: the order is made, no plugin takes it.
        unthrottle();
        joint.openPaymentView(activity, params(999), results);
        awaitFinished();
        assertEquals(Arrays.asList("ERROR 999 not found"), charged);
        // A failed order creation (the server refuses a price of 0).
        charged.clear();
        unthrottle();
        Map<String, Object> free = params(244);
        free.put("price", 0f);
        joint.openPaymentView(activity, free, results);
        awaitFinished();
        assertEquals(Arrays.asList("ERROR patment order create failed."), charged);
        // No type enabled: ERROR, no dialog.
        charged.clear();
        PayArea.ENABLED.clear();
        unthrottle();
        joint.openChoosePaymentView(activity, params(0), results);
        awaitFinished();
        assertEquals(Arrays.asList("ERROR"), charged);
        // No account held yet (a Facebook login before account/basic_info answers): the order
        // still goes on to the pay plugins and to the channel's charge page.
        charged.clear();
        setField(AccountSession.class, getField(JointLoginManager.class, JointLoginManager.getInstance(), "session"), "account", null);
        unthrottle();
        joint.openPaymentView(activity, params(999), results);
        awaitFinished();
        unthrottle();
        joint.showChargeView(activity, "x1", "s1", 60f, "60 gems", results);
        waitFor(() -> charged.size() == 3);
        assertEquals("ERROR 999 not found", charged.get(0));
        assertTrue(charged.get(1).startsWith("OK"));
        assertEquals("ERROR", charged.get(2));
        // Not logged in: CANCEL for each way to charge.
        charged.clear();
        JointLoginManager.getInstance().resetTokenReady(false);
        joint.showChargeView(activity, "x1", "s1", 60f, "60 gems", results);
        joint.openPaymentView(activity, params(244), results);
        joint.openChoosePaymentView(activity, params(0), results);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, charged.size());
        assertTrue(charged.stream().allMatch(s -> s.startsWith("CANCEL")));
    }
}
