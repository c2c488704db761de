/*
 * Gives any Activity typed getters for the views of layout activity_k_f, each one a findViewById
 * lookup by its R.id constant. Nothing is cached: every read of a property searches the activity's
 * window again and returns whatever view holds that id at that moment.
 */
package kotlinx.android.synthetic.main.activity_k_f

import android.app.Activity
import android.widget.TextView
import com.pelbelia.main.R

// What the kotlin-android-extensions plugin generated for activity_k_f: one property per view id KFActivity uses.
val Activity.kf_12: TextView get() = findViewById(R.id.kf_12)
/**
 * From kf_12 above down to kf_37 runs a block of 26 properties that differ only in the id they
 * look up, each typed TextView.
 */
val Activity.kf_13: TextView get() = findViewById(R.id.kf_13)
val Activity.kf_14: TextView get() = findViewById(R.id.kf_14)
val Activity.kf_15: TextView get() = findViewById(R.id.kf_15)
val Activity.kf_16: TextView get() = findViewById(R.id.kf_16)
val Activity.kf_17: TextView get() = findViewById(R.id.kf_17)
val Activity.kf_18: TextView get() = findViewById(R.id.kf_18)
val Activity.kf_19: TextView get() = findViewById(R.id.kf_19)
val Activity.kf_20: TextView get() = findViewById(R.id.kf_20)
val Activity.kf_21: TextView get() = findViewById(R.id.kf_21)
val Activity.kf_22: TextView get() = findViewById(R.id.kf_22)
val Activity.kf_23: TextView get() = findViewById(R.id.kf_23)
val Activity.kf_24: TextView get() = findViewById(R.id.kf_24)
val Activity.kf_25: TextView get() = findViewById(R.id.kf_25)
val Activity.kf_26: TextView get() = findViewById(R.id.kf_26)
val Activity.kf_27: TextView get() = findViewById(R.id.kf_27)
val Activity.kf_28: TextView get() = findViewById(R.id.kf_28)
val Activity.kf_29: TextView get() = findViewById(R.id.kf_29)
val Activity.kf_30: TextView get() = findViewById(R.id.kf_30)
val Activity.kf_31: TextView get() = findViewById(R.id.kf_31)
val Activity.kf_32: TextView get() = findViewById(R.id.kf_32)
val Activity.kf_33: TextView get() = findViewById(R.id.kf_33)
val Activity.kf_34: TextView get() = findViewById(R.id.kf_34)
val Activity.kf_35: TextView get() = findViewById(R.id.kf_35)
val Activity.kf_36: TextView get() = findViewById(R.id.kf_36)
val Activity.kf_37: TextView get() = findViewById(R.id.kf_37)
/**
 * Although named btn_, these five are typed TextView, so callers reach them only through
 * TextView's API; a Button also fits that type, since Button extends TextView.
 */
val Activity.btn_user: TextView get() = findViewById(R.id.btn_user)
val Activity.btn_skill: TextView get() = findViewById(R.id.btn_skill)
val Activity.btn_advice: TextView get() = findViewById(R.id.btn_advice)
val Activity.btn_ys: TextView get() = findViewById(R.id.btn_ys)
val Activity.btn_are: TextView get() = findViewById(R.id.btn_are)
val Activity.tv_service: TextView get() = findViewById(R.id.tv_service)
