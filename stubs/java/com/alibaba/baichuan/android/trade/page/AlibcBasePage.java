// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: base of the trade pages.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
