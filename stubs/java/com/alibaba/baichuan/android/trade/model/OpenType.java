// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: how a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
