/*
 * Wraps one of two calls on its manager object, chosen by reportType and made with the stored
 * context, so the work can be handed over as a Runnable.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

class ReportRunnable implements Runnable {
    final a manager;
    Context context;
    int reportType;

    public ReportRunnable(a manager, Context context, int reportType) {
        this.manager = manager;
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        // Type 1 passes null and type 2 passes -1L as the last argument; any other value is only
        // logged under the "SrvMessageManager" tag.
        switch (this.reportType) {
            case 1:
                a.access$4300(this.manager, this.context, null);
                break;
            case 2:
                a.access$4400(this.manager, this.context, -1L);
                break;
            default:
                com.tencent.android.tpush.a.a.h("SrvMessageManager", "unknown report type");
                break;
        }
    }
}
