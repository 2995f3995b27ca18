/*
 * Retry policy for the verify_credentials request, allowing up to 2 retries. A 401 while the task
 * allows retry starts a token refresh instead of a retry, and TokenRefreshCallback then resumes
 * the account fetch.
 */
package com.dornero.android.user.impl;

import android.content.Context;

import com.s1.lib.internal.SignatureUtil;
import com.s1.lib.internal.TokenRefreshTask;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.net.RetryPolicy;

final class VerifyCredentialsRetryPolicy implements RetryPolicy {
    final VerifyCredentialsTask task;

    VerifyCredentialsRetryPolicy(VerifyCredentialsTask verifycredentialstask) {
        this.task = verifycredentialstask;
    }

    @Override
    public final int getMaxRetries() {
        return 2;
    }

    @Override
    public final boolean shouldRetry(HttpResponse httpresponse) {
        // Returns true only for a non-200 status that is not a refreshable 401. For example, 500
        // retries, 200 stops, and 401 with allowRetry starts the refresh and returns false.
        boolean flag = false;
        if(httpresponse.statusCode != 200) {
            if(httpresponse.statusCode == 401 && task.allowRetry) {
                Context context = task.plugin.getApplicationContext();
                TokenRefreshTask tokenrefreshtask = SignatureUtil.createTokenRefreshTask(context, 4);
                tokenrefreshtask.setListener(new TokenRefreshCallback(this));
                // shouldRetry then returns false, so the request ends with the 401 response, which
                // VerifyCredentialsTask leaves unreported.
                tokenrefreshtask.start();
            }
            else {
                flag = true;
            }
        }
        return flag;
    }
}
