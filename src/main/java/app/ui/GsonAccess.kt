package app.ui

import com.google.gson.Gson

/** The app's shared Gson (same instance as [gson]). */
fun getGson(): Gson = gson
