// Stand-in for the Facebook Android SDK's FacebookCallback (4.x): how a login or a share answers.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
