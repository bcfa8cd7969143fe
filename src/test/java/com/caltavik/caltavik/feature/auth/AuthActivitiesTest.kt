/*
 * Drives the login, register and forgot-password activities against the server that SignInServer
 * runs, with no mocked network. Activities are built and injected by SignInServer, filled through
 * their FormFieldView fields, and submitted by click. Because the server answers on OkHttp
 * threads, each test waits with awaitMain, which idles the main looper until an activity finishes
 * or a view changes. The user signed in is read back through UserSession, which is reset after
 * every test.
 */
package com.caltavik.caltavik.feature.auth

import analytics2.UserSession
import android.view.View
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.auth.SignInServer.awaitMain
import com.caltavik.caltavik.feature.auth.SignInServer.finished
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.view.formfield.FormFieldView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-in screens against the stand-in server's sign-in. */
@RunWith(RobolectricTestRunner::class)
class AuthActivitiesTest {
    /**
     * The app's hosts must point at the server before any activity reads its endpoints.
     */
    @Before
    fun pointAtServer() = SignInServer.pointAppAtServer()

    /**
     * Setting an empty User stops a session from one test from carrying into the next.
     */
    @After
    fun signOut() = UserSession.setUser(User())

    @Test
    fun aNewAccountSignsUpAndThenLogsInWithItsPassword() {
        val register = SignInServer.register()
        // The click on cancel_button opens the form section, which the next assertion checks is
        // visible.
        view(register, R.id.cancel_button).performClick()
        val form = view(register, R.id.section)
        assertEquals(View.VISIBLE, form.visibility)
        // In this layout, phone_field takes the username, email_field the email and name_field the
        // password, and delete_button submits.
        field(register, R.id.phone_field).textView.setText("marta")
        field(register, R.id.email_field).textView.setText("marta@example.com")
        field(register, R.id.name_field).textView.setText("secreto1")
        view(register, R.id.delete_button).performClick()
        // Registering is done once the activity finishes, and that happens only after the server's
        // reply reaches the main thread.
        awaitMain(finished(register))
        assertEquals("marta", UserSession.getUser().username)

        // Clearing the user makes the login below sign in from scratch instead of inheriting the
        // registration.
        UserSession.setUser(User())
        val login = SignInServer.login()
        field(login, R.id.email_field).textView.setText("marta@example.com")
        field(login, R.id.name_field).textView.setText("secreto1")
        view(login, R.id.secondary_button).performClick()
        awaitMain(finished(login))
        assertTrue(UserSession.isLoggedIn())
        assertEquals("marta", UserSession.getUser().username)
    }

    @Test
    fun aWrongPasswordShowsTheBannerAndAnEmptyFieldItsOwnError() {
        val login = SignInServer.login()
        view(login, R.id.secondary_button).performClick()
        // An empty submit sets the email field's error to its hint text, before any request.
        assertEquals(login.getString(R.string.login_screen_email_hint), field(login, R.id.email_field).errorMessage)

        field(login, R.id.email_field).textView.setText("nadie@example.com")
        field(login, R.id.name_field).textView.setText("mala")
        view(login, R.id.secondary_button).performClick()
        val banner = view(login, R.id.error_banner)
        // The banner appears only after the server rejects the password, and the activity stays
        // open without a user.
        awaitMain { banner.visibility == View.VISIBLE }
        assertFalse(login.isFinishing)
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun forgotPasswordReportsTheMailAsSent() {
        val register = SignInServer.register()
        field(register, R.id.phone_field).textView.setText("olvido")
        field(register, R.id.email_field).textView.setText("olvido@example.com")
        field(register, R.id.name_field).textView.setText("secreto2")
        view(register, R.id.delete_button).performClick()
        awaitMain(finished(register))

        // The forgot-password activity is built without injection, because the test only needs its
        // form.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        field(forgot, R.id.form_field).textView.setText("olvido@example.com")
        view(forgot, R.id.submit_button).performClick()
        // The expected message is the resource string with the email formatted in.
        val sent = forgot.getString(R.string.password_reset_sent, "olvido@example.com")
        awaitMain { hasText(forgot, sent) }
    }

    /**
     * Uses findViewsWithText on the decor view, which matches views whose text contains the given
     * text, ignoring case.
     */
    private fun hasText(activity: android.app.Activity, text: String): Boolean =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * The non-null assertion fails the test when the id is missing from the activity's layout.
     */
    private fun view(activity: android.app.Activity, id: Int): View = activity.findViewById(id)!!

    private fun field(activity: android.app.Activity, id: Int) = view(activity, id) as FormFieldView
}
