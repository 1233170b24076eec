/*
 * Tests the quote request form by driving it with Compose test actions under Robolectric. Each
 * test checks the result in three places: on screen, in the view model's quoteForm state and in
 * the quotes stored through AppDatabase. fillForm pads each value with spaces so the tests can
 * show that values are trimmed when stored. storedQuotes blocks until it has the first list
 * emitted by the DAO's quote flow.
 */
package com.example

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.data.AppDatabase
import com.example.viewmodel.QuoteFormState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class QuoteFormTest : AppTestBase() {

    /**
     * The tag is built from the field name, so "name" becomes "input_quote_name". performTextInput
     * adds to the text already in the field, and formChecksNameThenEmailThenMessage relies on
     * that.
     */
    private fun type(field: String, text: String) = rule.onNodeWithTag("input_quote_$field").performTextInput(text)

    private fun fillForm() {
        scrollTo("quote_request_form")
        // Spaces at the ends and the inner newline show that only the ends are trimmed.
        type("name", "  Ana Souza ")
        type("email", " ana@empresa.example ")
        type("message", " App de vendas\ncom login ")
    }

    /**
     * Storing completes asynchronously, so this polls for up to 10,000 ms until some node's text
     * matches exactly.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun storedQuotes() = runBlocking { AppDatabase.getInstance(app).quoteDao().getAllQuotes().first() }

    @Test
    fun validQuoteIsStoredTrimmedAndCountedAfterRecreate() {
        fillForm()
        // The field still shows the untrimmed input after typing.
        rule.onNodeWithTag("input_quote_name").assertTextEquals("  Ana Souza ")
        rule.onNodeWithTag("submit_quote_button").performClick()
        waitForText("Orçamento registrado com sucesso!")
        // The toast text differs from the on-screen success message, and both are checked.
        assertEquals("Orçamento enviado com sucesso!", ShadowToast.getTextOfLatestToast())
        // Comparing the whole state means every property except successMessage must hold its
        // default value.
        assertEquals(QuoteFormState(successMessage = "Orçamento registrado com sucesso!"), viewModel.quoteForm.value)
        // single() fails if no quote or more than one quote was stored.
        val quote = storedQuotes().single()
        assertEquals(listOf("Ana Souza", "ana@empresa.example", "App de vendas\ncom login"), listOf(quote.name, quote.email, quote.message))
        waitForText("1 orçamento(s) registrado(s) no dispositivo")

        // The recreated activity gets a new view model, which reads the stored quote again.
        rule.runOnIdle { rule.activity.viewModelStore.clear() }
        rule.activityRule.scenario.recreate()
        scrollTo("quote_request_form")
        waitForText("1 orçamento(s) registrado(s) no dispositivo")
    }

    // The trimmed quote is sent on; the text is form-encoded (space +, newline %0A, é %C3%A9).
    @Test
    fun submitAndWhatsAppStoresThenOpensWhatsApp() {
        fillForm()
        rule.onNodeWithTag("submit_and_whatsapp_button").performClick()
        waitForText("Orçamento registrado com sucesso!")
        assertEquals(1, storedQuotes().size)
        assertOpened(
            "https://wa.me/5500000000000?text=Ol%C3%A1+Rafael%21+Meu+nome+%C3%A9+Ana+Souza+%28ana%40empresa.example%29." +
                "+Gostaria+de+um+or%C3%A7amento+para+o+seguinte+projeto%3A%0A%0AApp+de+vendas%0Acom+login"
        )
    }

    // While a quote is being stored, neither submit button takes a tap that would store it twice.
    @Test
    fun submitButtonsWaitForTheQuoteBeingStored() {
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // A transaction on another thread holds the database, so the insert stays in flight.
        val holder = thread { AppDatabase.getInstance(app).runInTransaction { held.countDown(); release.await() } }
        // Waiting here makes sure the tap below happens only while the transaction holds the
        // database.
        held.await()
        try {
            fillForm()
            rule.onNodeWithTag("submit_quote_button").performClick()
            rule.onNodeWithTag("submit_and_whatsapp_button").assertIsNotEnabled()
        } finally {
            release.countDown()
            holder.join()
        }
        waitForText("Orçamento registrado com sucesso!")
        // Exactly one row shows that the single tap stored the quote once.
        assertEquals(1, storedQuotes().size)
    }

    // The checks run in order, one error at a time, each cleared by the next keystroke; nothing
    // is stored until all pass.
    @Test
    fun formChecksNameThenEmailThenMessage() {
        scrollTo("quote_request_form")
        val submit = rule.onNodeWithTag("submit_quote_button")
        // With every field empty, only the name error appears.
        submit.performClick()
        rule.onNodeWithText("Por favor, digite seu nome.").assertExists()
        type("name", "Ana")
        rule.onNodeWithText("Por favor, digite seu nome.").assertDoesNotExist()

        // "ana.empresa" has no @, so the email check fails; the next input makes it
        // "ana.empresa@x".
        type("email", "ana.empresa")
        submit.performClick()
        rule.onNodeWithText("Por favor, informe um e-mail válido.").assertExists()
        type("email", "@x")
        rule.onNodeWithText("Por favor, informe um e-mail válido.").assertDoesNotExist()

        // Three spaces are rejected as an empty message.
        type("message", "   ")
        submit.performClick()
        rule.onNodeWithText("Por favor, descreva as necessidades do projeto.").assertExists()
        type("message", "x")
        rule.onNodeWithText("Por favor, descreva as necessidades do projeto.").assertDoesNotExist()
        // The last tap came before the message was fixed, so every tap in this test failed
        // validation.
        assertEquals(0, storedQuotes().size)
    }
}
