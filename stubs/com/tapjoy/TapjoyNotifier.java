// Stand-in for the Tapjoy SDK's TapjoyNotifier (points balance answer).
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
