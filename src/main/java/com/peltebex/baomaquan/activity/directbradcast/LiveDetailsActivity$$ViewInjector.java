/*
 * Binds the live-details screen's widgets to fields of a LiveDetailsActivity and routes taps on
 * twelve of them to that activity's single onClick(View) method. inject looks up each view by its
 * R.id in the given source through the ButterKnife Finder, casts it to the field's widget type and
 * stores it in the target. Clickable views also get a debouncing listener that forwards the tapped
 * view to target.onClick. reset later clears every stored field back to null, so inject must run
 * once the layout exists, and the fields must not be read after reset.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.ShoppingScrollview;
import com.peltebex.baomaquan.view.SwipeRefreshView;

public class LiveDetailsActivity$$ViewInjector {
  /**
   * The target parameter is final so the anonymous click listeners below can capture it; each
   * listener keeps a reference to the activity for as long as its view holds the listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity target, Object source) {
    // One scratch variable is reused for every lookup, so each cast and listener always applies to
    // the view found on the line just before it.
    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is absent
    // from source, so a layout missing any of these ids stops injection at that point and leaves
    // the later fields unset.
    view = finder.findRequiredView(source, R.id.live_details_iv_show, "field 'mLiveDetailsIvShow'");
    // A cast to the wrong widget type throws ClassCastException here, so each layout element with
    // this id must really be that class or a subclass.
    target.mLiveDetailsIvShow = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_state, "field 'mLiveDetailsTvState'");
    target.mLiveDetailsTvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_iv_play, "field 'mLiveDetailsIvPlay'");
    target.mLiveDetailsIvPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_personnumber, "field 'mLiveDetailsTvPersonnumber'");
    target.mLiveDetailsTvPersonnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_money, "field 'mLiveDetailsTvMoney'");
    target.mLiveDetailsTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_describe, "field 'mLiveDetailsTvDescribe'");
    target.mLiveDetailsTvDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_name, "field 'mLiveDetailsTvName'");
    target.mLiveDetailsTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_time, "field 'mLiveDetailsTvTime'");
    target.mLiveDetailsTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_rl_zhibotime, "field 'mLiveDetailsRlZhibotime'");
    target.mLiveDetailsRlZhibotime = (RelativeLayout) view;
    // When the description mentions both a field and a method, the same view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.live_details_tv_recommend, "field 'mLiveDetailsTvRecommend' and method 'onClick'");
    target.mLiveDetailsTvRecommend = (TextView) view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap from any such
    // listener is still pending; for example, hitting recommend and then quiz within the same
    // frame runs onClick only for recommend.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The argument is the tapped view itself, so the activity's onClick must tell the twelve
          // sources apart, typically by view id.
          target.onClick(p0);
        }
      });
    // Quiz uses the same shared handler as recommend; giving it separate behaviour means branching
    // inside the activity's onClick rather than changing this wiring.
    view = finder.findRequiredView(source, R.id.live_details_tv_quiz, "field 'mLiveDetailsTvQuiz' and method 'onClick'");
    target.mLiveDetailsTvQuiz = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This field is typed LinearLayout by the cast, so the layout element with this id has to be a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.live_details_rl_jieshao2, "field 'mLiveDetailsRlJieshao2'");
    target.mLiveDetailsRlJieshao2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_dagang, "field 'mLiveDetailsTvDagang'");
    target.mLiveDetailsTvDagang = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_content, "field 'mLiveDetailsTvContent'");
    // The content id is bound to a WebView, so the activity has to load text into it as web
    // content rather than calling setText.
    target.mLiveDetailsTvContent = (WebView) view;
    view = finder.findRequiredView(source, R.id.live_details_ll_more, "field 'mLiveDetailsLlMore'");
    target.mLiveDetailsLlMore = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_gridview, "field 'mLiveDetailsGridview'");
    target.mLiveDetailsGridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.live_details_scrollview, "field 'mLiveDetailsScrollview'");
    // ShoppingScrollview is a project widget, and the cast needs the layout to declare that exact
    // class for this id.
    target.mLiveDetailsScrollview = (ShoppingScrollview) view;
    // A second pair of recommend and quiz views, with ids ending in 1, reaches the same onClick as
    // the first pair.
    view = finder.findRequiredView(source, R.id.live_details_tv_recommend1, "field 'mLiveDetailsTvRecommend1' and method 'onClick'");
    target.mLiveDetailsTvRecommend1 = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_tv_quiz1, "field 'mLiveDetailsTvQuiz1' and method 'onClick'");
    target.mLiveDetailsTvQuiz1 = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_rl_jieshao1, "field 'mLiveDetailsRlJieshao1'");
    target.mLiveDetailsRlJieshao1 = (RelativeLayout) view;
    // The root element of the screen is held as a RelativeLayout, so changing the root container
    // type in the layout needs this cast changed too.
    view = finder.findRequiredView(source, R.id.activity_live_details, "field 'mActivityLiveDetails'");
    target.mActivityLiveDetails = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_ll_recommend, "field 'mLiveDetailsLlRecommend'");
    target.mLiveDetailsLlRecommend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_listview, "field 'mLiveDetailsListview'");
    target.mLiveDetailsListview = (ListView) view;
    // The picture image is both stored and clickable; all such dual bindings share the single
    // debounce gate described above.
    view = finder.findRequiredView(source, R.id.live_details_iv_picture, "field 'mLiveDetailsIvPicture' and method 'onClick'");
    target.mLiveDetailsIvPicture = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The text field is stored without a listener; the send view's click handler is what would
    // read from it.
    view = finder.findRequiredView(source, R.id.live_details_ed_text, "field 'mLiveDetailsEdText'");
    target.mLiveDetailsEdText = (EditText) view;
    // Send is another onClick source, so the handler sees the send view as its argument.
    view = finder.findRequiredView(source, R.id.live_details_tv_send, "field 'mLiveDetailsTvSend' and method 'onClick'");
    target.mLiveDetailsTvSend = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_ll_quiz, "field 'mLiveDetailsLlQuiz'");
    target.mLiveDetailsLlQuiz = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_ll_zhibo_back, "field 'mLiveDetailsLlZhiboBack' and method 'onClick'");
    target.mLiveDetailsLlZhiboBack = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_tv_zhibo, "field 'mLiveDetailsTvZhibo'");
    target.mLiveDetailsTvZhibo = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_details_ll_edit, "field 'mLiveDetailsLlEdit'");
    target.mLiveDetailsLlEdit = (LinearLayout) view;
    // The dingshi view is clickable and is dispatched through the same shared onClick as every
    // other bound view.
    view = finder.findRequiredView(source, R.id.live_details_tv_dingshi, "field 'mLiveDetailsTvDingshi' and method 'onClick'");
    target.mLiveDetailsTvDingshi = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_iv_favor, "field 'mLiveDetailsIvFavor' and method 'onClick'");
    target.mLiveDetailsIvFavor = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_iv_share, "field 'mLiveDetailsIvShare' and method 'onClick'");
    target.mLiveDetailsIvShare = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_details_ll_tishi, "field 'mLiveDetailsLlTishi'");
    target.mLiveDetailsLlTishi = (LinearLayout) view;
    // SwipeRefreshView is a project widget cast directly; any refresh callback on it has to be set
    // up by the activity, since no listener is attached here.
    view = finder.findRequiredView(source, R.id.activity_live_swipe, "field 'mActivityLiveSwipe'");
    target.mActivityLiveSwipe = (SwipeRefreshView) view;
    view = finder.findRequiredView(source, R.id.live_details_rl_huifangtime, "field 'mLiveDetailsRlHuifangTime'");
    target.mLiveDetailsRlHuifangTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.live_details_tv_huifang_time, "field 'mLiveDetailsTvHuifangTime'");
    target.mLiveDetailsTvHuifangTime = (TextView) view;
    // The player field ends in 1 while its id does not; the cast requires a StandardGSYVideoPlayer
    // or a subclass in the layout.
    view = finder.findRequiredView(source, R.id.live_details_plvideoview, "field 'mLiveDetailsPlvideoview1'");
    target.mLiveDetailsPlvideoview1 = (StandardGSYVideoPlayer) view;
    view = finder.findRequiredView(source, R.id.live_details_iv_back, "field 'mLiveDetailsIvBack' and method 'onClick'");
    target.mLiveDetailsIvBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id ends in text and the value is cast to TextView, so the element must be a TextView
    // despite the Ll prefix.
    view = finder.findRequiredView(source, R.id.live_details_ll_more_text, "field 'mLiveDetailsLlMoreText'");
    target.mLiveDetailsLlMoreText = (TextView) view;
    // This lookup stores no field and only attaches a click listener, which is why reset has no
    // line for it.
    view = finder.findRequiredView(source, R.id.live_details_rl_jijiang, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Like every other listener here, this one forwards only to onClick, so a tap on jijiang
          // cannot be told apart from the other eleven sources except by inspecting the view.
          target.onClick(p0);
        }
      });
  }

  /**
   * reset nulls all forty stored fields but leaves the click listeners attached to their views, so
   * those views still call target.onClick if they receive taps afterward.
   */
  public static void reset(com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity target) {
    // After this line any code that dereferences these fields without a null check throws
    // NullPointerException, so the screen must stop using them once reset has been called.
    target.mLiveDetailsIvShow = null;
    target.mLiveDetailsTvState = null;
    target.mLiveDetailsIvPlay = null;
    target.mLiveDetailsTvPersonnumber = null;
    target.mLiveDetailsTvMoney = null;
    target.mLiveDetailsTvDescribe = null;
    target.mLiveDetailsTvName = null;
    target.mLiveDetailsTvTime = null;
    target.mLiveDetailsRlZhibotime = null;
    target.mLiveDetailsTvRecommend = null;
    target.mLiveDetailsTvQuiz = null;
    target.mLiveDetailsRlJieshao2 = null;
    target.mLiveDetailsTvDagang = null;
    target.mLiveDetailsTvContent = null;
    target.mLiveDetailsLlMore = null;
    target.mLiveDetailsGridview = null;
    target.mLiveDetailsScrollview = null;
    target.mLiveDetailsTvRecommend1 = null;
    target.mLiveDetailsTvQuiz1 = null;
    target.mLiveDetailsRlJieshao1 = null;
    target.mActivityLiveDetails = null;
    target.mLiveDetailsLlRecommend = null;
    target.mLiveDetailsListview = null;
    target.mLiveDetailsIvPicture = null;
    target.mLiveDetailsEdText = null;
    target.mLiveDetailsTvSend = null;
    target.mLiveDetailsLlQuiz = null;
    target.mLiveDetailsLlZhiboBack = null;
    target.mLiveDetailsTvZhibo = null;
    target.mLiveDetailsLlEdit = null;
    target.mLiveDetailsTvDingshi = null;
    target.mLiveDetailsIvFavor = null;
    target.mLiveDetailsIvShare = null;
    target.mLiveDetailsLlTishi = null;
    target.mActivityLiveSwipe = null;
    target.mLiveDetailsRlHuifangTime = null;
    target.mLiveDetailsTvHuifangTime = null;
    target.mLiveDetailsPlvideoview1 = null;
    target.mLiveDetailsIvBack = null;
    // The list of cleared fields mirrors the stored fields in inject one to one; adding a field
    // there without a matching line here leaves that view referenced after reset.
    target.mLiveDetailsLlMoreText = null;
  }
}
