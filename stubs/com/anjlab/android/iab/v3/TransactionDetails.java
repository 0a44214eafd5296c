// Stand-in for anjlab in-app billing's TransactionDetails (served only as an AAR): no member is used.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
