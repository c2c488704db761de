// What the Kotlin Android Extensions plugin (gone from current Kotlin) generated for layout activity_advice:
// one property per view id AdviceActivity uses.
package kotlinx.android.synthetic.main.activity_advice

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelbelia.main.R

val Activity.rv_advice: RecyclerView get() = findViewById(R.id.rv_advice)
val Activity.tv_advice_commit: TextView get() = findViewById(R.id.tv_advice_commit)
val Activity.tv_des: EditText get() = findViewById(R.id.tv_des)
val Activity.et_way: EditText get() = findViewById(R.id.et_way)
val Activity.tv_type: TextView get() = findViewById(R.id.tv_type)
val Activity.tv_type_title: TextView get() = findViewById(R.id.tv_type_title)
