package com.dorvemex.libhttp.custom.bean

/**
 * pid, cid and vid default to 0 while the other fields default to null. A missing id therefore
 * reads as 0, not as absent.
 */
class CustomizeInfoHttp {
    var bindIcon: String? = null //手机、手表配对图标
    var createTime: Long? = null //创建时间
    var updateTime: Long? = null //修改时间
    var pid: Int = 0 //产品id
    var aboutUsLogoUrl: String? = null //关于我们logo
        /**
         * Fields with a private setter can only be read from outside this class.
         */
        private set
    var aboutUsStatusOfVid: Int? = null //关于我们logo vid
        private set
    var aboutUsStatusOfCid: Int? = null //关于我们logo cid
        private set
    var aboutUsTxt: String? = null //关于我们 内容
        private set
    /**
     * Brand position and size are strings and must be parsed before use as numbers.
     */
    var brandPostionX: String? = null //品牌标识位置 x
        private set
    var brandPostionY: String? = null //品牌标识位置 y
        private set
    var brandStatusOfVid: Int? = null //品牌标识 vid
        private set
    var brandStatusOfCid: Int? = null //品牌标识 cid
        private set
    var brandManagerImgUrl: String? = null //品牌标识 项目管理画面的标识图片
        private set
    var brandAdminImgUrl: String? = null //品牌标识 管理端的标识图片
        private set
    var brandSize: String? = null //品牌标识 尺寸
        private set
    var bgImgStatus: Int? = null //背景图 状态（0默认、1定制）
    var bgImgJson: String? = null //背景json 内容
    var bluetoothCheck: Int? = null //配对模式（0双向、1单向）
    var cid: Int = 0 //公司id
    var guidePageStatusOfVid: Int? = null //使用教程 vid
        private set
    var guidePageStatusOfCid: Int? = null //使用教程 cid
        private set
    var icon: String? = null //图标地址
    var loadingImgUrl: String? = null //启动页URL
        private set
    var loadingStatusOfVid: Int? = null //启动页vid
        private set
    var loadingStatusOfCid: Int? = null //启动页cid
        private set
    var vid: Int = 0 //运营商id
    var recommendStatusOfCid: Int? = null //推荐商品状态 公司
        private set
    var name: String? = null //名称
    var ebookUrl: String? = null //说明书 URL
    var ebookId: Int? = null //说明书 ID
    var buyLink: String? = null //购买链接
    var buyFaq: String? = null //购买FAQ
    var buyEmail: String? = null //购买邮箱
    var buyTelPhone: String? = null //购买电话
    var socialMediaJson: String? = null //社媒JSON数据
    var themeNo: String? = null //当前主题
}
