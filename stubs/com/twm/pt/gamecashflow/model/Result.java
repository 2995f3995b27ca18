// Stand-in for TWM game cash's com.twm.pt.gamecashflow.model.Result: how a charge ended.
package com.twm.pt.gamecashflow.model;

public enum Result { PAY_SUCCESS, CANCEL, NOTIFY_TRANS_NO, UNKNOWN, LOGOUT_SUCCESS }
