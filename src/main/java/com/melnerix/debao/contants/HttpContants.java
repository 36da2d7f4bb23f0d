/*
 * Holds the absolute URL strings that the app's HTTP calls go to. Most are built by appending a
 * controller and action path, such as Api/, User/, Join/ or Kuai/, to one shared base address. Two
 * entries are instead complete addresses on a separate host, where a query parameter picks the
 * server action. Interface fields are implicitly public, static and final, and each value joins
 * only constants, so every entry is a compile-time constant that callers read directly, as
 * CategoryFragment does with HttpContants.WARES_LIST.
 */
package com.melnerix.debao.contants;

public interface HttpContants {
    /**
     * Shared prefix for every entry below except protocol and fileUpload. It ends with a slash, so
     * each suffix is written without a leading one, and changing it moves all those endpoints
     * together. Java inlines constants like these into the classes that read them, so after a
     * change those classes must be recompiled.
     */
    String BASE_URL = "https://api.shop.example/";
    //web端接口
    String ABOUTUS= BASE_URL + "Api/AboutUs";
    /**
     * Not built from BASE_URL, so it keeps pointing at its own host when BASE_URL changes. The
     * server action is chosen by the action query parameter rather than by the path.
     */
    String protocol = "https://www.shop.example/tools/user.ashx?action=user_join_content";
    /**
     * Same pattern as protocol: a full address whose action query parameter selects the server
     * action, independent of BASE_URL.
     */
    String fileUpload = "https://www.shop.example/tools/user.ashx?action=public_img_upload";

    //首页
    String INDEXCOUPONS = BASE_URL + "Api/IndexCoupons";//首页优惠券
    String INDEXSECONDSKILL= BASE_URL + "Api/IndexSecondsKill";//秒杀
    String KILLBANNER= BASE_URL + "Api/KillBanner";
    String HOME_BANNER_URL= BASE_URL + "Api/IndexBannerList";//首页banner
    String HOME_TAB_URL=BASE_URL + "Api/IndexGoodsCategory";//首页tab
    String HOME_CAMPAIGN_URL=BASE_URL + "Api/IndexGoodsList";//首页商品列表

    //分类
    String WARES_LIST=BASE_URL + "Api/GoodsParentCategory";//分类一级
    /**
     * CategoryFragment sends a GET here with parent_id set to the id of the chosen first-level
     * category, and parses the data array as MainClassList items.
     */
    String WARES_LIST_T=BASE_URL + "Api/GoodsCategory";
    /**
     * Resolves to exactly the same address as WARES_LIST, so a request through either name reaches
     * one endpoint.
     */
    String WARES_LIST_IMG=BASE_URL + "Api/GoodsParentCategory";

    //商品
    String GOODS_DETAILSL=BASE_URL + "Api/GoodsDetails";//商品详情
    String HOTSEARCH= BASE_URL + "Api/HotSearch";//搜索热词
    String ADDSEARCH= BASE_URL + "Api/AddSearch";//新增搜索词
    String GOODSCOLLECTION= BASE_URL + "Api/GoodsCollection";//商品收藏
    String GOODSLIST= BASE_URL + "Api/GoodsList";//商品列表
    String GOODSSPECPRICE= BASE_URL + "Api/GoodsSpecPrice";//规格
    String GOODSSEARCHOPTIONSLIST= BASE_URL + "Api/GoodsSearchOptionsList";//搜索选项
    String GOODSCOMMENT= BASE_URL + "Api/GoodsComment";//商品评论
    String ADDGOODSCART= BASE_URL + "Api/AddGoodsCart";//加入购物车

    /**
     * These account entries hang directly off the base address under Sms/, VerifyCode/ and User/
     * rather than under Api/, so they follow BASE_URL but not the Api/ prefix used above.
     */
    String GET_CODE = BASE_URL + "Sms/Send";
    String CODE = BASE_URL + "VerifyCode/Create";
    String GET_TOKEN = BASE_URL + "Sms/Token";
    String GET_LOGIN= BASE_URL + "User/AppLogin";//登录
    String FULLREDUCTIONBANNER= BASE_URL + "Api/FullReductionBanner";//满减banner
    String FULLREDUCTIONGOODS= BASE_URL + "Api/FullReductionGoods";//满减商品
    String FULLREDUCTIONDETAIL= BASE_URL + "Api/FullReductionDetail";//满减详情
    String FULLREDUCTIONADDCART= BASE_URL + "Api/FullReductionAddCart";//加车
    String INVOICEDETAILS= BASE_URL + "Api/InvoiceDetails";//发票信息>根据主表开票id列表
    String INVOICEDEFAULT= BASE_URL + "Api/InvoiceDefault";//发票信息>默认开票id接口
    String ADDINVOICE= BASE_URL + "Api/AddInvoice";//发票信息>新增开票信息接口

