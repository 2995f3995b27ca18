package com.s1.lib.sdk;

/**
 * The SDK settings a plugin builds for itself.
 */
public class SdkConfig {
}
