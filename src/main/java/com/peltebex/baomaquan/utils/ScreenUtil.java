/*
 * Builds styled text for text views. The image helpers place a drawable inline before a string,
 * sized by whether the given width is at least 1080 pixels, and one of them also colours part of
 * the text. getWindowWidth gives a display width in pixels to compare against that threshold, and
 * setSpecifiedTextsColor colours every occurrence of a substring. Each call creates new span
 * objects that belong to the returned text.
 */
package com.peltebex.baomaquan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断屏幕密度
 */

public class ScreenUtil {
    /**
     * Below 1080 px the text is two spaces plus str, and a 25x25 image replaces the second space
     * at index 1. At 1080 px or more the text is 拼 plus two spaces plus str, and a 50x50 image
     * replaces the 拼 at index 0. The two branches cover every int, so the result is never null.
     */
    public static SpannableString ScreenTextImage(Context mContext,int widthPixels, int imageView, String str) {
        SpannableString ss = null;
        if (widthPixels < 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 25, 25);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (widthPixels >= 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 50, 50);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("拼  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    /**
     * Same layout as ScreenTextImage. Only the wide-screen image differs, drawn 120 wide by 50
     * high.
     */
    public static SpannableString ScreenTextImageTwo(Context mContext, int widthPixels, int imageView, String str) {
        SpannableString ss = null;
        if (widthPixels < 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 25, 25);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (widthPixels >= 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 120, 50);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("拼  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    /**
     * Reads the default display's metrics. widthPixels is the width in pixels for the current
     * orientation, so it changes when the device rotates.
     */
    public static int getWindowWidth(Context context) {
        //创建一个显示参数对象
        DisplayMetrics dm = null;
        //创建窗口管理对象
        WindowManager windowManager = null;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth=dm.widthPixels;
        return mScreenWidth;
    }
    /***
     *
     * @param allString ----- 全部文字
     * @param specifiedTexts ------ 特殊点文字
     * @param color --------------- 特殊颜色
     */
    public static SpannableStringBuilder setSpecifiedTextsColor (String allString, String specifiedTexts, int color) {
        // Start offsets of each match, measured in allString.
        List<Integer> sTextsStartList = new ArrayList<>();
        int sTextLength = specifiedTexts.length();
        String tempText = allString;
        int lengthFront = 0;// 记录被找出文字的前面的文字的总长度，因为找出一个后，后面的变成前面的了，所以后面需要在这个前面加上这个长度
        int start = -1;
        do {
            // Each pass searches only the text after the previous match, so matches never overlap.
            // Adding lengthFront turns the local index back into an offset in allString. Example:
            // "abab" and "ab" give 0 with the next search in "ab", then 2 with the next search in
            // "", and then -1 ends the loop.
            start = tempText.indexOf(specifiedTexts);
            if (start != -1) {
                start = (start + lengthFront);
                sTextsStartList.add(start);//保存出现的位置
                lengthFront = start + sTextLength;
                tempText = allString.substring(lengthFront);
            }
        } while (start != -1 && sTextLength > 0);//start不为-1就表示还存在；特殊文字为空时只查找一次
        SpannableStringBuilder styledText = new SpannableStringBuilder(allString);
        for (Integer i : sTextsStartList) {
            // An empty specifiedTexts still records offset 0 once, because indexOf of an empty
            // string returns 0, but this check adds no span, so the text comes back unstyled. A
            // null allString or specifiedTexts throws NullPointerException.
            if (sTextLength > 0) {
                styledText.setSpan(new ForegroundColorSpan(color), i, i + sTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledText;
    }

    /**
     * Works like ScreenTextImage with image sizes 51x35 and 75x50, and also colours offsets 3 to 8
     * with #42d9fd. On narrow screens that range starts at str's second character (str begins at
     * index 2), and on wide screens at its first (index 3). setSpan throws
     * IndexOutOfBoundsException unless the whole text is at least 9 characters long, which means
     * str must have 7 or more characters on narrow screens and 6 or more on wide ones.
     */
    public static SpannableString ScreenTextImage3(Context mContext, int widthPixels, int imageView, String str) {
        SpannableString ss = null;
        if (widthPixels < 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 51, 35);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#42d9fd"));

            ss.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(redSpan, 3, 3+6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (widthPixels >= 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 75, 50);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("拼  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#42d9fd"));

            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(redSpan, 3, 3+6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Both widths draw the image at 70x36. Only the placeholder text and the replaced index
     * differ, as in ScreenTextImage.
     */
    public static SpannableString ScreenTextImage4(Context mContext, int widthPixels, int imageView, String str) {
        SpannableString ss = null;
        if (widthPixels < 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 70, 36);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (widthPixels >= 1080) {
            Drawable smile = mContext.getResources().getDrawable(imageView);
            smile.setBounds(0, 0, 70, 36);//左边距、上边距为0，后两个值分别是宽高
            ss = new SpannableString("拼  " + str);
            ImageSpan span = new ImageSpan(smile, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
