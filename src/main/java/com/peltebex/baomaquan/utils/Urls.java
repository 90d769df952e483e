/*
 * Holds request addresses as string constants, grouped by feature: account, personal center, shop
 * and cart, home page, community, questions and answers, tools, live video and orders. Most are
 * built by appending a path to the INITIALSTATE root. Others are complete literals, a few point at
 * other hosts, and a run of them are bare paths with no host at all. TOKEN and UID are not final,
 * so they act as shared state that any code can read or reassign while the app runs. The class has
 * no methods and keeps no instance state, so everything is reached statically.
 */
package com.peltebex.baomaquan.utils;

/**
 * Every member is static and there is no explicit constructor, so an instance of this class would
 * carry nothing that the class itself does not already hold.
 */
public class Urls {
    /**
     * Not final and starts as an empty string, so it carries another value only after some code
     * assigns one. All readers share this single field, and any reassignment is seen everywhere at
     * once.
     */
    public static String TOKEN = "";
    /**
     * Written as a full literal instead of INITIALSTATE plus a path, so changing INITIALSTATE
     * leaves this address where it is. It shares the Shopping path prefix with RETURN_GOOD_INFO
     * and CANCEL_AFTER_PAY near the end of the class.
     */
    public static final String AFTER_PAY = "http://api.bmqapp.com/app/Shopping/return_goods_list";

    /**
     * Like TOKEN, this is one mutable shared value with a default of "1". Readers see whatever was
     * stored last, not a per-caller copy.
     */
    public static String UID = "1";
    /**
     * These fixed values are final, unlike UID and TOKEN, so they stay the same for the whole run.
     * They are held as text rather than numbers.
     */
    public static final String TYPE_NUM = "1";

    public static final String FROM_NUM = "2";

    public static final String VERSION_NUM = "1";
    public static final String PAGE = "1";
    /**
     * Root that most entries below extend by plain concatenation; each appended path starts with a
     * slash because the root has no trailing one. Because this is a constant string, every
     * INITIALSTATE + path field is a compile-time constant that Java copies into the classes
     * reading it, so a change to the root reaches those classes only once they are compiled again.
     */
    public static final String INITIALSTATE = "http://api.bmqapp.com/app";//接口根地址
    public static final String USER_REGISTER = INITIALSTATE + "/user/register";//注册
    public static final String USER_LOGIN = INITIALSTATE + "/user/login";//登录
    public static final String USER_CHECKLANDING = INITIALSTATE + "/user/checkLanding";//验证登录
    public static final String ME_USER = INITIALSTATE + "/user/myInformation"; //我的 - 用户信息
    public static final String ME_USER_UPDATE = INITIALSTATE + "/user/myInfo";//更新我的信息
    /**
     * Yields an upload token for sending audio. That token is fetched from this address and is a
     * separate thing from the TOKEN field above.
     */
    public static final String ME_SOUND_RECORDING = INITIALSTATE + "/qiniu/returnUploadToken"; //声音上传七牛获取Token
    public static final String ME_MAVIN_UPDATE = INITIALSTATE + "/user/expertInfo";//审核购买领域
    public static final String ME_UPDATE_PHOTO = INITIALSTATE + "/user/myimageEdit";//更新用户头像
    public static final String ME_UPDATE_CALCULATION = INITIALSTATE + "/user/noLoginTime";//计时
    public static final String ME_UPDATE_OUT = INITIALSTATE + "/user/logout";//   退出登录


    /**
     * Lives under the QiniuDirectSeeding path together with ADMIN_LIST and BANNEd_LIST, not under
     * the DirectSeeding path used by the live group further down.
     */
    public static final String QINIUDIRECTSEEDING_RETURNPUSHFLOW = INITIALSTATE + "/QiniuDirectSeeding/returnPushFlow";//获取上传直播所需token

