/*
 * Drives the app's PurchaseManager with test purchases fed through ConnectionState, then checks
 * what lands in its database and whether isPremium turns on. Whether a fake Android keystore is
 * installed decides the premium result. tearDown resets both the queued purchases and the
 * keystore, so each test starts from the same state.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.models.PremiumModel;
import com.solrivex.noh.testing.FakeAndroidKeyStore;
import com.solrivex.noh.testing.NohTestRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import payments.ConnectionState;

@RunWith(NohTestRunner.class)
public class PurchaseManagerTest {
    private final PurchaseManager manager = (PurchaseManager)
            ((BaseApplication) RuntimeEnvironment.getApplication()).appComponent.purchaseManagerProvider.get();

    /**
     * Builds a purchase from its JSON with the given purchaseState and acknowledged flag. The
     * product id, purchase time 1000 and token are fixed, so stored rows can be checked against
     * them.
     */
    static Purchase purchase(String state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"noh_1month_vip\",\"packageName\":\"com.solrivex.noh\","
                + "\"purchaseTime\":1000,\"purchaseState\":" + state + ",\"purchaseToken\":\"tok\","
                + "\"acknowledged\":" + acknowledged + "}", "sig");
    }

    @After
    public void tearDown() {
        ConnectionState.clearTestData();
        FakeAndroidKeyStore.uninstall();
    }

    @Test
    public void withoutPurchaseNothingIsStoredAndPremiumStaysOff() throws Exception {
        FakeAndroidKeyStore.install();
        manager.refreshPurchases();
        assertEquals(0, manager.database.count());
        assertFalse(manager.isPremium());

        ConnectionState.addTestPurchase(purchase("4", true)); // pending: not stored
        manager.refreshPurchases();
        assertEquals(0, manager.database.count());
    }

    @Test
    public void testPurchaseIsAcknowledgedThenStoredAndMakesPremium() throws Exception {
        FakeAndroidKeyStore.install();
        ConnectionState.addTestPurchase(purchase("0", false));
        manager.refreshPurchases(); // first answer only acknowledges it
        assertEquals(0, manager.database.count());

        // The row appears only on the second refresh, with the product id as sku and the purchase
        // time as date.
        manager.refreshPurchases();
        List<PremiumModel> stored = manager.database.getAll();
        assertEquals(1, stored.size());
        assertEquals("noh_1month_vip", stored.get(0).sku);
        assertEquals(1000L, stored.get(0).date);
        assertTrue(manager.isPremium());

        manager.refreshPurchases(); // the same purchase updates its row
        assertEquals(1, manager.database.count());
    }

    @Test
    public void storedPurchaseWithoutKeyStoreStaysGated() throws Exception {
        // No fake keystore is installed here, so the purchase is stored but isPremium stays false.
        ConnectionState.addTestPurchase(purchase("0", true));
        manager.refreshPurchases();
        assertEquals(1, manager.database.count());
        assertFalse(manager.isPremium());
    }
}
