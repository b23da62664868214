/*
 * Robolectric tests of the conference screens reached from the chat's toolbar menu and the waiting
 * room's toolbar: chat info with adding a member, audio settings, app info and creating a new
 * chat. Each test makes its group dialogs on the QuickBlox backend with dialogOf, enters the chat
 * as the waiting room does, opens the screen under test from a menu item, and checks both what it
 * shows and what the server then holds. Robolectric does not start activities itself, so each
 * started intent is taken from a shadow and launched by hand.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.auth.session.QBSettings
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.sample.conference.kotlin.BuildConfig
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.presentation.screens.appinfo.AppInfoActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUsersActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsActivity
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.users.model.QBUser
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.EngineData
import io.devlight.model.telemed.GetEngineDataModel
import io.devlight.model.telemed.PatientModel
import io.devlight.model.telemed.slot.FlagsModel
import io.devlight.testing.TestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

/** The conference screens reached from the chat's menu and from the waiting room's toolbar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConferenceMenuScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test takes the next block of ten ids
     * (5010, 5020, …) and uses the first three for doctor, patient and colleague.
     */
    private val doctor = ids.addAndGet(10)
    private val patient = doctor + 1
    private val colleague = doctor + 2
    private val engine by lazy { backendEngine() }

    @Before
    fun leaveChat() = QBChatService.getInstance().destroy()

    @Test
    fun `chat info lists the dialog's members and adds a searched user to it`() {
        val dialog = dialogOf(doctor, patient)
        val info = open<ChatInfoActivity>(chat(dialog), R.string.conference_chat_info)
        val members = info.requireViewById<RecyclerView>(R.id.rvUsers)
        // The member list is awaited until it lays out exactly two rows, since it fills after
        // loading, before the names are compared as a set.
        TestKit.await("the members", 5000, 0) { rows(members).takeIf { it.size == 2 } }
        assertEquals(setOf("Doctor $doctor", "Anna Doe"), rows(members).map { it.text.toString() }.toSet())
        assertEquals(dialog.name, info.requireViewById<TextView>(R.id.toolbarTitle).text.toString())

        // Logging in once as the colleague makes that user known with a full name, so the search
        // can find it; the step itself does nothing.
        asUser(QBUser(colleague).apply { fullName = "Colleague $colleague" }) {}
        info.requireViewById<View>(R.id.ivAddUser).performClick()
        val search = launch<SearchUsersActivity>(shadowOf(info).nextStartedActivity)
        pick(search, "Colleague $colleague")
        press(search.requireViewById(R.id.toolbar), search.getString(R.string.conference_add))
        // The search screen finishing is the sign the members were added; only then is the dialog
        // read again from the server for all three occupants.
        TestKit.await("the members added", 5000, 0) { search.isFinishing.takeIf { it } }
        assertEquals(setOf(doctor, patient, colleague), QBRestChatService.getChatDialogById(dialog.dialogId).perform().occupants.toSet())
    }

    @Test
    fun `audio settings keep the chosen switches`() {
        val settings = open<AudioSettingsActivity>(chat(dialogOf(doctor, patient)), R.string.conference_audio_settings)
        val aec = settings.requireViewById<CheckBox>(R.id.cbAec)
        // The cbAec box is flipped from whatever it held, so the check does not rest on its
        // default; a new settings screen with an empty intent must then show the flipped value, so
        // the choice outlived the first screen.
        val wasOn = aec.isChecked
        aec.performClick()

        val again = launch<AudioSettingsActivity>(Intent())
        assertEquals(!wasOn, again.requireViewById<CheckBox>(R.id.cbAec).isChecked)
    }

    @Test
    fun `app info shows the QuickBlox application the waiting room set up`() {
        val info = open<AppInfoActivity>(chat(dialogOf(doctor, patient)), R.string.conference_app_info)

        // Each field must show what the waiting room set up: the application id and API endpoint
        // in QBSettings, the engine's group URL as a wss address with a trailing slash, and the
        // app's version name.
        assertEquals(QBSettings.getInstance().applicationId, info.requireViewById<TextView>(R.id.tvAppId).text.toString())
        assertEquals(QBSettings.getInstance().apiEndpoint, info.requireViewById<TextView>(R.id.tvApiDomain).text.toString())
        assertEquals("wss://${engine.groupUrl}/", info.requireViewById<TextView>(R.id.tvJanusServer).text.toString())
        assertEquals(BuildConfig.VERSION_NAME, info.requireViewById<TextView>(R.id.tvAppVersion).text.toString())
        // the SDK version is not shown, nor its label
        TestKit.snapshot(info, "conference-app-info")
        // findViewsWithText also finds views that exist but are hidden, so the check is that none
        // of those holding the label is seen.
        val sdk = ArrayList<View>().also { info.window.decorView.findViewsWithText(it, info.getString(R.string.conference_sdk_version), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(sdk.none { TestKit.seen(it) })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, wide enough for the chat's title
    fun `new chat from the waiting room creates a dialog with the chosen user and opens it`() {
        val consultation = dialogOf(doctor, patient)
        // The consultation chat is entered first; a second MainActivity is then built from the
        // same waiting-room intent, for its toolbar.
        chat(consultation)
        val main = Robolectric.buildActivity(MainActivity::class.java, waitingRoom(consultation)).setup().get()
        main.requireViewById<Toolbar>(R.id.toolbarMain).menu.performIdentifierAction(R.id.menuNewChat, 0)
        val create = launch<CreateChatActivity>(TestKit.await("the new chat", 5000, 0) { shadowOf(main).nextStartedActivity })

        // Only the doctor is picked, yet the created dialog must list both doctor and patient as
        // occupants.
        pick(create, "Doctor $doctor")
        press(create.requireViewById(R.id.toolbar), create.getString(R.string.conference_next))
        TestKit.await("the name step", 5000, 0) { create.findViewById<EditText>(R.id.etChatName) }.setText("Throat follow-up")
        press(create.requireViewById(R.id.toolbar), create.getString(R.string.conference_create))
        val opened = TestKit.await("the created chat", 5000, 0) { shadowOf(create).nextStartedActivity }

        val created = QBRestChatService.getChatDialogById(opened.getStringExtra(Constants.EXTRA_DIALOG_ID)).perform()
        assertEquals("Throat follow-up", created.name)
        assertEquals(setOf(doctor, patient), created.occupants.toSet())
        val chat = launch<ChatActivity>(opened)
        assertEquals(created.dialogId, TestKit.await("the dialog", 5000, 0) { chat.viewModel.dialog }.dialogId)
        // the top bar reads the chat's name
        val title = chat.requireViewById<TextView>(R.id.txt_doctor_name)
        // The title is awaited until it reads the chat's name, then must be visible and show no
        // ellipsis on its first line at the configured screen width.
        TestKit.await("the title", 5000, 0) { title.takeIf { it.text.toString() == "Throat follow-up" } }
        TestKit.snapshot(chat, "conference-new-chat")
        assertTrue(TestKit.seen(title))
        assertEquals(0, title.layout.getEllipsisCount(0))
        assertTrue(create.isFinishing)
    }

    /** The patient enters the consultation from the waiting room; the chat screen is shown with its history. */
    private fun chat(dialog: QBChatDialog): ChatActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val main = Robolectric.buildActivity(MainActivity::class.java, waitingRoom(dialog)).setup().get()
        main.requireViewById<View>(R.id.enterToChatButton).performClick()
        // The chat's intent is read from the application's started activities, and the chat is
        // returned only once its view model holds the dialog.
        val chat = launch<ChatActivity>(TestKit.await("the chat", 5000, 0) { shadowOf(app).nextStartedActivity })
        TestKit.await("the dialog", 5000, 0) { chat.viewModel.dialog }
        return chat
    }

    /** Picks the chat's menu item with the title; returns the screen it opens, started. */
    private inline fun <reified A : Activity> open(chat: ChatActivity, title: Int): A {
        val menu = chat.requireViewById<Toolbar>(R.id.toolbar).menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == chat.getString(title) }
        menu.performIdentifierAction(item.itemId, 0)
        val intent = shadowOf(chat).nextStartedActivity
        // setClass in launch would start A whatever the intent named, so this check is what proves
        // the menu item led to A.
        assertEquals(A::class.java.name, intent.component?.className)
        return launch(intent)
    }

    /**
     * setClass aims the intent at A within the application, keeping its extras; setup drives the
     * activity up to resumed and visible.
     */
    private inline fun <reified A : Activity> launch(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(RuntimeEnvironment.getApplication(), A::class.java)).setup().get()

    private fun press(toolbar: Toolbar, title: String) {
        val menu = toolbar.menu
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.itemId, 0)
    }

    /** Searches the user list of a screen by the name and checks the one user found. */
    private fun pick(screen: Activity, name: String) {
        val list = screen.requireViewById<RecyclerView>(R.id.rvUsers)
        TestKit.await("the users", 5000, 0) { list.adapter?.itemCount?.takeIf { it > 0 } }
        screen.requireViewById<SearchView>(R.id.searchView).setQuery(name, false)
        // The query must leave exactly one row with exactly that name; singleOrNull gives null, so
        // the wait goes on, while zero or several rows remain.
        val row = TestKit.await(name, 5000, 0) { rows(list).singleOrNull()?.takeIf { it.text.toString() == name } }
        row.performClick()
    }

    private fun rows(list: RecyclerView): List<TextView> {
        // RecyclerView makes its child rows only in layout, so the list is measured and laid out
        // at a fixed 1080 × 4000 px; each child is cast to TextView, so a row of any other view
        // type throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /**
     * EXTRA_DIALOG_DATA carries the engine and EXTRA_ENGINE_DATA the order model, whose engine
     * data names the doctor's and patient's chat ids and this dialog.
     */
    private fun waitingRoom(dialog: QBChatDialog) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra(Constants.EXTRA_DIALOG_ID, dialog.dialogId)
        .putExtra(Constants.EXTRA_DIALOG_DATA, engine)
        .putExtra(Constants.EXTRA_ENGINE_DATA, ConsultationOrderDetailModel(
            cancelReason = 0, startAt = "", startedAt = null, id = 1, files = null, flags = FlagsModel(true, true, true),
            isPaid = true, price = 0, doctorProfit = null, patient = PatientModel(30, "Doe", "Anna"), status = 0,
            doctor = DoctorModel(name = "Ivan", surname = "Petrov"), recommendation = "", note = "", waitingEndAt = null,
            endAt = null, engineId = 2, engineData = EngineData(docChatId = "$doctor", patChatId = "$patient", dialogId = dialog.dialogId),
            isCancel = false, isReview = false, isJoin = true, isAccept = true
        ))

    /** A group dialog the doctor made with the member. */
    private fun dialogOf(owner: Int, member: Int): QBChatDialog = asUser(QBUser(owner).apply { fullName = "Doctor $owner" }) {
        // Made while logged in as the owner, with only the member in occupantsIds; the chat info
        // test expects both as members.
        QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.GROUP
            name = "Consultation $member"
            occupantsIds = listOf(member)
        }).perform()
    }

    /** Runs the step as the user logged in to the chat (which makes the user known), then gives the chat back. */
    private fun <T> asUser(user: QBUser, step: () -> T): T {
        // The current chat user is remembered, the session is rebuilt as the given user for the
        // step, then rebuilt again with the previous user, if any, logged back in; the callback
        // rethrows any error, so a failed login fails the test.
        val chat = QBChatService.getInstance()
        val previous = chat.user
        val done = object : QBEntityCallback<Any?> {
            override fun onSuccess(result: Any?, params: android.os.Bundle?) = Unit
            override fun onError(e: QBResponseException) = throw e
        }
        chat.destroy()
        chat.login(user, done)
        return step().also {
            chat.destroy()
            previous?.let { chat.login(it, done) }
        }
    }

    private companion object {
        /**
         * Shared by all instances, so ids keep rising through one run; it starts at 5000, away
         * from the other test class's counter at 1000.
         */
        val ids = AtomicInteger(5000)
    }
}
