/*
 * Displays one of three lists as swipeable pages, chosen by the constructor and fixed in tag: link
 * banners (1), hot forum posts built from the item_daren layout (2) or carousel images (3). For a
 * non-empty list, getCount reports Integer.MAX_VALUE so the pager seems endless, and
 * instantiateItem maps each page to an item with position % size. Image pages are
 * SimpleDraweeViews with a placeholder and FIT_XY scaling; tapping one whose type parses to 2
 * opens WebViewActivity with the item's link as "id". Post pages are filled by setViewPager, whose
 * listeners open TopicDetailActivity or WebViewActivity. destroyItem removes the view that
 * instantiateItem added.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.TopicDetailActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.bean.ForumHotBean;
import com.peltebex.baomaquan.bean.FourmUpBean;
import com.peltebex.baomaquan.bean.home.HomeLinksBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛推荐帖子Adapter
 * */
public class ForumVpOneAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Chooses the list and page kind: 1 for link banners, 2 for hot posts, 3 for carousel images.
     * It is set once by the constructor and tested by getCount and instantiateItem.
     */
    private final int tag;
    /**
     * Only the list that matches tag is assigned. The other two stay null, so each access is
     * guarded by a tag check.
     */
    private List<ForumHotBean.DataBean> mForumHotBeanData;
    private List<FourmUpBean.DataBean.CarouselBean> listCarousel;
    private ArrayList<HomeLinksBean.DataBean> list;

    public ForumVpOneAdapter(Context context, ArrayList<HomeLinksBean.DataBean> list) {
        mContext = context;
        this.list = list;
        tag = 1;
    }

    public ForumVpOneAdapter(Context context, List<ForumHotBean.DataBean> mForumHotBeanData, int flag) {
        mContext = context;
        this.mForumHotBeanData = mForumHotBeanData;
        tag = 2;
    }
    /**
     * The int's value is never read. Its place first in the parameter list tells this constructor
     * apart from the hot-post one, because both List parameters erase to the same type.
     */
    public ForumVpOneAdapter(int flag,Context context, List<FourmUpBean.DataBean.CarouselBean> listCarousel) {
        mContext = context;
        this.listCarousel = listCarousel;
        tag = 3;
    }
    @Override
    public int getCount() {
        // The pager is treated as endless, and every list lookup below wraps with position % size.
        // An empty list reports no pages, so that modulo is never taken with a size of zero.
        int size = tag == 1 ? list.size() : tag == 2 ? mForumHotBeanData.size() : listCarousel.size();
        if (size == 0) {
            return 0;
        }
        // Example: with 3 items, page 7 shows item 7 % 3 = 1 and page 8 shows item 2.
        return Integer.MAX_VALUE;   //数据无限循环轮播
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the key and the view are
        // compared by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // Each constructor sets tag to 1, 2 or 3, so one case always runs and view is never
        // returned as null.
        switch (tag) {
            case 1:
                // The position is wrapped into the list's range. With 4 links, page 10 shows link
                // 10 % 4 = 2.
                final String surl = list.get(position % list.size()).getPath();
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
                simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                hierarchy.setPlaceholderImage(R.mipmap.default1);
                simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                // Appending "" turns a null path into the string "null" instead of passing null to
                // Uri.parse.
                simpleDraweeView.setImageURI(Uri.parse(surl + ""));
                // The listener captures position and reads the list again when clicked, so the
                // index is computed against the list's size at click time.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type string is parsed as an int, and a non-numeric type throws
                        // NumberFormatException. Only type 2 is handled; a tap on any other type
                        // does nothing.
                        switch (Integer.parseInt(list.get(position % list.size()).getType())) {
                            case 2:
                                //内线超链接
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                String id1 = list.get(position % list.size()).getLink();
                                intent.putExtra("id", id1);
                                intent.putExtra("tag", 1);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });
                // A PagerAdapter must add the page to the container itself before returning it.
                // destroyItem later removes this same view.
                container.addView(simpleDraweeView);
                view = simpleDraweeView;
                break;
            case 2:
                final ForumHotBean.DataBean dataBean = mForumHotBeanData.get(position % mForumHotBeanData.size());
                View itemView = View.inflate(mContext, R.layout.item_daren, null);
                // Binds the hot post's content and user into the freshly inflated item_daren view.
                setViewPager(dataBean, itemView, position);
                container.addView(itemView);
                view = itemView;
                break;
            case 3:
                // Carousel pages are built the same way as link pages, but from listCarousel.
                final String url = listCarousel.get(position % listCarousel.size()).getPath();
                SimpleDraweeView simpleDrawee = new SimpleDraweeView(mContext);
                simpleDrawee.setScaleType(ImageView.ScaleType.FIT_XY);
                GenericDraweeHierarchy hier = simpleDrawee.getHierarchy();
                hier.setPlaceholderImage(R.mipmap.default1);
                simpleDrawee.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                simpleDrawee.setImageURI(Uri.parse(url + ""));
                simpleDrawee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (Integer.parseInt(listCarousel.get(position%listCarousel.size()).getType())) {
                            case 2:
                                //内线超链接
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                String id1 = listCarousel.get(position%listCarousel.size()).getLink();
                                intent.putExtra("id", id1);
                                intent.putExtra("tag", 1);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });
                container.addView(simpleDrawee);
                view = simpleDrawee;
                break;
        }
        return view;
    }

    /**
     * Fills one item_daren page for a hot post and sets up two taps. The topic label opens
     * TopicDetailActivity, and the rest of the row opens WebViewActivity for the post.
     */
    private void setViewPager(final ForumHotBean.DataBean dataBean, View itemView, final int position) {
        TextView title = (TextView) itemView.findViewById(R.id.item_daren_tv_daren);
        SimpleDraweeView title_img = (SimpleDraweeView) itemView.findViewById(R.id.item_daren_img_daren);
        SimpleDraweeView head_img = (SimpleDraweeView) itemView.findViewById(R.id.item_daren_img_user);
        TextView username = (TextView) itemView.findViewById(R.id.item_daren_tv_username);
        TextView userGrade = (TextView) itemView.findViewById(R.id.item_daren_tv_grade);
        // On this pager the user's grade and signature are shown, and the view, like and reply
        // counts are hidden.
        userGrade.setVisibility(View.VISIBLE);
        TextView userSignature = (TextView) itemView.findViewById(R.id.item_daren_tv_signature);
        userSignature.setVisibility(View.VISIBLE);
        TextView userkan = (TextView) itemView.findViewById(R.id.item_daren_tv_kan);
        userkan.setVisibility(View.GONE);
        TextView userzan = (TextView) itemView.findViewById(R.id.item_daren_tv_zan);
        userzan.setVisibility(View.GONE);
        TextView userhuifu = (TextView) itemView.findViewById(R.id.item_daren_tv_plun);
        userhuifu.setVisibility(View.GONE);
        ImageView userlabel = (ImageView) itemView.findViewById(R.id.item_daren_text_beiyunjiaoliu);
        ImageView iv_item_daren_crown = (ImageView) itemView.findViewById(R.id.iv_item_daren_crown);
        // The topic id is read from the post's fetch content when the label is clicked, not when
        // the page is bound.
        userlabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topic_id", dataBean.getFetchContent().getTopic_id() );
                mContext.startActivity(intent);
            }
        });
        ImageView guanzhu = (ImageView) itemView.findViewById(R.id.item_daren_img_guanzhu);
        RelativeLayout daren_rl = (RelativeLayout) itemView.findViewById(R.id.item_daren_rl);
        // Read once for binding and for the "id" extra. The other extras are read again through
        // dataBean at click time.
        final ForumHotBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();
        daren_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", dataBean.getFetchContent().getTitle());
                // The description is capped at 20 characters. Content 35 characters long sends
                // only its first 20, and content of exactly 20 is sent whole.
                if (dataBean.getFetchContent().getContent().length()>20){
                    intent.putExtra("description", dataBean.getFetchContent().getContent().substring(0, 20));
                }else {
                    intent.putExtra("description", dataBean.getFetchContent().getContent());
                }
                // picurl is added only when the post has at least one image; otherwise the extra
                // is absent.
                if (dataBean.getFetchContent().getImage() != null && dataBean.getFetchContent().getImage().size() > 0) {
                    intent.putExtra("picurl", dataBean.getFetchContent().getImage().get(0).getBig());
                }
                intent.putExtra("uid", dataBean.getFetchContent().getUid());
                intent.putExtra("tag", 1);
                intent.putExtra("id", fetchContent.getId());
                mContext.startActivity(intent);
            }
        });
        // The follow button is always hidden on this pager.
        guanzhu.setVisibility(View.GONE);
        title.setText(fetchContent.getTitle());
        // Only the first image's big version is shown. With no images, the title image keeps
        // whatever the layout gives it.
        if (fetchContent.getImage() != null && fetchContent.getImage().size() > 0) {
            title_img.setImageURI(fetchContent.getImage().get(0).getBig());
        }
        ForumHotBean.DataBean.UserBean userBean = dataBean.getUser();
        head_img.setImageURI(userBean.getAvatar64());
        username.setText(userBean.getNickname());
        userGrade.setText(userBean.getTitle());
        userSignature.setText(userBean.getSignature());
        // Glide loads the topic label image into userlabel, showing shop_default until it arrives.
        // dontAnimate skips the fade-in.
        Glide.with(mContext)
                .load(dataBean.getFetchContent().getTopic_name_url())
                .placeholder(R.mipmap.shop_default)
                .dontAnimate()
                .into(userlabel);
        // The crown shows only when recommend equals "1". A null value is checked first and hides
        // it, as does any other value.
        if (userBean.getRecommend() != null && userBean.getRecommend().equals("1")) {
            iv_item_daren_crown.setVisibility(View.VISIBLE);
        } else {
            iv_item_daren_crown.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
