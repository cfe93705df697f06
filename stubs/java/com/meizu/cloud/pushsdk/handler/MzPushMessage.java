// Stand-in for Meizu push: a notification message; none arrive, as there is no push server.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
