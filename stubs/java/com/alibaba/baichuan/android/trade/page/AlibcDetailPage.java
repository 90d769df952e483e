// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: a goods detail page (keeps the goods id).
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
