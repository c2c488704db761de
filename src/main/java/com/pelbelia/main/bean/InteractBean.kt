/*
 * Gson-mapped model of one interaction record. The coin record is kept untyped in coinrecord
 * because the server may send "false" instead of an object, and coinrecordT turns it into a typed
 * Coinrecord when it is read.
 */
package com.pelbelia.main.bean

import com.google.gson.Gson
import com.pelbelia.dynamic.bean.DynamicBean

class InteractBean {
    class Coinrecord {
        var nums: String = ""
        var total: String = ""


    }

    class GiftBean {
        var id: String = ""
        var type: String = ""
        var giftname: String = ""
        var needcoin: String = ""
        var gifticon: String = ""
        var list_order: String = ""
        var swftype: String = ""
        var swf: String = ""
        var swftime: String = ""
    }

    // The server sends "false" instead of an object when there is no record
    var coinrecordT: Coinrecord?=null
        get() {
            // Round-trips the raw value through Gson: a parsed object such as
            // {"nums":"3","total":"30"} becomes a Coinrecord with nums "3"; a boolean or string
            // false yields an empty Coinrecord.
            return if(coinrecord!!.toString() !="false"){
                Gson().fromJson (Gson().toJson(coinrecord),Coinrecord::class.java)
            }else{
                Coinrecord()
            }
        }
    var coinrecord: Any? = null
    var avatar: String =""
    var gift: GiftBean?=null
    var user_nickname: String =""
    var dynamic: DynamicBean?=null
    var addtime: String =""
    var iscom: String =""
    var commentid: String =""
}
