package net.lorrevio.core.tools.proxy;

/**
 * Marker for callbacks handed to {@link Enhancer}.
 */
public interface Callback {

}
