package com.lorvaria.cleaner.data

/** The backend's membership answer, and whether its clean threshold is on. */
class VipBean {
    var isMember: Boolean = false
    var permanentMember: Boolean = false
    var isThresholdStatus: Boolean = false
}
