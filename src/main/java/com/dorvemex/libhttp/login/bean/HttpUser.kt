/*
 * Holds one sub-user's profile as mutable properties, all nullable except the two Long ids, which
 * default to 0.
 */
package com.dorvemex.libhttp.login.bean

/**
 *  app 子用户属性
 * */
class HttpUser {
    var subUserId: Long = 0
    var appUserId: Long = 0
    var nickname: String? = null
    var photo: String? = null
    var sex: Int? = null
    var birthday: String? = null
    var height: String? = null
    var weight: String? = null
    var heightUnit: String? = null
    var weightUnit: String? = null
    var createTime: String? = null
    var relation: String? = null
    var userFlag: Int? = null

    var weightGoalUnit: String? = null

    var weightGoal: String? = null

    constructor()

    /**
     * Sets only the sub-user id; every other field keeps its default of 0 or null.
     */
    constructor(subUserId: Long) {
        this.subUserId = subUserId
    }

    /**
     * Parameters follow declaration order except the last two: weightGoal comes before
     * weightGoalUnit here, so positional callers must pass the goal value first, then its unit.
     */
    constructor(
        subUserId: Long,
        appUserId: Long,
        nickname: String?,
        photo: String?,
        sex: Int?,
        birthday: String?,
        height: String?,
        weight: String?,
        heightUnit: String?,
        weightUnit: String?,
        createTime: String?,
        relation: String?,
        userFlag: Int?,
        weightGoal: String?,
        weightGoalUnit: String?
    ) {
        this.subUserId = subUserId
        this.appUserId = appUserId
        this.nickname = nickname
        this.photo = photo
        this.sex = sex
        this.birthday = birthday
        this.height = height
        this.weight = weight
        this.heightUnit = heightUnit
        this.weightUnit = weightUnit
        this.createTime = createTime
        this.relation = relation
        this.userFlag = userFlag
        this.weightGoalUnit = weightGoalUnit
        this.weightGoal = weightGoal
    }
}
