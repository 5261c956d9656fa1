package com.taldera.watch.applock;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

/**
 * Chooses the next screen at each resume from the RevenueCat purchaser info. An active entitlement
 * under MyApplication.PREMIUM_ENTITLEMENT_ID leads to Navigator.navigateToCats, and anything else
 * leads to navigateToUpsell; this screen then finishes. On an error it only logs and stays open.
 */
public class InitialActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup is made in onResume, so a screen left open after an error asks again each
        // time it comes back to the front.
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                EntitlementInfo entitlement =
                        purchaserInfo.getEntitlements().get(MyApplication.PREMIUM_ENTITLEMENT_ID);
                if (entitlement != null && entitlement.isActive()) {
                    Log.d("PURCHASE", "Initial-For Cats activity");
                    Navigator.navigateToCats(InitialActivity.this,true);
                } else {
                    Log.d("PURCHASE", "Initial-For Upsell activity");
                    Navigator.navigateToUpsell(InitialActivity.this,true);
                }
                finish();
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                Log.e("PURCHASES", "error occured" + purchasesError.getMessage());
            }
        });
    }
}
