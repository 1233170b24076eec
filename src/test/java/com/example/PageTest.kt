/*
 * Robolectric UI tests that start MainActivity on a fixed phone-sized screen and drive the
 * portfolio page through its test tags. Each test clicks or scrolls a node and waits for idle when
 * a scroll animation follows. It then checks the shared view model's state, where a section sits
 * in the list, or what the activity started: view intents, a mail chooser, clipboard contents and
 * toasts. The base class supplies the rule, the scroll and position helpers, and the per-test
 * database cleanup.
 */
package com.example

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.example.model.CategoryFilter
import com.example.model.NavDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers fix width, height and density. Positions measured by assertAtTop are therefore
 * the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PageTest : AppTestBase() {

    /**
     * Prefix of every WhatsApp link these tests expect. Each test appends the form-encoded
     * message, with spaces as + and other symbols percent-escaped.
     */
    private val wa = "https://wa.me/5500000000000?text="

    @Test
    fun bottomBarSelectsAndScrollsToEachSection() {
        // The steps run in sequence, each starting from where the previous one left the list. The
        // list therefore scrolls down to the form and then back up, and HOME is checked against
        // the pill row.
        val targets = listOf(
            NavDestination.PLANOS to "pricing_section",
            NavDestination.PAGAMENTO to "payment_section",
            NavDestination.CONTATO to "quote_request_form",
            NavDestination.SERVICOS to "specialties_section",
            NavDestination.HOME to "category_pills_section"
        )
        for ((destination, tag) in targets) {
            rule.onNodeWithTag("bottom_nav_${destination.name.lowercase()}").performClick()
            // waitForIdle lets the animated scroll finish before the destination and the section's
            // position are read.
            rule.waitForIdle()
            assertEquals(destination, viewModel.currentNavDestination.value)
            assertAtTop(tag)
        }
    }

    @Test
    fun categoryPillSelectsAndScrollsToSpecialties() {
        // Every enum entry must have a pill, found by its lowercased-name tag.
        CategoryFilter.entries.forEach { rule.onNodeWithTag("category_pill_${it.name.lowercase()}").assertExists() }
        rule.onNodeWithTag("category_pill_web_fullstack").assertIsSelected()
        rule.onNodeWithTag("category_pill_red_team").performClick()
        rule.waitForIdle()
        assertEquals(CategoryFilter.RED_TEAM, viewModel.selectedCategory.value)
        assertAtTop("specialties_section")
        // Scrolling back to the first item composes the pill row again. The selection it then
        // shows can only come from the view model.
        rule.onNodeWithTag("portfolio_lazy_column").performScrollToIndex(0)
        rule.onNodeWithTag("category_pill_red_team").assertIsSelected()
        rule.onNodeWithTag("category_pill_web_fullstack").assertIsNotSelected()
    }

    @Test
    fun heroButtonsOpenPlansAndServices() {
        rule.onNodeWithText("Ver Planos").performClick()
        rule.waitForIdle()
        assertEquals(NavDestination.PLANOS, viewModel.currentNavDestination.value)
        assertAtTop("pricing_section")

        // Scrolls back toward the top so that the hero's second button is on screen again before
        // it is clicked.
        rule.onNodeWithTag("portfolio_lazy_column").performScrollToIndex(1)
        rule.onNodeWithTag("hero_learn_more_button").performClick()
        rule.waitForIdle()
        assertEquals(NavDestination.SERVICOS, viewModel.currentNavDestination.value)
        assertAtTop("specialties_section")
    }

    @Test
    fun specialtyDialogClosesOrPrefillsTheQuote() {
        rule.onNodeWithText("4 Áreas de Atuação").assertExists()
        // The expected dialog text is read from the view model's data, so editing a description
        // does not break this test.
        val blueTeam = viewModel.services.first { it.id == "blue_team" }
        scrollTo("service_card_blue_team")
        rule.onNodeWithTag("service_card_blue_team").performClick()
        rule.onNodeWithText(blueTeam.fullDescription).assertIsDisplayed()
        rule.onNodeWithText("Fechar").performClick()
        rule.onNodeWithText(blueTeam.fullDescription).assertDoesNotExist()

        rule.onNodeWithTag("service_card_blue_team").performClick()
        // This one button must do four things: close the dialog, switch to CONTATO, scroll to the
        // form, and prefill the message with the service's name.
        rule.onNodeWithText("Gerar Orçamento").performClick()
        rule.waitForIdle()
        rule.onNodeWithText(blueTeam.fullDescription).assertDoesNotExist()
        assertEquals(NavDestination.CONTATO, viewModel.currentNavDestination.value)
        assertAtTop("quote_request_form")
        rule.onNodeWithTag("input_quote_message")
            .assertTextContains("Gostaria de um orçamento detalhado para o serviço de Blue Team.")
    }

    @Test
    fun pricingPlanOpensWhatsAppWithItsMessage() {
        scrollTo("pricing_select_premium")
        // The badge is matched within the premium card, because every popular plan's badge shares
        // one tag.
        rule.onNode(hasTestTag("pricing_popular_badge") and hasAnyAncestor(hasTestTag("pricing_card_premium"))).assertExists()
        listOf("STANDARD", "Plano Premium", "FrontEnd Modo Standart mais elaborado.", "R$ 2.200", "Inclusão Google Analytics")
            .forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithTag("pricing_select_premium").performClick()
        // No wait is needed here. The intent is recorded when the click runs, and assertOpened
        // reads the next started activity.
        assertOpened(wa + "Ol%C3%A1%2C+gostaria+de+contratar+o+*Plano+Premium*+de+R%24+2200.")
    }

    @Test
    fun trafficPlanOpensWhatsAppWithItsMessage() {
        scrollTo("traffic_select_button")
        listOf("Plano Light Tráfego", "R$ 500,00", "Campanhas no Meta ADS").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithTag("traffic_select_button").performClick()
        assertOpened(wa + "Ol%C3%A1%2C+gostaria+de+contratar+o+*Plano+Light*+de+Tr%C3%A1fego+Pago+Servi%C3%A7o+R%24+500%2C00")
    }

    @Test
    fun paymentTabsShowDetailsAndCopyToClipboard() {
        scrollTo("payment_section")
        rule.onNodeWithTag("payment_tab_pix").assertIsSelected()
        // PIX is the selected tab at start, so its copy button is already composed.
        rule.onNodeWithTag("copy_chave_pix").performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("pix@carlosmendes.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Chave Pix", clipboard.primaryClip!!.description.label)
        // The toast repeats the clipboard label followed by a fixed suffix.
        assertEquals("Chave Pix copiada com sucesso!", ShadowToast.getTextOfLatestToast())

        rule.onNodeWithTag("payment_tab_cartao").performClick()
        rule.onNodeWithTag("payment_tab_cartao").assertIsSelected()
        rule.onNodeWithText("Até 12x no cartão").assertIsDisplayed()

        // Switching to Cripto replaces the card panel. The Ethereum button is the second copyable
        // row there.
        rule.onNodeWithTag("payment_tab_cripto").performClick()
        rule.onNodeWithTag("copy_carteira_ethereum").performClick()
        assertEquals("Carteira Ethereum", clipboard.primaryClip!!.description.label)
        assertEquals("Carteira Ethereum copiada com sucesso!", ShadowToast.getTextOfLatestToast())
    }

    // The first answer is open at start, and each question opens and closes on its own.
    @Test
    fun faqItemsToggleIndependently() {
        // Destructuring takes the first two FAQ items. The tag clicks below assume their ids are 1
        // and 2.
        val (first, second) = viewModel.faqItems
        scrollTo("faq_section")
        rule.onNodeWithText(first.answer).assertExists()
        rule.onNodeWithText(second.answer).assertDoesNotExist()
        rule.onNodeWithTag("faq_item_2").performClick()
        rule.onNodeWithText(second.answer).assertExists()
        rule.onNodeWithText(first.answer).assertExists()
        rule.onNodeWithTag("faq_item_1").performClick()
        rule.onNodeWithText(first.answer).assertDoesNotExist()
        rule.onNodeWithText(second.answer).assertExists()
    }

    @Test
    fun whatsAppButtonOpensTheGreeting() {
        // The floating button is reachable without scrolling.
        rule.onNodeWithTag("whatsapp_fab").performClick()
        assertOpened(wa + "Ol%C3%A1+Rafael%2C+gostaria+de+um+or%C3%A7amento%21")
    }

    @Test
    fun footerShowsContactsAndOpensLinks() {
        scrollTo("footer_section")
        rule.onNodeWithContentDescription("Foto de perfil de Carlos Mendes").assertExists()
        rule.onNodeWithText("Carlos Eduardo Mendes").assertExists()
        rule.onNodeWithText("contato@carlosmendes.example").assertExists()
        mapOf(
            "footer_whatsapp_button" to "https://wa.example/contato",
            "footer_github_button" to "https://github.example/carlosmendes",
            "footer_linkedin_button" to "https://linkedin.example/in/carlos-mendes",
            "footer_email_button" to "mailto:contato@carlosmendes.example"
        ).forEach { (tag, url) ->
            rule.onNodeWithTag(tag).performClick()
            // Each click starts one view intent, which assertOpened consumes before the next
            // click.
            assertOpened(url)
        }
    }

    // When no app takes the WhatsApp, link or mail intent: a toast, no crash.
    @Test
    fun noAppForAnIntentToastsInsteadOfCrashing() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. The app code must turn that failure into a toast.
        shadowOf(app).checkActivities(true)
        rule.onNodeWithTag("whatsapp_fab").performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não foi possível abrir o WhatsApp"))
        scrollTo("footer_github_button")
        rule.onNodeWithTag("footer_github_button").performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao abrir link"))
        // runOnIdle calls sendEmail on the main thread once the UI has settled, passing the
        // activity as the context.
        rule.runOnIdle { viewModel.sendEmail(rule.activity, "Assunto", "Corpo") }
        // With no mail app, the whole toast text is compared, unlike the two prefix checks above.
        assertEquals("Nenhum aplicativo de e-mail encontrado.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendEmailOpensAMailChooser() {
        rule.runOnIdle { viewModel.sendEmail(rule.activity, "Assunto", "Corpo") }
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Silences the deprecation warning on the single-argument getParcelableExtra used to
        // unwrap the chooser's target.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps a SENDTO intent. Its mailto data is fixed, while the subject and body
        // come straight from the sendEmail arguments.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:contato@portfolio.example", mail.dataString)
        assertEquals("Assunto", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Corpo", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
