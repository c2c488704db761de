/*
 * Holds one room user's UserBean plus add, option and position.
 */
package com.pelbelia.main.bean

import com.pelbelia.common.bean.UserBean

class RoomUser {
    var add = false
    var option = 0
    var position = 0
    var userBean: UserBean = UserBean()
}
