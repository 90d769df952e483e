/*
 * Reuses SolidFoodAgeAdapter unchanged: the same layout, name text, type cap and refresh.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;

/**
 * 按功能分的辅食（如“补钙”），和按月龄分的一样每格显示名称。
 */
public class SolidFuncationAdapter extends SolidFoodAgeAdapter {

    public SolidFuncationAdapter(Context context) {
        super(context);
    }
}
