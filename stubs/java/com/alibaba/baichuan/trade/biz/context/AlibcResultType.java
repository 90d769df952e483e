// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: kind of a successful trade.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