    //----------我的列表-------------------------------------------------
    public static final String ME_POSTCARD = INITIALSTATE + "/MyCenter/myPost";//我的帖子
    public static final String ME_REPLIESCARD = INITIALSTATE + "/MyCenter/myReply";//我的回复
    public static final String ME_WATCHRECORD = INITIALSTATE + "/MyCenter/myWatchRecord";//观看记录
    /**
     * Sits under /User while its neighbours use /MyCenter, and elsewhere the class mixes /user
     * with /User. Paths are kept with their exact case, so copy the casing of the entry being
     * edited rather than normalising it.
     */
    public static final String ME_COLLECTFORUM_POST = INITIALSTATE + "/User/collectForum";//查询用户的帖子收藏
    public static final String ME_COLLECTFORUM_VIDEO = INITIALSTATE + "/MyCenter/myLiveCollection";//查询用户的视频收藏
    public static final String ME_RECORD = INITIALSTATE + "/MyCenter/myConsumption";//消费记录
    public static final String ME_ANSWER = INITIALSTATE + "/MyCenter/myAnswer";//我向专家提问



    /**
     * Grouped with the personal-center entries but addressed under /Home. The section headers
     * follow app features, not server paths.
     */
    public static final String ME_COIN = INITIALSTATE + "/Home/taskInterface";//添加宝币

    public static final String ME_IANSWERED = INITIALSTATE + "/MyCenter/iAnswered";//我回答的
    public static final String ME_QUESTION_MAVIN = INITIALSTATE + "/MyCenter/myQuestion";//我的提问
    public static final String ME_QUESTION_MOM = INITIALSTATE + "/MyCenter/myMomDad";//其他人向我提问

    public static final String ME_UPDATE_STATE = INITIALSTATE + "/MyCenter/modifyState"; //我的 - 更新用户信息


    public static final String MYCENTER_REWARDSTATUS = INITIALSTATE + "/MyCenter/rewardStatus";//查询我的回答是否被采纳被打赏
    public static final String MYCENTER_REWARDRECEIVE = INITIALSTATE + "/MyCenter/rewardReceive";//打赏宝币
    public static final String MYCENTER_POSTDELETE = INITIALSTATE + "/MyCenter/postDelete";//删除帖子
    public static final String MYCENTER_ANSWERLIST = INITIALSTATE + "/MyCenter/AnswerList";//获取回答列表
    public static final String MYCENTER_FABULOUSLIST = INITIALSTATE + "/MyCenter/FabulousList";//查询点赞列表
    public static final String MYCENTER_FANSLIST = INITIALSTATE + "/MyCenter/fansList";//查找粉丝列表
    public static final String MYCENTER_FANSNEWS = INITIALSTATE + "/MyCenter/fansNews";//是否有消息
    public static final String SHARE_SUCCESS = INITIALSTATE + "/MyCenter/shareTask";//分享成功增加宝币
    public static final String RECHARGE_RECORD = INITIALSTATE + "/MyCenter/rechargeRecord";//充值记录
    public static final String EMPTYMESSAGE = INITIALSTATE + "/MyCenter/emptyMessage";//宝库花花清空消息
    public static final String SYSTEMNOTIFICATIONLIST = INITIALSTATE + "/MyCenter/systemNotificationList";//系统通知

    public static final String GOLDRETURN = INITIALSTATE + "/Home/earnGoldReturn";//返回金币
    public static final String USER_GETUSERBMB = INITIALSTATE + "/user/getUserBmb";//获取用户宝币信息

    //--------------文章列表------------------------------------------------
    public static final String SERVICE_WEB = INITIALSTATE + "/FriendsHtml/termService/termService.html";//服务条款
    /**
     * Both entries in this group address pages under FriendsHtml rather than data requests.
     * SERVICE_WEB names an html file directly, while this one has no extension.
     */
    public static final String USER_RULE = INITIALSTATE + "/FriendsHtml/scoreRule";//积分规则

    //-------------商城------------------------------------------------------
    public static final String SHOPPING_MALLCLASS = INITIALSTATE + "/Shopping/mallClass";//获取商城的类
    public static final String SHOPPING_WORTHBUYINGLIST = INITIALSTATE + "/Shopping/worthBuyingList";//分类获取商品列表
    public static final String HOME_WORTHBUY = INITIALSTATE + "/Home/worthBuying";//首页值得购买

