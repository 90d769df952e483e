// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: a page given by its URL (kept).
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
