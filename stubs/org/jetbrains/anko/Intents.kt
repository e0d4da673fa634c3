/** Stand-in for Anko's startActivity helper (Anko is not served by the registry). */
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Only a String keeps its own type here; any other value is cast to Serializable, so a Parcelable
 * or Bundle value fails with ClassCastException, unlike Anko, which puts those as they are.
 */
inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    params.forEach { (key, value) ->
        if (value is String) intent.putExtra(key, value) else intent.putExtra(key, value as Serializable?)
    }
    startActivity(intent)
}
