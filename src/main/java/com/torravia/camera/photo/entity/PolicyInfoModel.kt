package com.torravia.camera.photo.entity

/**
 * @param code  接口返回的状态码;
 * @param msg  接口返回的描述信息;
 * @param obj  接口返回的隐私协议引导页对象信息
 */
class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    /**
     * Never null; defaults to an empty object so callers can read fields without a null check.
     */
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
