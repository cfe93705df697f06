// Stand-in for Meizu push: a status handed to MzPushMessageReceiver; none arrive, as there is no push server.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
