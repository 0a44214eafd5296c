// Stand-in for anjlab in-app billing's BillingProcessor (served only as an AAR): a store that
// answers unpaid. It reports itself initialised once the main thread runs, owns nothing unless a
// test calls setOwned, and starts no purchase.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    /** Callbacks of the billing service. */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final Set<String> owned = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, final IBillingHandler billingHandler) {
        // Like the real service binding, the handler hears about it after the constructor returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                billingHandler.onBillingInitialized();
            }
        });
    }

    /** For tests only: makes the store report productId as owned (or no longer owned). */
    public static void setOwned(String productId, boolean isOwned) {
        if (isOwned) owned.add(productId);
        else owned.remove(productId);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    /** There is no store to buy from: nothing starts and nothing is bought. */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    public void release() {
        initialized = false;
        handler.removeCallbacksAndMessages(null);
    }
}
