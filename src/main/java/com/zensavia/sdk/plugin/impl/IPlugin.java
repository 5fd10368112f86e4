/*
 * Plugin contract: check for a method by its string name, or invoke it with CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 按方法名调用的插件
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);

    Object invokeMethod(String methodName, CustomData customData);
}