    String COUPONSGENERAL= BASE_URL + "Api/CouponsGeneral";//优惠券>通用优惠券列表
    String COUPONSRECOMMENDED= BASE_URL + "Api/CouponsRecommended";//优惠券>推荐优惠券列表
    String COUPONSCATEGORY= BASE_URL + "Api/CouponsCategory";//优惠券>分类优惠券列表
    String FULLREDUCTIONORDERGOODS= BASE_URL + "Api/FullReductionOrderGoods";//满减购物流程>立即购买
    String ORDERCOUPONS= BASE_URL + "Api/OrderCoupons";//用户可用的优惠券
    String CARTCOUNT= BASE_URL + "Api/CartCount";//购物车>购物车根据用户id查找商品数量
    String COUPONSLIST= BASE_URL + "Api/CouponsList";//优惠券列表
    //购物流程
    String ORDERGOODS= BASE_URL + "Api/OrderGoods";//购物流程>立即购买
    String APPFULLREDUCTIONSAVEORDER= BASE_URL + "Api/AppFullReductionSaveOrder";//满减购物流程>生成满减订单
    String APPSAVEORDER= BASE_URL + "Api/AppSaveOrder";//购物流程>生成订单
    //秒杀购物流程
    String APPSECONDSKILLSAVEORDER= BASE_URL + "Api/AppSecondsKillSaveOrder";//秒杀购物流程>生成秒杀订单
    String SECONDSKILLADDCART= BASE_URL + "Api/SecondsKillAddCart";//秒杀商品>加车
    String SECONDSKILLCANCELRESERVATION= BASE_URL + "Api/SecondsKillCancelReservation";//秒杀商品>取消预约
    String SECONDSKILLDETAIL= BASE_URL + "Api/SecondsKillDetail";//秒杀商品>详情
    String SECONDSKILLGOODS= BASE_URL + "Api/SecondsKillGoods";//秒杀商品列表
    String SECONDSKILLORDERGOODS= BASE_URL + "Api/SecondsKillOrderGoods";//秒杀购物流程>立即购买
    String SECONDSKILLRESERVATION= BASE_URL + "Api/SecondsKillReservation";//秒杀商品>预约
    String SECONDSKILLTIMES= BASE_URL + "Api/SecondsKillTimes";//秒杀场次接口

    //开通
    String JOININFO= BASE_URL + "User/JoinInfo";
    String USERPROMOTEUSER= BASE_URL + "User/UserPromoteUser";
    String POINTLOG= BASE_URL + "User/PointLog";//积分日志
    String SIGNINPOINT= BASE_URL + "User/SignInPoint";//签到
    String JOINCOMMISSIONRECORD= BASE_URL + "User/JoinCommissionRecord";//积米交易记录
    String JOINWITHDRAWALRECORD= BASE_URL + "User/JoinWithdrawalRecord";//积米提现记录
    String JOINWITHDRAWAL= BASE_URL + "User/JoinWithdrawal";//积米提现
    String USERCOUPONLIST= BASE_URL + "User/UserCouponList";//我的优惠券
    String RECEIVECOUPON= BASE_URL + "User/ReceiveCoupon";//领取优惠券
    String USERSAVEWITHDRAW= BASE_URL + "User/UserSaveWithdraw";//保存提现账户
    String USERWITHDRAWDETAIL= BASE_URL + "User/UserWithdrawDetail";
    String USERINCOMEDETAIL= BASE_URL + "User/UserIncomeDetail";//获取收益详细
    String JOINREGISTERED= BASE_URL + "User/JoinRegistered";//注册
    //收货地址
    String ADDRESSADDOREDIT= BASE_URL + "User/AddressAddOrEdit";//新增或修改一个地址
    /**
     * ADDRESSDEFAULT and ADDRESSSETDEFAULT are two distinct paths, AddressDefault and
     * AddressSetDefault, so choosing one over the other reaches a different server action.
     */
    String ADDRESSDEFAULT= BASE_URL + "User/AddressDefault";//设置默认地址
    String ADDRESSDELETE= BASE_URL + "User/AddressDelete";//删除一个地址
    String ADDRESSINFO= BASE_URL + "User/AddressInfo";//获取一个地址详情
    String ADDRESSLIST= BASE_URL + "User/AddressList";//获取地址列表
    String ADDRESSSETDEFAULT= BASE_URL + "User/AddressSetDefault";//设置默认收获地址
    String CONFIG= BASE_URL + "Api/Config";

