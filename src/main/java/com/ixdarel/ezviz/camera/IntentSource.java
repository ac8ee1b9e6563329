package com.ixdarel.ezviz.camera;

/**
 * Records where a scan intent came from. NONE covers any source not recognised.
 */
enum IntentSource {

    /** 应用程序内部的 ACTION_SCAN intent */
    NATIVE_APP_INTENT,

    /** 来自商品搜索链接 */
    PRODUCT_SEARCH_LINK,

    /** 从使用ZXING想内部进行分享的网页链接 */
    ZXING_LINK,

    /** 无法识别其它的 */
    NONE
    
   
}
