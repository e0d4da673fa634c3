/*
 * Holds the object nested in PolicyInfoModel.obj; fields default to 0 or empty strings.
 */
package com.torravia.camera.photo.entity

/**
 * @param pageUrl  隐私协议引导页网页链接地址
 */
class PolicyInfoObjModel {
    var id: Int = 0
    var privUid: String = ""
    var privContent: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var channelType: String = ""
    var pageUrl: String = ""
    var createDate: String = ""

    override fun toString(): String {
        // Only pageUrl is printed, not the other fields.
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
