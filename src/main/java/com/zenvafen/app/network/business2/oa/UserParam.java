package com.zenvafen.app.network.business2.oa;

import com.zenvafen.app.network.data.FetchDataParamV3;

import java.util.Collections;

/**
 * A V3 call about one user, sent as {"userId": ...}.
 */
abstract class UserParam implements FetchDataParamV3 {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Object params() {
        return Collections.singletonMap("userId", userId);
    }
}
