/*
 * Binds the topic detail screen's views to the fields of a TopicDetailActivity. inject looks up
 * twenty required views by resource ID through the finder, casts each one to its field's type and
 * stores it. Six of those views also get a debouncing click listener that forwards every click to
 * target.onClick, which tells the views apart by ID. reset clears the same twenty fields, so
 * inject has to run again before the fields can be used.
 */
package com.peltebex.baomaquan.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.MyScrollView;

/**
 * Holds no state of its own; both static methods act only on the target they are given.
 */
public class TopicDetailActivity$$ViewInjector {
  /**
   * source is where views are looked up, usually the activity itself. The view local is reused for
   * each lookup, so each cast and setOnClickListener call must come right after its own
   * findRequiredView. Otherwise it would act on a different view.
   */
  public static void inject(final ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.TopicDetailActivity target, Object source) {
    View view;
    // findRequiredView fails if the ID is not in the layout, and its error names the field from
    // the description string. A missing view stops injection at that point instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.topic_detail_tv_load, "field 'mLoad'");
    // A layout widget of a different class makes this cast throw ClassCastException, and the same
    // holds for each cast below.
    target.mLoad = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.detail_scrollView, "field 'mScrollView'");
    target.mScrollView = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_backgroud_iv, "field 'mTopicDetailBackgroudIv'");
    target.mTopicDetailBackgroudIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_back_iv, "field 'mTopicDetailBackIv' and method 'onClick'");
    target.mTopicDetailBackIv = (ImageView) view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one fast double tap calls
    // target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_detail_head_iv, "field 'mTopicDetailHeadIv'");
    target.mTopicDetailHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_type_name_tv, "field 'mTopicDetailTypeNameTv'");
    target.mTopicDetailTypeNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_participants_tv, "field 'mTopicDetailParticipantsTv'");
    target.mTopicDetailParticipantsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_invitation_tv, "field 'mTopicDetailInvitationTv'");
    target.mTopicDetailInvitationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_head_lv, "field 'mTopicDetailHeadLv'");
    target.mTopicDetailHeadLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.topic_detail_view, "field 'mTopicDetailView'");
    // Stored as a plain View with no cast, so any widget type in the layout is accepted here.
    target.mTopicDetailView = view;
    view = finder.findRequiredView(source, R.id.topic_detail_whole_rb, "field 'mTopicDetailWholeRb' and method 'onClick'");
    target.mTopicDetailWholeRb = (RadioButton) view;
    // The three radio buttons share target.onClick with the back and quiz images; onClick switches
    // on the view ID to choose the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_detail_essence_rb, "field 'mTopicDetailEssenceRb' and method 'onClick'");
    target.mTopicDetailEssenceRb = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_detail_new_rb, "field 'mTopicDetailNewRb' and method 'onClick'");
    target.mTopicDetailNewRb = (RadioButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_detail_rg, "field 'mTopicDetailRg'");
    target.mTopicDetailRg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.topic_detail_foot_lv, "field 'mTopicDetailFootLv'");
    // Cast to the app's own list view class, so the layout must use MyQuestionsSituationLv at this
    // ID and not a plain ListView.
    target.mTopicDetailFootLv = (MyQuestionsSituationLv) view;
    view = finder.findRequiredView(source, R.id.topic_detail_quiz_iv, "field 'mTopicDetailQuizIv' and method 'onClick'");
    target.mTopicDetailQuizIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Like mTopicDetailView, this is kept as an untyped View; the activity only changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.rl_gone_title, "field 'rl_gone_title'");
    target.rl_gone_title = view;
    view = finder.findRequiredView(source, R.id.topic_detail_gone_back_iv, "field 'topic_detail_gone_back_iv' and method 'onClick'");
    target.topic_detail_gone_back_iv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_detail_gone_title, "field 'topic_detail_gone_title'");
    target.topic_detail_gone_title = (TextView) view;
  }
  /**
   * Sets all twenty fields back to null and leaves the click listeners on the views alone.
   */
  public static void reset(com.peltebex.baomaquan.activity.TopicDetailActivity target) {
    target.mLoad = null;
    target.mSwipeRefreshLayout = null;
    target.mScrollView = null;
    target.mTopicDetailBackgroudIv = null;
    target.mTopicDetailBackIv = null;
    target.mTopicDetailHeadIv = null;
    target.mTopicDetailTypeNameTv = null;
    target.mTopicDetailParticipantsTv = null;
    target.mTopicDetailInvitationTv = null;
    target.mTopicDetailHeadLv = null;
    target.mTopicDetailView = null;
    target.mTopicDetailWholeRb = null;
    target.mTopicDetailEssenceRb = null;
    target.mTopicDetailNewRb = null;
    target.mTopicDetailRg = null;
    target.mTopicDetailFootLv = null;
    target.mTopicDetailQuizIv = null;
    target.rl_gone_title = null;
    target.topic_detail_gone_back_iv = null;
    target.topic_detail_gone_title = null;
  }
}
