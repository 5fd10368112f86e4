// Stand-in for the Baidu platform SDK's pay channel base (its name tags install logs).
package com.baidu.platformsdk.pay.channel.impl;

public abstract class PayChannelBase {
}
