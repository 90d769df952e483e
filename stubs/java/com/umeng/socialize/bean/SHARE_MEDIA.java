// Stand-in for the UMeng share SDK: SHARE_MEDIA, the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, TENCENT
}
