// Plain stand-in of the Baidu map SDK v2 engine listener for this project: the stand-in engine never reports to it.
package com.baidu.mapapi;

/**
 * Unlike the SDK's listener, this one declares no callbacks.
 */
public interface MKGeneralListener {
}
