/*
 * Holds a product's optional display settings: an ebook link, a theme, rotating background images,
 * social media links, and the brand, loading ad, about-us, guide page and recommendation sections.
 * Several sections have separate provider (Cid) and store manager (Vid) switches, and nested
 * values use BgImgConfig, SocialMediaConfig and AboutUsText.
 */
package com.dorvemex.libdatabase.bean

/**
 * Every parameter has a default (0 for Int, null otherwise), so partial data still builds an
 * instance; recommendInfo is the only var, so only it can change afterwards.
 */
data class ProductExtraConfig(
        val bluetoothCheck : Int = 0,
        val ebookId : Int = 0,
        val ebookUrl : String ?= null,//电子书地址
        val themeNo : String ?= null,//主题
        val bgImgStatus : Int = 0,//是否启用图片轮播
        val bgImgJson: List<BgImgConfig>?= null,//图片地址
        val socialMediaJson: List<SocialMediaConfig>?= null,//社交媒体

        val brandStatusOfCid : Int = 0 ,//品牌提供者启用开关
        val brandStatusOfVid : Int = 0 ,//品牌店长启用开关
        val brandAdminImgUrl :String ?= null,//品牌提供者图片
        val brandManagerImgUrl :String ?= null,//品牌店长图片
        val brandPositionX :String ?= null,//品牌提供者X坐标
        val brandPositionY :String ?= null,//品牌提供者Y坐标
        val brandSize : String ?= null,//品牌提供者品牌图片大小像素

        val loadingStatusOfCid : Int = 0 ,//广告提供者启用开关
        val loadingStatusOfVid : Int = 0 ,//广告店长启用开关
        val loadingImgUrl :String ?= null,//广告提供者图片


        val aboutUsStatusOfCid : Int = 0 ,//关于我们提供者启用开关
        val aboutUsStatusOfVid : Int = 0 ,//关于我们店长启用开关
        val aboutUsLogoUrl :String ?= null,//关于我们提供者logo
        val aboutUsTxt : AboutUsText ?= null,//关于我们提供者文字
        val guidePageStatusOfCid : Int = 0 ,//引导页提供者启用开关
        val guidePageStatusOfVid : Int = 0 ,//引导页店长启用开关
        val recommendStatusOfCid : Int = 0 ,//推荐动态提供者启用开关
        var recommendInfo : String ?= null //推荐动态信息


){

}
