/*
 * Retry rule for the payment confirmation request: any status other than 200 is retried, up to
 * five times.
 */
package com.talvetro.funapp;

import com.s1.lib.net.HttpResponse;
import com.s1.lib.net.RetryPolicy;

final class PayRetryPolicy implements RetryPolicy {

    final GameCashPayCallback payCallback;

    PayRetryPolicy(GameCashPayCallback payCallback) {

        this.payCallback = payCallback;
    }

    @Override
    public final int getMaxRetries() {
        return 5;
    }

    @Override
    public final boolean shouldRetry(HttpResponse response) {
        // A 200 response counts as final even when its body carries result false.
        if (response.statusCode != 200) {
            return true;
        }
        return false;
    }
}
