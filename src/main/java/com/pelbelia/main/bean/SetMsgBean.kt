/*
 * Plain holder of four Int fields, each defaulting to zero.
 */
package com.pelbelia.main.bean

class SetMsgBean {
    var turncom: Int = 0
    var turndyn: Int = 0
    var turnlike: Int = 0
    var turnrew: Int = 0
}
