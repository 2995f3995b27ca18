package com.dornero.android.online.service.optimize;

/** What the customer service asks of the optimiser: one speed-up of the device. */
public interface OnlineServiceApi {

    void speedUp();
}
