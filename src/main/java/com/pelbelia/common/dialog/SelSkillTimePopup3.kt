package com.pelbelia.common.dialog

import android.view.View

/**
 * Does nothing on click; attaching it only makes a view clickable so it swallows taps.
 */
object SelSkillTimePopup3 : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
