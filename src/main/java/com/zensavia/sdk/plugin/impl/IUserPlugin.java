/*
 * Marker subtype of IPlugin for user plugins; it adds no methods.
 */
package com.zensavia.sdk.plugin.impl;

public interface IUserPlugin extends IPlugin {
}
