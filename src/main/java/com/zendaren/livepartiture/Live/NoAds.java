package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.d_2;
import com.world.partiturelive3.R;

/**
 * Purchase screen. It passes itself to d_2 both as the Activity and as the d_2.b_2 callback.
 */
public class NoAds extends AppCompatActivity implements d_2.b_2 {

    // BILLING
    d_2 iabHelper;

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

        iabHelper = new d_2(this, PurchaseKeys.licensePublicKey, this);

        // unlocked is static, so a purchase already seen in this process shows the purchased text
        // straight away.
        if (PurchaseKeys.unlocked) {
            presentationView.setText(getString(R.string.Comprado));
        }

    }

    /**
     * Same check as e(). It runs only when d() is true and sets unlocked if c is true for any of
     * the four product ids. No code here ever sets unlocked back to false.
     */
    @Override
    public void b() {

        if (iabHelper.d()) {
            if (iabHelper.c(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;
        }


    }

    @Override
    public void a(String productId, TransactionDetails details) {

        // Matching is by suffix, so any productId ending with one of the four keys unlocks.
        if (productId.endsWith(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
        if (productId.endsWith(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;

        Toast.makeText(NoAds.this, getString(R.string.SuccessPurch), Toast.LENGTH_SHORT).show();

        // The screen closes after every call, whichever id arrived.
        finish();

    }

    @Override
    public void e() {

        if (iabHelper.d()) {
            if (iabHelper.c(PurchaseKeys.packageFull)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive3)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive4)) PurchaseKeys.unlocked = true;
            if (iabHelper.c(PurchaseKeys.packageLive5)) PurchaseKeys.unlocked = true;
        }

    }

    @Override
    public void a(int errorCode, Throwable error) {

        // The Throwable's message is shown as is, and errorCode is not used.
        Toast.makeText(NoAds.this, error.getMessage(), Toast.LENGTH_SHORT).show();

    }

    private void purchaseSku(String sku) {

        if (sku.endsWith(PurchaseKeys.packageFull) || (sku.endsWith(PurchaseKeys.packageLive3)) || (sku.endsWith(PurchaseKeys.packageLive4))  || (sku.endsWith(PurchaseKeys.packageLive5))) {

            if (PurchaseKeys.unlocked) {
                Toast.makeText(NoAds.this, R.string.AlreadyPurchased, Toast.LENGTH_LONG).show();
            }

            if (!PurchaseKeys.unlocked && iabHelper.c()) {
                iabHelper.a(NoAds.this, sku);
            }

        }

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate built the d_2.
        if (iabHelper != null) iabHelper.e();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();

    }

}
