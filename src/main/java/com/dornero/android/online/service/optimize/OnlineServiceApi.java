package com.dornero.android.online.service.optimize;

/** The type of CustomerServiceView.onlineServiceApi, which nothing sets or reads. */
public interface OnlineServiceApi {
}
