package com.dornero.android.online.service.model;

/**
 * One entry of the customer service: an issue of the player's list (type and status), or one
 * message of an issue's conversation (mine: written by the player, else by the service). Times
 * are in milliseconds.
 */
public class IssueItem {

    public final String siId;
    public final long time;
    public final String content;
    public final int sType;
    public final int status;
    public final boolean mine;

    public IssueItem(String siId, long time, String content, int sType, int status) {
        this(siId, time, content, sType, status, true);
    }

    public IssueItem(String siId, long time, String content, boolean mine) {
        this(siId, time, content, 0, 0, mine);
    }

    private IssueItem(String siId, long time, String content, int sType, int status, boolean mine) {
        this.siId = siId;
        this.time = time;
        this.content = content;
        this.sType = sType;
        this.status = status;
        this.mine = mine;
    }
}
