/*
 * Hands out local default avatar resource ids in a fixed rotation, one per call.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import com.peltebex.baomaquan.R;

/**
 * 直播间观众头像：没有观众真实头像时，按顺序轮流给出本地默认头像
 */
public class TestAvatarRepository {

    private static final int[] AVATARS = {R.mipmap.default_gril, R.mipmap.default1};

    private int next = 0;

    /**
     * @return 下一个默认头像的资源 id
     */
    public int getAvatar() {
        int avatar = AVATARS[next];
        // The modulo wraps the index back to 0, so with two avatars the calls return the first,
        // second, first, and so on.
        next = (next + 1) % AVATARS.length;
        return avatar;
    }
}