    public static final String SHOPPING_COLLECTIONTOPICS = INITIALSTATE + "/Shopping/collectionTopics";////收藏商品  已更新
    public static final String SHOPPING_ADDRESSDETAILS = INITIALSTATE + "/Shopping/getAddressDetails";//修改展示地址信息  已更新
    public static final String SHOPPING_DELIVERYADDRESS = INITIALSTATE + "/Shopping/deliveryAddress";//修改展示地址信息  已更新
    public static final String SHOPPING_URBANLINKAGE = INITIALSTATE + "/Shopping/urbanLinkage";//城市三级联动  已更新
    public static final String SHOPPING_CONFIRMORDER = INITIALSTATE + "/Shopping/confirmOrder";//确认订单  已更新
    public static final String SHOPPING_BUDETAILGOODSGROUM = INITIALSTATE + "/Shopping/buyDetailGoodsFroum";//帖子中商品信息  已更新
    /**
     * Builds exactly the same address as PING_CHARGEORDER, INITIALSTATE plus /Ping/chargeOrder.
     * The two names read the same value, and editing only one of them would make them differ.
     */
    public static final String SHOPPING_CHARGEORDER = INITIALSTATE + "/Ping/chargeOrder";//获取支付凭证  已更新
    public static final String SHOPPING_PINGGETADDRESS = INITIALSTATE + "/Shopping/getAddress";//落地页获取地址信息  已更新
    public static final String SHOPPING_GETNUMBERCART = INITIALSTATE + "/Shopping/getNumberCart";//获取购物车数量  已更新
    public static final String SHOPPING_GETBUYNOW =INITIALSTATE+"/Shopping/getBuyNow";//获取商城商品服务条款
    public static final String SHOPPING_RETURNGOODS =INITIALSTATE+"/Shopping/return_goods";//申请售后
    //------------- 购物车 ----------------

    public static final String SELECT_STATE = INITIALSTATE + "/Shopping/shoppingCartStatus";//购物车状态
    public static final String SHOPCAR_COUNT = INITIALSTATE + "/Shopping/uploadShoppingCart";//更新购物车 该为同步购物车
    public static final String SHOPCAR_LIST = INITIALSTATE + "/Shopping/shoppingCartList";//获取购物车列表
    public static final String DELETE_SHOP = INITIALSTATE + "/Shopping/shoppingCartDelete";//删除购物车
    public static final String GOODSCONTENT = INITIALSTATE + "/Shopping/getGoodsContent";//获取商品详情
    /**
     * Declared with the fully qualified java.lang.String, which is the same type as String. Its
     * value is a full literal, so like AFTER_PAY it does not follow INITIALSTATE.
     */
    public static final java.lang.String ADDSHOPPINGCART = "http://api.bmqapp.com/app/Shopping/addShoppingCart";//加入购物车

    //------------- 精灵出生证 ----------------
    public static final String HOME_BIRTH_PREGNANT = INITIALSTATE + "/Home/headTop";//首页宝爸宝妈 已更新
    public static final String HEAD_IMG = INITIALSTATE + "/Home/headimg";//精灵出生证头像 已更新

    //------------- 封面音频 -----------------
    public static final String HOME_BOOTPAGE = INITIALSTATE + "/Home/bootPage";//封面音频

    //------------- 首页知识 ----------------
    public static final String HOME_PARENTING = INITIALSTATE + "/home/Parenting";//文章详情
    /**
     * Uses a lowercase /home, as HOME_PARENTING and HOME_LOVE do, while most home entries use
     * /Home. Keep each path's case as written.
     */
    public static final String HOME_FITFSWITH = INITIALSTATE + "/home/fitfswith";//备孕／孕育

