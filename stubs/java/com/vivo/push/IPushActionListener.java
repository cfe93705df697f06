// Stand-in for vivo push: the answer to a push switch request.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
