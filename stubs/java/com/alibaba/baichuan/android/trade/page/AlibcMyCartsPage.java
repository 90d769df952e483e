// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: the user's Taobao cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
}