    //------------- 首页备孕十问 ----------------
    public static final String HOME_TEXT_OLD = INITIALSTATE + "/Home/is_select";//上次选的是什么状态
    /**
     * The reminder entries are numbered by their paths, not by their position here. HOME_TEXT is
     * list three, HOME_TEXTTWO list two and HOME_TEXT_ONE list one. The detail entries follow
     * suit, with remindDetail serving the first list without a number in its path.
     */
    public static final String HOME_TEXT = INITIALSTATE + "/Home/remindListThree";//第三个题目
    public static final String HOME_TEXTTWO = INITIALSTATE + "/Home/remindListTwo";//第二个题目
    public static final String HOME_TEXT_ONE = INITIALSTATE + "/Home/remindListOne";//第一个题目
    public static final String HOME_TEXT_ONE_DETAIL = INITIALSTATE + "/Home/remindDetail";//是否进入孕育 反馈
    public static final String HOME_TEXT_DETAIL = INITIALSTATE + "/Home/remindThreeDetail";//第三个题目
    public static final String HOME_TEXT_DETAILTWO = INITIALSTATE + "/Home/remindTwoDetail";//第二个题目
    public static final String HOME_TEXT_TIME = INITIALSTATE + "/Home/is_select_time";//上次选择时间

    //------------- 首页 首次打开 宝爸宝妈 ----------------
    public static final String HOME_HOMEPAGE = INITIALSTATE + "/Home/homePage";//首页宝爸宝妈
    public static final String HOME_HOMEBROADCAST = INITIALSTATE + "/Home/homeBroadcast";//首页直播
    public static final String HOME_HOMEEXPERT = INITIALSTATE + "/Home/homeExpert";// 首页专家
    /**
     * Ends in a path segment with no trailing slash, unlike GOODSLIST and SHOPPING_FRIENDSHTML,
     * which end with one. Anything appended by a caller joins directly onto that final segment as
     * written.
     */
    public static final String FOOD_WEB_VIEW = INITIALSTATE + "/FriendsHtml/fooDetails/eat_id";//食物海报
    public static final String FOOD_ALL_WEB_VIEW = INITIALSTATE + "/FriendsHtml/foodClassDetail/food_id";//食物seo


    public static final String HOME_TODAYLIST = INITIALSTATE + "/Home/getTodayList";//今日之蔻
    public static final String HOME_LOVE = INITIALSTATE + "/home/remind";//今日之蔻列表
    public static final String HOME_TODAY = INITIALSTATE + "/Home/getToday";//今日之蔻金币
    public static final String PARENT_WEEK = INITIALSTATE + "/Home/parentinglist";//育儿周末助手
    public static final String PARENTION_LIST = INITIALSTATE + "/Home/parentionListAll";//育儿周末助手列表
    public static final String PARENTION_CONTENT = INITIALSTATE + "/Home/parentionContent";//育儿周末助手列表内容
    public static final String PARENTION_LINK = INITIALSTATE + "/Home/parentionLink";//育儿周末助手列表URL
    public static final String HOME_PREPARETOP = INITIALSTATE + "/Home/prepareTop";//备孕首页头部
    /**
     * Resolves to the same /Home/prepareTop address as HOME_PREPARETOP. The two constants share
     * one endpoint under different names.
     */
    public static final String HOME_PREPARE = INITIALSTATE + "/Home/prepareTop";//宝爸宝妈备孕


    public static final String HOME_IMAGE = INITIALSTATE + "/Home/homeLinks";//宝爸宝妈轮播图  已更新
    public static final String HOME_BABY = INITIALSTATE + "/Home/homeBayerHeat";//宝爸宝妈多彩成长
    //------------- 首页分类 ----------------
    public static final String CHECK_IN = INITIALSTATE + "/Home/checkIn";//签到
    public static final String IS_CHECK_IN = INITIALSTATE + "/Home/isCheckIn";//是否可以签道
    public static final String GET_REMIND = INITIALSTATE + "/DirectSeeding/getRemind";//是否当日第一次登陆

    public static final String MAIN_SEARCH = INITIALSTATE + "/Home/TotalSearch";

    /**
     * GETHOMEDISPLAY and GETHOMEDISPLAY1 share the path /index/goods/getHomeDisplay on two hosts
     * unrelated to INITIALSTATE. ALIGOODS/ALIGOODS1 and GOODSLIST/GOODSLIST1 follow the same
     * pairing, and nothing in this class chooses between the members of a pair.
     */
    public static final String GETHOMEDISPLAY = "http://jst.bjyflkj.com/index/goods/getHomeDisplay";

