package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (see YSDKApi): receives a user-info answer. */
public interface UserRelationListener {
    void OnRelationNotify(UserRelationRet ret);
}
