// Stand-in for the Tencent XG push SDK: its service message manager (class a of
// com.tencent.android.tpush.service.c), with the two report entries ReportRunnable calls.
// There is no push service to report to, so they do nothing.
package com.tencent.android.tpush.service.c;

import android.content.Context;

public class a {
    static void access$4300(a manager, Context context, Object report) {
    }

    static void access$4400(a manager, Context context, long time) {
    }
}
