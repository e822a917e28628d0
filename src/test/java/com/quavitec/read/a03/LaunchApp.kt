/*
 * Runs the app by hand under Robolectric. main passes the start target to AppRun through a system
 * property, starts StandIns, runs AppRun through JUnitCore and exits with the run's outcome.
 * AppRun.run builds the first intent, creates the manifest's services, opens the activity, and
 * then loops over commands from standard input, calling settle and follow after each one. stack
 * mirrors the back stack with the current activity last. open, follow, closeTop and bringsBack
 * keep it in step with what the app starts and finishes, while windows, onScreen and find resolve
 * what a command names, topmost window first.
 */
package com.quavitec.read.a03

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.standin.StandIns
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.WeakHashMap

/**
 * The host's part of the start: boots the app under Robolectric through its manifest (the
 * Application class, then the launcher activity or the activity named as the first argument),
 * follows the activities it starts, prints what the screen shows and writes target/screen.png.
 * Then the user plays the app by hand through commands read from standard input, one a line, until
 * "quit" or its end: tap <text|#id>, type <#id> <text>, link <url> (a link in the shown web page), back, show.
 */
object LaunchApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // System properties carry the start argument to AppRun, because JUnitCore creates the test
        // class itself and passes it nothing.
        System.setProperty("app.start", args.firstOrNull() ?: "launcher")
        System.setProperty("robolectric.logging", "stdout")
        StandIns.start()
        val result = JUnitCore.runClasses(AppRun::class.java)
        result.failures.forEach { println(it.trace) }
        println("LaunchApp: run=${result.runCount} failures=${result.failureCount}")
        // The exit code is 0 only when the single run passed; a failure prints its trace first.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * GraphicsMode NATIVE makes Robolectric draw real pixels, which show() needs for screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val start = System.getProperty("app.start") ?: "launcher"
        // Without an argument, the launcher activity is looked up. Any other argument is taken as
        // an activity's full class name and put into the intent unchecked.
        val intent = if (start == "launcher") {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // The main app's entry comes before the shell's, which is started by name.
            val found = app.packageManager.queryIntentActivities(main, 0).sortedBy { ".shell." in it.activityInfo.name }.firstOrNull()
            // With no launcher activity the test returns and passes, so main still exits with 0.
            if (found == null) {
                println("Application ${app.javaClass.name} started; the manifest names no launcher activity yet.")
                return
            }
            main.setClassName(app, found.activityInfo.name)
        } else Intent().setClassName(app, start)
        // Services are created and made bindable before the first activity opens, so an activity
        // that starts or binds a service in onCreate finds it.
        hostServices(app)
        // Android's media player plays what it is given: here every source is a minute of media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        open(intent)
        follow()
        show()
        println("Commands: tap <text|#id>, type <#id> <text>, link <url>, back, show, quit")
        val input = System.`in`.bufferedReader()
        while (true) {
            // The end of input ends the session just as quit does; blank lines are skipped without
            // being echoed.
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            println("> $line")
            // limit = 2 keeps spaces in the argument: "tap Log in" gives the command tap and the
            // rest "Log in".
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (command) {
                "quit" -> break
                "show" -> { settle(); show() }
                "back" -> back()
                "tap" -> find(rest)?.let { tap(it) }
                "type" -> rest.split(" ", limit = 2).let { find(it[0])?.let { field -> type(field, it.getOrElse(1) { "" }) } }
                "link" -> link(rest)
                else -> println("Unknown command: $command")
            }
            // settle and follow run after every command, even an unknown one. The toast printed is
            // the latest one since the run began, so it repeats until a new toast appears.
            settle()
            follow()
            println("Now: ${stack.last().get().javaClass.simpleName}" + (ShadowToast.getTextOfLatestToast()?.let { "  toast: $it" } ?: ""))
        }
    }

    /**
     * Holds the controllers of the open activities, bottom first and the current one last. Only
     * open and closeTop change it, and the rest of the code relies on it being non-empty after the
     * first open.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()

    private fun open(intent: Intent) {
        println("Starting ${intent.component?.className}")
        // The current top pauses before the new activity is set up, as on a device.
        stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        settle()
        // Those that finished as they started another (the splash screen) are gone.
        stack.filter { it !== stack.last() && it.get().isFinishing }.forEach { stack.remove(it); it.stop().destroy(); removeWindows(it.get()) }
    }

    /**
     * Plays Android's part after a step: opens the activities the app started (the app's own; an
     * intent for another app is only printed), allows what the permission dialog asks, and on a
     * finished activity returns to the one below with its result.
     */
    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val top = stack.last().get()
            // nextStartedActivity takes the intent off Robolectric's queue, so each started intent
            // is handled only once.
            val next = shadowOf(app).nextStartedActivity
            when {
                next?.action == REQUEST_PERMISSIONS -> allowPermissions(top, next)
                // Example: with MainActivity below another screen, an intent for MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP brings it back. Without the flag, and unless its
                // launchMode is singleTask, the same intent opens a second MainActivity.
                next != null && bringsBack(next) -> {
                    // bringsBack has already found the class in the stack, so this loop stops at
                    // it before the stack empties.
                    while (stack.last().get().javaClass.name != next.component?.className) closeTop()
                    stack.last().newIntent(next).resume()
                    settle()
                }
                // started records the opening intent so that, when this activity finishes, its
                // result goes back through that intent.
                next != null && next.component?.packageName == app.packageName -> { open(next); started[stack.last()] = next }
                next != null -> println("Sent to another app: $next")
                // A finishing activity that is alone in the stack is left as it is, and the loop
                // returns.
                top.isFinishing && stack.size > 1 -> {
                    // closeTop also removes the windows the activity still holds, so its dialogs
                    // no longer appear in windows() for the activity below.
                    val done = closeTop()
                    val request = started.remove(done)
                    // top was read before closeTop, so the result code and intent come from the
                    // activity just closed. runCatching drops any failure of receiveResult, as
                    // when the activity below did not start that intent for a result.
                    if (request != null) runCatching { shadowOf(stack.last().get()).receiveResult(request, shadowOf(top).resultCode, shadowOf(top).resultIntent) }
                    stack.last().resume()
                    settle()
                }
                else -> return
            }
        }
    }

    /**
     * Maps each controller opened by follow to its opening intent; the finish branch removes the
     * entry of the controller it closes. The first activity, opened by run, has no entry.
     */
    private val started = HashMap<ActivityController<out Activity>, Intent>()

    /**
     * Whether [next] brings back an activity already open, as Android does for CLEAR_TOP or a
     * singleTask activity (MainActivity): the activities over it close and it gets the intent.
     */
    private fun bringsBack(next: Intent): Boolean = stack.any { it.get().javaClass.name == next.component?.className } &&
        (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || RuntimeEnvironment.getApplication().packageManager
            .getActivityInfo(next.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)

    /** Closes the topmost activity and returns its controller. */
    private fun closeTop() = stack.removeAt(stack.size - 1).also { it.pause().stop().destroy(); removeWindows(it.get()) }

    /** As Android does with a destroyed activity, removes the windows it still holds (dialogs, pop-ups). */
    private fun removeWindows(activity: Activity) = WindowManagerGlobal.getInstance().let { wm ->
        wm.windowViews.filter { owner(it) === activity }.forEach { wm.removeView(it, true) }
    }

    /** The back key goes to the topmost window: a dialog or pop-up over the activity handles it, else the activity. */
    private fun back() {
        // windows() lists the topmost window last. For windowViews [d, decor], with d a dialog
        // shown in onCreate, it returns [decor, d], so d gets the key. DOWN and then UP are both
        // sent, because a dialog acts on the back key's up event only after it has tracked the
        // down.
        val top = windows().lastOrNull()
        if (top == null || top === stack.last().get().window.decorView) stack.last().get().onBackPressed()
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    /** The current activity's window and those over it (dialogs, pop-ups), the topmost last. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.let { all ->
        val from = all.indexOf(stack.last().get().window.decorView).coerceAtLeast(0)
        // A dialog shown in onCreate is added before the activity's own window, yet shows over it.
        (all.drop(from) + all.take(from).filter { owner(it) === stack.last().get() }).filter { it.isShown }
    }

    /**
     * Walks baseContext through ContextWrappers, since a dialog's themed context wraps its
     * activity, and gives null when no Activity is found.
     */
    private fun owner(view: View) = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    /** A visible view by "#id" or by its text (an image: its description), looked for from the topmost window down. */
    private fun find(what: String): View? {
        // "#name" matches the view's resource entry name; ids with no entry make
        // getResourceEntryName throw, which runCatching turns into no match. Otherwise the trimmed
        // text of the view is compared, and contentDescription is compared exactly.
        fun matches(view: View) = if (what.startsWith("#")) view.id > 0 && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == what.drop(1)
        else (view as? TextView)?.text?.toString()?.trim() == what || view.contentDescription?.toString() == what
        // onScreen yields the topmost window's views first, and only views that are shown, so a
        // label in a dialog wins over the same label on the activity beneath it.
        return onScreen().firstOrNull(::matches) ?: null.also { println("Not on the screen: $what") }
    }

    /** The shown views of the windows, the topmost window's first. */
    private fun onScreen(): Sequence<View> = windows().asReversed().asSequence().flatMap { shown(it) }

    /** The view and the shown views within it, depth first. */
    private fun shown(view: View): Sequence<View> = if (!view.isShown) emptySequence() else sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { shown(group.getChildAt(it)) } } ?: emptySequence())

    /** Taps the view, or the nearest one around it that takes taps (a button's frame, a list's row). */
    private fun tap(view: View) {
        var target = view
        // Climbs to the first clickable ancestor. A row inside an AdapterView is clicked through
        // performItemClick at its position instead: tapping a TextView in a ListView row climbs to
        // the row, whose parent is the list. With no clickable ancestor, the climb stops at the
        // top view.
        while (!target.isClickable) {
            val parent = target.parent as? View ?: break
            if (parent is AdapterView<*>) {
                val at = parent.getPositionForView(target)
                parent.performItemClick(target, at, parent.getItemIdAtPosition(at))
                return
            }
            target = parent
        }
        if (target.isEnabled) target.performClick() else println("Not enabled: $target")
    }

    /** Types [keys] into the text field in [view] key by key, as a keyboard does (the field's watchers see each one). */
    private fun type(view: View, keys: String) {
        // The field may be the view itself or one inside it.
        val field = shown(view).filterIsInstance<EditText>().firstOrNull() ?: return
        field.setText("")
        // Each key goes in at selectionEnd, raised from -1 to 0 when the field has no cursor.
        // Typing "ab" inserts a at 0 and then b after it, and text watchers fire once per key.
        keys.forEach { key -> field.text.insert(field.selectionEnd.coerceAtLeast(0), key.toString()) }
    }

    /** Follows [url] in the shown web page through its WebViewClient, as a tap on a link there would. */
    private fun link(url: String) {
        val web = onScreen().filterIsInstance<WebView>().firstOrNull() ?: return println("Not on the screen: a web page")
        // The client handles the link when shouldOverrideUrlLoading returns true; false, or a
        // missing client, loads the url in the WebView itself.
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, url) != true) web.loadUrl(url)
    }

    private fun show() {
        // Prints the tree of every window over the activity, but draws only the activity's decor
        // view, so dialogs and pop-ups do not appear in screen.png.
        val shown = stack.last().get()
        println("Activity: ${shown.javaClass.name}  title: ${shown.title}")
        windows().forEach { printTree(it, 0) }
        val root = shown.window.decorView
        // Sizes are raised to at least 1 because createBitmap rejects a zero width or height, as
        // for a view not yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // This is a relative path, so target/ must exist under the working directory.
        val png = File("target/screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
        // As on a phone, the screenshot is also among the device's pictures (for the app's photo pickers).
        png.copyTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }, "screen.png"), true)
    }

    /**
     * Android creates the services that the app starts or binds; Robolectric does not, so the host
     * creates each service of the manifest and answers bindService with its binder.
     */
    private val services = HashMap<String, Service>()

    private fun hostServices(app: android.app.Application) {
        // Every service in the manifest is created once and kept for the whole run; none is
        // destroyed here. A service whose onBind returns null is created but not registered for
        // binding.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES)
        for (s in info.services.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(s.name) as Class<Service>).create().get()
            services[s.name] = service
            service.onBind(Intent())?.let { shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, s.name), it) }
        }
    }

    /**
     * The platform's action and extra names for a runtime permission request, matched in follow
     * and reused in the answer.
     */
    private val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    private val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"

    /** The host plays the user at the system's permission dialog: allows what the activity asked for. */
    private fun allowPermissions(activity: Activity, request: Intent) {
        val asked = request.getStringArrayExtra(PERMISSION_NAMES).orEmpty()
        println("Permissions asked: ${asked.joinToString()} (allowed)")
        shadowOf(activity.application).grantPermissions(*asked)
        // IntArray(asked.size) is all zeros, which is PackageManager.PERMISSION_GRANTED, one per
        // name, so every permission asked for reads as granted.
        val answer = Intent().putExtra(PERMISSION_NAMES, asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        settle()
    }

    /** Lets the main looper, timers and replies from the stand-ins on loopback run for a while. */
    private fun settle() {
        // Each of the 20 rounds sleeps 100 ms so other threads can run, then advances the main
        // looper by 500 ms. One settle therefore takes about 2 s of real time and 10 s of looper
        // time.
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val app = RuntimeEnvironment.getApplication()
            // Services started meanwhile are drained and given onStartCommand on the instance
            // hostServices made, always with startId 1. Intents for a service not in services are
            // dropped.
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                services[intent.component?.className]?.onStartCommand(intent, 0, 1)
            }
            // windows() needs stack.last(), hence the check.
            if (stack.isNotEmpty()) giveSurfaces()
        }
    }

    /** As Android's drawing does, a shown TextureView gets its surface (a video player waits for it). */
    private val surfaced = WeakHashMap<View, Boolean>()

    /**
     * put returns null only for a TextureView not seen before, so each one gets
     * onSurfaceTextureAvailable once; the WeakHashMap lets destroyed views be collected.
     */
    private fun giveSurfaces() = windows().flatMap { shown(it) }.filterIsInstance<TextureView>().filter { surfaced.put(it, true) == null }
        .forEach { it.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(0), it.width, it.height) }

    private fun printTree(view: View, depth: Int) {
        // A view that is not VISIBLE is skipped along with all its children. Each line shows the
        // class, #id and any non-blank text, indented two spaces per level, for example: TextView
        // #title "Hello".
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }
}
