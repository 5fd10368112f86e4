/*
 * Marker subtype of IPlugin for game plugins; it adds no methods.
 */
package com.zensavia.sdk.plugin.impl;

public interface IGamePlugin extends IPlugin {
}