    public static final String GETHOMEDISPLAY1 = "http://guowenwen.bjyflkj.com/index/goods/getHomeDisplay";



    public static final String ALIGOODS = "http://jst.bjyflkj.com/index/goods/index";//商品首页

    public static final String ALIGOODS1 = "http://guowenwen.bjyflkj.com/index/goods/index";//商品首页



    /**
     * Ends with /id/, so a value appended directly becomes the id segment. For example, appending
     * "5" gives an address ending in /goodsList/id/5. GOODSLIST1 behaves the same on its host.
     */
    public static final String GOODSLIST = "http://jst.bjyflkj.com/index/goods/goodsList/id/";//限时抢购更多

    public static final String GOODSLIST1 = "http://guowenwen.bjyflkj.com/index/goods/goodsList/id/";//限时抢购更多




    public static final String PING_CHARGEORDER = INITIALSTATE + "/Ping/chargeOrder";




    //----------------- 修改密码

    public static final String MODIFY_PWD = INITIALSTATE + "/User/modifyPassword";

    public static final String GET_FOOD_IMG = INITIALSTATE + "/Gadget/foodImg";//自定义食物
    public static final String CHECK_VERSON = INITIALSTATE + "/User/editionNumber";//版本检查

    //----------------- 精灵社区

    public static final String FRIENDS_PERSONALIST = INITIALSTATE + "/friends/personaList";//社区个性新鲜人列表
    public static final String FRIENDS_PERSONAL = INITIALSTATE + "/friends/personal";//FRIENDS_PERSONAL 精灵个人主页
    public static final String FRIENDS_FOLLOW = INITIALSTATE + "/friends/follow";//FRIENDS_FOLLOW 关注
    public static final String FRIENDS_UNFOLLOW = INITIALSTATE + "/friends/unfollow";//取关
    public static final String FRIENDS_RANDFOLLOW = INITIALSTATE + "/friends/randFollow";//随机关注
    public static final String FRIENDS_TOPICLIST = INITIALSTATE + "/friends/topicList";//话题列表
    public static final String FRUM_POST_CARD = INITIALSTATE + "/friends/doSupport";//主题点赞
    /**
     * Go by the paths rather than the field names. FRUM_POST_CARD points at doSupport and this one
     * at addPost, as their comments say.
     */
    public static final String FRUM_POINTPRAISE = INITIALSTATE + "/friends/addPost";//发帖子
    public static final String FRUM_PAY = INITIALSTATE + "/pay/listenPay";//支付回调
    /**
     * Holds the same path as FRUM_PAY but without the root. It equals FRUM_PAY only after
     * INITIALSTATE is put in front of it.
     */
    public static final String PAY_LISTENPAY = "/pay/listenPay";//支付回调
    public static final String USER_BINDINGMOBILE = INITIALSTATE + "/user/bindingMobile";//绑定手机号
    public static final String USER_BINDINGQQWEIXIN = INITIALSTATE + "/user/bindingQqWeiXin";//绑定QQ微信
    public static final String FRIENDS_DETAIL = INITIALSTATE + "/friends/detail";//话题帖子列表详情
    public static final String FRIENDS_TALENTPASTE = INITIALSTATE + "/friends/talentPaste";//发表列表
    public static final String FRIENDS_TREASUREMOMSEARCH = INITIALSTATE + "/friends/treasureMomSearch";//宝妈搜索


    public static final String FRUM_UP = INITIALSTATE + "/friends/bayerIsche";
    public static final String FRUM_HOT = INITIALSTATE + "/friends/bayerHeat";
    public static final String FRUM_POST_CLASS = INITIALSTATE + "/friends/getWeiboTopic";
    public static final String ADMIN_LIST = INITIALSTATE + "/QiniuDirectSeeding/Administrators";//房间管理员
    public static final String BANNEd_LIST = INITIALSTATE + "/QiniuDirectSeeding/GetBannedList";//禁言列表
    public static final String BUY_AGAIN = INITIALSTATE + "/Shopping/getBuyAgain";//再次购买



