// Stand-in for HeyTap (OPPO) push: the answers to push requests.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);
}
