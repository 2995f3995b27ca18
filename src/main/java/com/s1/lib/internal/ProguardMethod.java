package com.s1.lib.internal;

/**
 * Marks classes whose members keep their names (they are reached by reflection).
 */
public interface ProguardMethod {
}
