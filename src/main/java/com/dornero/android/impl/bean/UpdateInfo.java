package com.dornero.android.impl.bean;

/**
 * The answer of version/checkupdate: whether a newer version of the game is out, what it brings,
 * where its package is, and whether to fetch it at once and offer to install it (is_install)
 * rather than ask first.
 */
public class UpdateInfo {
    public boolean has_update;
    public String description;
    public String download_url;
    public boolean is_install;
}
