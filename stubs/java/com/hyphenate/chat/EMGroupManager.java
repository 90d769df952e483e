// Stand-in for the Hyphenate (Easemob) chat SDK: EMGroupManager.
// The app uses no groups; the stand-in keeps everything in memory, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
