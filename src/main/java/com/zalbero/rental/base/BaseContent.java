/*
 * Holds the server endpoints, build switches and image URL resolution. Each request URL appends an
 * api.php query, with a module name and version, to mBaseUrl. getCompleteImageUrl turns relative
 * image paths from responses into absolute URLs against imgBaseUrl. The nested Constants class
 * holds compile-time flags for release mode, informal toasts and logging.
 */
package com.zalbero.rental.base;

import android.text.TextUtils;

/**
 * 标识区分是测试环境还是生产环境
 */
public class BaseContent {
    /**
     * Only static constant fields live here; as compile-time constants they are inlined where
     * used, so callers must be recompiled when a value changes.
     */
    public class Constants {
        public static final boolean IS_OFFICIAL = true;  //发布正式平台时为true,开发时为false
        public static final boolean DEFAULT_TOAST = true;  //显示非正式消息
        public static final boolean DEBUGLEVEL = true;  //打开log的开关
    }
    //正式地址
    public static final String mBaseUrl = "https://server.example/";
    /**
     * Image paths resolve against this base rather than mBaseUrl, even though both hold the same
     * value.
     */
    public static final String imgBaseUrl = "https://server.example/";
    /**
     * Each endpoint picks a module with m and a version with v, and because the parts are constant
     * expressions the whole string is folded at compile time.
     */
    public static final String LOGIN = mBaseUrl + "api.php?m=login&v=1.1";
    public static final String SCREEN_CONTENT = mBaseUrl + "api.php?m=news.contents&v=1.1";
    //发送验证码
    public static final String SEND_PCODE = mBaseUrl + "api.php?m=login.send_pcode&v=1.1";
    //注册
    public static final String REGISTER = mBaseUrl + "api.php?m=login.register&v=1.1";
    //首页广告
    public static final String BANNER_AD = mBaseUrl + "api.php?m=data.ad&v=1.1";
    //首页房车
    public static final String CARS_HOMES = mBaseUrl + "api.php?m=car&v=1.1";
    //发现列表更多
    public static final String MAIN_FIND_MORE = mBaseUrl + "api.php?m=news.more&v=1.1";
    //发现列表
    public static final String MAIN_FIND = mBaseUrl + "api.php?m=news.newsInfo&v=1.1";
    //获取文章类型
    public static final String GET_CONTENT_LIST = mBaseUrl + "api.php?m=news.newsList&v=1.1";
    //筛选品牌数据
    public static final String CARS_SCREEN = mBaseUrl + "api.php?m=data.brand&v=1.1";
    //房车列表
    public static final String CARS_LIST = mBaseUrl + "api.php?m=car.carlist&v=1.1";
    //房车详情
    public static final String CARS_DETAILS = mBaseUrl + "api.php?m=car.cardetail&v=1.1";
    //查看评论
    public static final String GET_COMMENT_LIST = mBaseUrl + "api.php?m=news.commentList&v=1.1";
    //收藏&取消
    public static final String HANDLE_COLLECT = mBaseUrl + "api.php?m=my.iscollection&v=1.1";
    //我的收藏
    public static final String MY_COLLECT = mBaseUrl + "api.php?m=my.collection&v=1.1";
    //发表评论
    public static final String GO_COMMENT = mBaseUrl + "api.php?m=news.comment&v=1.1";
    //获取服务规则列表
    public static final String GET_SERVICERULE_LIST = mBaseUrl + "api.php?m=news.service&v=1.1";
    //获取服务规则详情
    public static final String GET_SERVICERULE_DETAILS = mBaseUrl + "api.php?m=news.servicedetail&v=1.1";
    //客车预定
    public static final String CARS_RESERVE = mBaseUrl + "api.php?m=car.selectcar&v=1.1";
    //订单列表
    public static final String ORDER_LIST = mBaseUrl + "api.php?m=order.orderList&v=1.1";
    //订单详情
    public static final String OREDE_DETAILS = mBaseUrl + "api.php?m=order.orderDetail&v=1.1";
    //申诉账单
    public static final String APPEAL_ACCOUNT = mBaseUrl + "api.php?m=order.settlement&v=1.1";
    //身份认证
    public static final String GO_CERTIFIED = mBaseUrl + "api.php?m=my.identification&v=1.1";
    //申请驾驶证
    public static final String GO_DRIVERCERTIFIED = mBaseUrl + "api.php?m=my.driver&v=1.1";
    //获取城市列表 (area_all)
    public static final String GET_AREA_LIST = mBaseUrl + "api.php?m=linkage.all&v=1.1";
    //申请会员卡
    public static final String APPLY_VIP_CARD = mBaseUrl + "api.php?m=my.membercard&v=1.1";
    //绑定会员卡
    public static final String BIND_VIP_CARD = mBaseUrl + "api.php?m=my.bindcard&v=1.1";
    //获取用户个人信息
    public static final String GET_PERSONAL_INFO = mBaseUrl + "api.php?m=my.personInfo&v=1.1";
    //更改个人信息(晒图)
    public static final String GO_UPDATE_PERSONAL_INFO = mBaseUrl + "api.php?m=my.updatePersonInfo&v=1.1";
    //上传文件
    public static final String GO_UPLOAD_FILE = mBaseUrl + "kindeditor/php/uploadApi.php?mode=1&v=1.1";
    //我的钱包
    public static final String MY_WALLET_MONEY = mBaseUrl + "api.php?m=my.payments&v=1.1";
    //充值列表
    public static final String RECHARGE_LIST = mBaseUrl + "api.php?m=data.deposit&v=1.1";
    //充值、开通表会员
    public static final String GET_VIP_STATE = mBaseUrl + "api.php?m=pay.order&v=1.1";
    //微信支付生成预付款id
    public static final String PAY_WECHAT = mBaseUrl + "api.php?m=pay.wechatPrepay&v=1.1";
    //支付宝支付
    public static final String PAY_ALI = mBaseUrl + "api.php?m=pay.alipay&v=1.1";
    //会员详情
    public static final String GET_VIP_DETAILS = mBaseUrl + "api.php?m=my.vipdetail&v=1.1";
    //系统消息
    public static final String GET_MESSAGE_LIST = mBaseUrl + "api.php?m=my.systems&v=1.1";
    //系统消息详情
    public static final String GET_MESSAGE_DETAILS = mBaseUrl + "api.php?m=my.systemsdetail&v=1.1";
    //H5链接
    public static final String GO_HTML5 = mBaseUrl + "api.php?m=h5&v=1.1";
    //营地
    public static final String CARS_CAMPING = mBaseUrl + "api.php?m=news.camping&v=1.1";
    //版本更新
    public static final String VERSIONS_UPDATE = mBaseUrl + "api.php?m=data.visionUpdate&v=1.1";
    //提交意见反馈
    public static final String GO_FEEDBACK = mBaseUrl + "api.php?m=my.advice&v=1.1";
    //上传日志文件
    public static final String GO_UPLOAD_LOG = mBaseUrl + "/kindeditor/php/uploadApi.php?mode=4&v=1.1";
    //申请退款
    public static final String REFUND_MONEY = mBaseUrl + "api.php?m=order.refund&v=1.1";
    //获取城市id
    public static final String GET_CITYID = mBaseUrl + "api.php?m=linkage.cityID&v=1.1";
    //获取底部四个按钮
    public static final String HOME_BUTTON = mBaseUrl + "api.php?m=data.indexIcon";
    //重置登录密码
    public static final String RESET_PASSWORD = mBaseUrl + "api.php?m=login.resetPassword&v=1.1";

    //无事件页面默认索引
    public static final int FIRST = -1;
    /**
     * FIRST and SECOND are negative, so they fall outside any zero-based index range.
     */
    public static final int SECOND = -2;

    /**
     * 获取全路径的图片URL
     * @param url 图片的相对路径
     * @return 完整的图片URL
     */
    public static String getCompleteImageUrl(String url) {
        // Null or empty input returns an empty string rather than the bare base URL.
        if (TextUtils.isEmpty(url)){
            return "";
        }

        // Any value starting with http, including https, counts as absolute and is returned as is.
        if (url.startsWith("http")){
            return url;
        }
        // No separator is inserted because imgBaseUrl already ends with a slash; for example,
        // uploads/a.jpg becomes imgBaseUrl followed by uploads/a.jpg.
        return imgBaseUrl+url;
    }
}
