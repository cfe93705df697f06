/*
 * Competition response carrying a code, a message and a CompetitionResponseBody. Data and header
 * are marked @Deprecated, which leaves body as the non-deprecated payload.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.network.competition.CompetitionResponseBody;

public class CompetitionResponse {
    public int code;
    public String message;
    @Deprecated
    public CompetitionResponseData data;
    @Deprecated
    public ResponseHeader header;
    public CompetitionResponseBody body;
}
