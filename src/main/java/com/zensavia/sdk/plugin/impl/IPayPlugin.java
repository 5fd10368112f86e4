/*
 * Marker subtype of IPlugin for pay plugins; it adds no methods.
 */
package com.zensavia.sdk.plugin.impl;

public interface IPayPlugin extends IPlugin {
}