    /**
     * Ends with a slash, so whatever a caller appends becomes the next path segment under
     * buyDetail.
     */
    public static final String SHOPPING_FRIENDSHTML = INITIALSTATE + "/FriendsHtml/buyDetail/";//详情网页展示
    public static final String FRIENDS_PUSHTOPICS = INITIALSTATE + "/friends/pushTopics";//美妈生活馆发帖
    public static final String FRIENDS_PUSHTOPICS_OPTIMIZE = INITIALSTATE + "/friends/pushTopicsOptimize";//美妈生活馆发帖
    public static final String FRIENDS_GETCIRCLEIMAGE = INITIALSTATE + "/friends/getCircleImage";
    /**
     * Holds a path only, with no INITIALSTATE in front, like the answers block further down. Used
     * alone it is not a complete address.
     */
    public static final String ANSWERS_FACEBOOK = "/answers/facebook/";//给问题（文章）点赞值
    public static final String FRIENDS_ADDREPORT = INITIALSTATE + "/friends/addReport";//给问题（文章）评论
    public static final String FRIENDS_GETCITY = INITIALSTATE + "/friends/getCity";//跳转发帖地点
    public static final String FRIENDS_GETSTICK = INITIALSTATE + "/friends/getStick";//最新置顶
    /**
     * Points at the same answers/classification path as ANSWERS, but as a complete literal with
     * type=1 written into it. Any other type would need ANSWERS or a new entry.
     */
    public static final java.lang.String MOM_QUESTION_CLASSIFICATION = "http://api.bmqapp.com/app/answers/classification/type=1";


    public static final String SMS_SMSREGISTER = INITIALSTATE + "/Sms/smsRegister";//短信获取
    public static final String DETAIL_DAIHUIDA = INITIALSTATE + "/MyCenter/toAnswer";//代回答详情
    /**
     * From here through ANSWERS_QINIU_GETDOWNLOADURL the entries hold paths without a root. Most
     * end with a slash so a segment can follow; ANSWERS_SPECIALIST does not. Joined to
     * INITIALSTATE, ANSWERS_DETAILS gives INITIALSTATE followed by /answers/details/ and then the
     * appended part.
     */
    public static final String FRIENDS_CIRCLEFRIENDS = "/friends/circleFriends/";//圈友
    public static final String ANSWERS = "/answers/classification/";//话题
    public static final String ANSWERS_QUESTIONS = "/answers/questions/";//话题问题
    public static final String ANSWERS_LISTS = "/answers/lists/";//话题列表
    public static final String ANSWERS_EXPERT = "/answers/expert/";//专家
    public static final String ANSWERS_EXPERTLIST = "/answers/expertList/";//专家团队
    public static final String ANSWERS_DETAILS = "/answers/details/";//问题详情
    public static final String ANSWERS_ANSWER = "/answers/answer/";//回答
    public static final String ANSWERS_POPULARCLASS = "/answers/popularClass/";//话题跳转的类
    public static final String ANSWERS_POINTPRAISE = "/answers/pointPraise/";//我要提问－话题
    public static final String ANSWERS_EXPERTDETAILS = "/answers/expertDetails/";//专家
    public static final String ANSWERS_BINDING = "/answers/binding/";//话题绑定
    public static final String ANSWERS_EXPERTSURFACE = "/answers/expertSurface/";
    public static final String ANSWERS_SPECIALIST = "/answers/specialist";//擅长领域

    public static final String ANSWERS_QINIU_GETDOWNLOADURL = "/qiniu/getDownloadUrl/";


    /**
     * Unlike the bare answers paths just above, the two search entries already include
     * INITIALSTATE, so prefixing them again would double the root.
     */
    public static final String ANSWERS_SEARCH = INITIALSTATE + "/answers/answerSearch";//问答搜索
    public static final String ANSWERS_SEARCH_HOT = INITIALSTATE + "/answers/keyWord";//问答热字搜索

    public static final String CONNECTION_US = INITIALSTATE + "/FriendsHtml/contactUs";//联系我们

    public static final String BABY_HEIGHT_WEIGHT = INITIALSTATE + "/Gadget/recordElevation";//获得身高体重列表
    public static final String ADD_BABY_HEIGHT_WEIGHT = INITIALSTATE + "/Gadget/recordElevationAdd";//增加身高体重列表
    public static final String GET_HEIGHT_WEIGHT_DATA = INITIALSTATE + "/Gadget/graphData";//获得身高体重坐标数据