    String HELPLIST= BASE_URL + "User/HelpList";//帮助列表
    String BACKORDER= BASE_URL + "User/BackOrder";//订单退款

    String ADVICE= BASE_URL + "User/Advice";//意见添加
    String UPDATEUSERINFO= BASE_URL + "User/UpdateUserInfo";//保存用户资料
    //购物车
    String USERALLCARTDELETE= BASE_URL + "User/UserAllCartDelete";//购物车>删除所有商品
    String USERCARTDELETE= BASE_URL + "User/UserCartDelete";//购物车>删除一条或者多条商品
    String USERCARTLIST= BASE_URL + "User/UserCartList";//购物车>商品列表
    String USERCARTUPDATEALLSELECTED= BASE_URL + "User/UserCartUpdateAllSelected";//购物车>是否全部选中
    String USERCARTUPDATEQUANTITY= BASE_URL + "User/UserCartUpdateQuantity";//购物车>更新一条商品的购买数量
    String USERCARTUPDATESELECTED= BASE_URL + "User/UserCartUpdateSelected";//购物车>更新一条商品是否选中
    String COLLECTIONDELETE= BASE_URL + "User/CollectionDelete";//删除收藏
    String DELETEORDER= BASE_URL + "User/DeleteOrder";//删除订单
    String COLLECTIONLIST= BASE_URL + "User/CollectionList";//收藏列表

    //订单
    String USERORDERAFTERSALESGOODS= BASE_URL + "User/UserOrderAfterSalesGoods";//售后商品
    String USERORDERAPPAGAINPAYMENT= BASE_URL + "User/UserOrderAppAgainPayment";//再次支付>根据主订单编号获取订单数据进行支付
    String USERORDERCLEAR= BASE_URL + "User/UserOrderClear";//售后详情回收站>根据主表订单编号删除订单或售后
    String USERORDERDETAILS= BASE_URL + "User/UserOrderDetails";//订单详情>根据主表订单编号获取订单数据
    String USERORDEREXPRESS= BASE_URL + "User/UserOrderExpress";//物流详情
    String USERORDERLIST= BASE_URL + "User/UserOrderList";//订单列表>获取不同状态的订单列表
    String USERORDERREFUND= BASE_URL + "User/UserOrderRefund";//提交售后申请>根据订单编号，用户id为订单进行售后
    String USERORDERREFUNDDETAILS= BASE_URL + "User/UserOrderRefundDetails";//售后详情>根据主表售后id获取售后数据
    String USERORDERREFUNDGOODS= BASE_URL + "User/UserOrderRefundGoods";//订单的售后列表商品>根据主订单编号获取子订单列表
    String USERORDERREFUNDOPTION= BASE_URL + "User/UserOrderRefundOption";//售后进度>根据主表售后ID获取售后进度
    String USERORDERSAVECOMMENT= BASE_URL + "User/UserOrderSaveComment";//保存评论>根据订单编号保存订单评论
    String USERORDERSUCCESS= BASE_URL + "User/UserOrderSuccess";//完成订单>根据主表订单编号确认收货
    String USERMESSAGEALLREAD= BASE_URL + "User/UserMessageAllRead";//消息全部已读
    String USERMESSAGELIST= BASE_URL + "User/UserMessageList";//消息列表>根据用户id获取消息列表
    String USERMESSAGEREAD= BASE_URL + "User/UserMessageRead";//消息已读>根据主表消息id
    String USERINFO= BASE_URL + "User/UserInfo";//我的

    //云客源
    String ORDERLIST= BASE_URL + "Join/OrderList";//订单列表查询
    String DELIVERYORDER= BASE_URL + "Join/DeliveryOrder";//订单签收
    String ORDERLOGISTICS= BASE_URL + "Kuai/OrderLogistics";//根据物流单号查询快递信息

}
