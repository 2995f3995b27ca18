package com.s1.lib.internal;

/**
 * Base of the beans that ResponseParser fills from a JSON body.
 */
public class BaseBean {
}
