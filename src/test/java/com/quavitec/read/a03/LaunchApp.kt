package com.quavitec.read.a03

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.standin.StandIns
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of the start: boots the app under Robolectric through its manifest (the
 * Application class, then the launcher activity or the activity named as the first argument),
 * follows the activities it starts, prints what the screen shows, writes target/screen.png and exits.
 */
object LaunchApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("app.start", args.firstOrNull() ?: "launcher")
        StandIns.start()
        val result = JUnitCore.runClasses(AppRun::class.java)
        result.failures.forEach { println(it.trace) }
        println("LaunchApp: run=${result.runCount} failures=${result.failureCount}")
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val start = System.getProperty("app.start") ?: "launcher"
        var intent = if (start == "launcher") {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // The main app's entry comes before the shell's, which is started by name.
            val found = app.packageManager.queryIntentActivities(main, 0).sortedBy { ".shell." in it.activityInfo.name }.firstOrNull()
            if (found == null) {
                println("Application ${app.javaClass.name} started; the manifest names no launcher activity yet.")
                return
            }
            main.setClassName(app, found.activityInfo.name)
        } else Intent().setClassName(app, start)
        hostServices(app)
        var activity: Activity? = null
        for (hop in 0 until 6) {
            println("Starting ${intent.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
            if (intent.action == REQUEST_PERMISSIONS) intent = allowPermissions(activity) ?: break
        }
        val shown = activity!!
        println("Activity: ${shown.javaClass.name}  title: ${shown.title}")
        val root = shown.window.decorView
        printTree(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }

    /**
     * Android creates the services that the app starts or binds; Robolectric does not, so the host
     * creates each service of the manifest and answers bindService with its binder.
     */
    private val services = HashMap<String, Service>()

    private fun hostServices(app: android.app.Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES)
        for (s in info.services.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(s.name) as Class<Service>).create().get()
            services[s.name] = service
            service.onBind(Intent())?.let { shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, s.name), it) }
        }
    }

    private val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

    /** The host plays the user at the system's permission dialog: allows what the activity asked for. */
    private fun allowPermissions(activity: Activity): Intent? {
        val asked = shadowOf(activity).lastRequestedPermission
        println("Permissions asked: ${asked.requestedPermissions.joinToString()} (allowed)")
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        settle()
        return shadowOf(activity).nextStartedActivity
    }

    /** Lets the main looper, timers and replies from the stand-ins on loopback run for a while. */
    private fun settle() {
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val app = RuntimeEnvironment.getApplication()
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                services[intent.component?.className]?.onStartCommand(intent, 0, 1)
            }
        }
    }

    private fun printTree(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }
}