    public static final String GET_MONTHER_WEIGHT_DATA = INITIALSTATE + "/Gadget/recordChart";//获得妈妈孕期体重坐标数据
    public static final String GET_MONTHER_HISTORY_DATA = INITIALSTATE + "/Gadget/recordChartDot";//获得妈妈孕期看信息


    //直播接口
    public static final String DIRECTSEEDING_WAVECLASS = INITIALSTATE + "/DirectSeeding/waveClass";//关注巴栗直播间
    /**
     * Several live entries come in pairs, an older path and a new-prefixed one, such as
     * waveClass/newWaveClass and liveBroadcast/newLiveBroadcast. Both members of each pair stay
     * defined, so check which one a caller reads before changing either.
     */
    public static final String DIRECTSEEDING_NEWWAVECLASS = INITIALSTATE + "/DirectSeeding/newWaveClass";//关注巴栗直播间
    public static final String DIRECTSEEDING_UNLIVECOLLECTION = INITIALSTATE + "/DirectSeeding/unliveCollection";//取消直播收藏
    public static final String DIRECTSEEDING_LIVECOLLECTION = INITIALSTATE + "/DirectSeeding/liveCollection";//直播收藏
    public static final String DIRECTSEEDING_COLLECTIONSTATUS = INITIALSTATE + "/DirectSeeding/collectionStatus";//是否收藏
    public static final String DIRECTSEEDING_HISTORYPLAYBACK = INITIALSTATE + "/DirectSeeding/historyPlayback";//历史回看
    public static final String DIRECTSEEDING_LIVEBROADCAST = INITIALSTATE + "/DirectSeeding/liveBroadcast";//未开播
    public static final String DIRECTSEEDING_NEWLIVEBROADCAST = INITIALSTATE + "/DirectSeeding/newLiveBroadcast";//未开播 更新
    public static final String DIRECTSEEDING_NEWLIVEDETAILSSEARCH = INITIALSTATE + "/DirectSeeding/newLiveDetailsSearch";//搜索 更新


    public static final String DIRECTSEEDING_NEWCOLUMNBROADCAST = INITIALSTATE + "/DirectSeeding/newColumnBroadcast";//视频更新


    public static final String NEWPUSHLIVE = INITIALSTATE + "/DirectSeeding/newPushLive";//互动更新



    public static final String DIRECTSEEDING_NEWIMAGEBROADCAST = INITIALSTATE + "/DirectSeeding/newImageBroadcast";//互动更新



    public static final String NEWLIVEDETAILS = INITIALSTATE + "/DirectSeeding/newLiveDetails";//直播互动



    public static final String NEWLIVEDETAILSADDREPLY = INITIALSTATE + "/DirectSeeding/newLiveDetailsAddReply";//直播互动发表评论



    public static final String NEWLIVEDETAILSREPLY = INITIALSTATE + "/DirectSeeding/newLiveDetailsReply";

    public static final String NEWLIVEDETAILSDELREPLY = INITIALSTATE + "/DirectSeeding/newLiveDetailsDelReply";//删除评论
    public static final String NEWLIVEDETAILSBANREPLY = INITIALSTATE + "/DirectSeeding/newLiveDetailsBanReply";//禁言评论

    /**
     * The diet group and the parent-child group below mirror each other: hot words, list, search
     * and type list in the same order. They differ only in the edible or capable part of each
     * path.
     */
    public static final String GADGET_HOTWORDS = INITIALSTATE + "/Gadget/hotwords";//热字搜索
    public static final String GADGET_EDIBLELIST = INITIALSTATE + "/Gadget/edibleList";//饮食列表
    public static final String GADGET_EDIBLESEARCH = INITIALSTATE + "/Gadget/edibleSearch";//饮食列表热字搜索
    public static final String GADGET_EDIBLETYPELIST = INITIALSTATE + "/Gadget/edibleTypeList";//饮食分类

