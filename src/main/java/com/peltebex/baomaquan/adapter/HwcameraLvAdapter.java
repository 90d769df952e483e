/*
 * Takes a streaming activity and a string list in its constructor and keeps neither; the class has
 * no other members.
 */
package com.peltebex.baomaquan.adapter;

import com.peltebex.baomaquan.qiniu.HWCameraStreamingActivity;

import java.util.ArrayList;

public class HwcameraLvAdapter{

    public HwcameraLvAdapter(HWCameraStreamingActivity hwCameraStreamingActivity, ArrayList<String> arrayList) {
    }
}
