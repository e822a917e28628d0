package com.quavitec.read.a03

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private var app: MyApplication? = null

        @JvmStatic
        fun instance(): MyApplication = app!!

        @JvmStatic
        fun context(): Context = instance()
    }
}