    public static final String GADGET_CAPABLEHOTWORDS = INITIALSTATE + "/Gadget/capablehotwords";//亲子热字搜索
    public static final String GADGET_CAPABLELIST = INITIALSTATE + "/Gadget/capableList";//亲子
    public static final String GADGET_CAPABLESEARCH = INITIALSTATE + "/Gadget/capableSearch";//亲子列表热字搜索
    public static final String GADGET_CAPABLETYPELIST = INITIALSTATE + "/Gadget/capableTypeList";//亲子分类


    /**
     * From here to the end, entries spell out the root as literals instead of using INITIALSTATE,
     * so a change to INITIALSTATE does not reach any of them.
     */
    public static final String SOLID_FOOD_LIST = "http://api.bmqapp.com/app/Gadget/foodClassList";

    public static final String SOLID_FOOD_DETAIL = "http://api.bmqapp.com/app/Gadget/foodClassDetails";

    /**
     * Its path segment is written fooodSearch. That spelling is part of the address, so keep it
     * exactly when editing.
     */
    public static final String SOLID_FOOD_SEARCH = "http://api.bmqapp.com/app/Gadget/fooodSearch";


    public static final String GADGET_SELECTRECORDWEIGHT = "http://api.bmqapp.com/app/Gadget/selectRecordWeight";//查找宝宝体重

    public static final String GADGET_RECORDLIST = "http://api.bmqapp.com/app/Gadget/recordList";//辅食时间表

    public static final String GADGET_RECORDPWEIGHT= "http://api.bmqapp.com/app/Gadget/recordWeight";//录入体重列表

    public static final String GADGET_RECORDPROPOSAL= "http://api.bmqapp.com/app/Gadget/recordProposal";//添加该月建议

    public static final String GADGET_RECORDTODAY= "http://api.bmqapp.com/app/Gadget/recordToday";//辅食列表


    public static final String GADGET_RECORDEDIT= "http://api.bmqapp.com/app/Gadget/recordEdit";//编辑辅食

    /**
     * Like the other Gadget literals around it, this starts from the repeated root literal rather
     * than INITIALSTATE, and its path sits under Gadget even though its name begins with
     * SMALLUTILS.
     */
    public static final String SMALLUTILS_GADGET_BMODE= "http://api.bmqapp.com/app/Gadget/bMode";//宝妈助手弹框

    public static final String SMALLUTILS_GADGET_CYCLEDATA= "http://api.bmqapp.com/app/Gadget/cycleData";//宝妈助手月经


    public static final String LIVE_TYPE = "http://api.bmqapp.com/app/DirectSeeding/sowingStatus";//直播状态
    /**
     * Lives under the pay path, like FRUM_PAY, rather than under DirectSeeding where LIVE_TYPE
     * sits. The live feature therefore spans two server paths.
     */
    public static final String PAY_LIVEPAYMENT="http://api.bmqapp.com/app/pay/livePayment";//直播支付



    /**
     * The order entries are full literals as well. RETURN_GOOD_INFO and CANCEL_AFTER_PAY, like
     * AFTER_PAY near the top, use underscore paths (return_goods_info, cancel_return_goods), while
     * the others use camelCase, so copy each path exactly.
     */
    public static final String MY_ORDER_LIST = "http://api.bmqapp.com/app/Shopping/getOrderList";//获取订单列表

    public static final String RETURN_GOOD_INFO = "http://api.bmqapp.com/app/Shopping/return_goods_info";//返回售后订单信息 shopping/return_goods_info

    public static final String CANCEL_AFTER_PAY = "http://api.bmqapp.com/app/Shopping/cancel_return_goods";//取消售后

    public static final String ORDER_DETAIL = "http://api.bmqapp.com/app/Shopping/getOrderDetails";//获取订单详情

    /**
     * Despite the field name, this addresses cancelOrder under Shopping. Follow the path when
     * deciding which entry a call needs.
     */
    public static final String EDIT_ORDER = "http://api.bmqapp.com/app/Shopping/cancelOrder";//订单编辑

    public static final  String WULIU_DETAIL ="http://api.bmqapp.com/app/Shopping/queryExpress";//物流详情


}
