/*
 * Purchase screen for the unlock: it builds a BillingProcessor from PurchaseKeys.licensePublicKey
 * and sets the static PurchaseKeys.unlocked flag whenever one of the four product ids is owned or
 * bought. Ownership is checked once billing initializes and again when history is restored, while
 * startPurchase starts a purchase only if billing is ready and nothing is unlocked yet. A finished
 * purchase shows a toast and closes the screen.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.world.partiturelive3.R;

/**
 * Purchase screen. It passes itself to BillingProcessor both as the Activity and as the
 * BillingProcessor.IBillingHandler callback.
 */
public class NoAds extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    // BILLING
    BillingProcessor iabHelper;

    // PURCHASE
    Button buyButton;

    // TEXTS
    TextView titleView;
    TextView descriptionView;
    TextView presentationView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.noads);

        titleView = (TextView) findViewById(R.id.TitlePresentation);
        descriptionView = (TextView) findViewById(R.id.textView0);
        presentationView = (TextView) findViewById(R.id.TVPresentation);

        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        descriptionView.setPaintFlags(descriptionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        buyButton = (Button) findViewById(R.id.ButtonFull);

        buyButton.setOnTouchListener(new NoAdsTouchListener(this));

        // The processor reports back through this activity's handler methods; startPurchase checks
        // isInitialized() before any purchase.
        iabHelper = new BillingProcessor(this, PurchaseKeys.licensePublicKey, this);

        // The text reflects unlocked as known at creation; a later change to the flag from the
        // billing callbacks does not update it here.
        if (PurchaseKeys.unlocked) {
            presentationView.setText(getString(R.string.Comprado));
        }

    }

    /**
     * Same check as onBillingInitialized(). It runs only when loadOwnedPurchasesFromGoogle() is
     * true and sets unlocked if isPurchased is true for any of the four product ids. No code here
     * ever sets unlocked back to false.
     */
    @Override
    public void onPurchaseHistoryRestored() {

        if (iabHelper.loadOwnedPurchasesFromGoogle()) {
            if (iabHelper.isPurchased(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;
        }


    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // A productId ending with any configured id sets the flag; any other id leaves it
        // unchanged, but the toast and finish below still run.
        if (productId.endsWith(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;

        Toast.makeText(NoAds.this, getString(R.string.SuccessPurch), Toast.LENGTH_SHORT).show();

        finish();

    }

    @Override
    public void onBillingInitialized() {

        // When loadOwnedPurchasesFromGoogle returns false, no product is checked and unlocked
        // keeps whatever value it had.
        if (iabHelper.loadOwnedPurchasesFromGoogle()) {
            if (iabHelper.isPurchased(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
            if (iabHelper.isPurchased(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

        // Only shows the error message; the flag and the screen are left as they are.
        Toast.makeText(NoAds.this, error.getMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * SKUs ending with none of the four ids are ignored. An already unlocked user gets a toast and
     * no purchase; if billing is not ready yet the call does nothing.
     */
    void startPurchase(String sku) {

        if (sku.endsWith(PurchaseKeys.packageFull) || (sku.endsWith(PurchaseKeys.packageLive3)) || (sku.endsWith(PurchaseKeys.packageLive4))  || (sku.endsWith(PurchaseKeys.packageLive5))) {

            if (PurchaseKeys.unlocked) {
                Toast.makeText(NoAds.this, R.string.AlreadyPurchased, Toast.LENGTH_LONG).show();
            }

            if (!PurchaseKeys.unlocked && iabHelper.isInitialized()) {
                iabHelper.purchase(NoAds.this, sku);
            }

        }

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate built the BillingProcessor.
        if (iabHelper != null) iabHelper.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back simply closes this screen.
        finish();
        super.onBackPressed();

    }

}
