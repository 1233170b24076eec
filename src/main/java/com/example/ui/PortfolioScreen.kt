/*
 * Builds the single scrolling portfolio page, showing nine sections in one LazyColumn inside a
 * Scaffold with a bottom navigation bar, a snackbar host and a WhatsApp button. State comes from
 * PortfolioViewModel flows gathered with collectAsState, and every user action goes back to the
 * view model through remembered lambdas. Jumping between sections works by scrolling the shared
 * listState to positional indices kept in the INDEX_ constants at the end of the file. Most jump
 * actions first set the view model's nav destination and then launch the scroll, so the bottom bar
 * highlight and the list position stay in step.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.example.model.CategoryFilter
import com.example.model.NavDestination
import com.example.model.PaymentType
import com.example.model.PricingPlan
import com.example.model.ServiceCard
import com.example.model.TrafficPlan
import com.example.ui.components.BottomNavBar
import com.example.ui.components.CategoryPillsSection
import com.example.ui.components.FaqSection
import com.example.ui.components.FloatingWhatsAppFab
import com.example.ui.components.FooterSection
import com.example.ui.components.HeroBentoSection
import com.example.ui.components.PaymentModuleSection
import com.example.ui.components.PricingSection
import com.example.ui.components.QuoteFormSection
import com.example.ui.components.SpecialtiesGridSection
import com.example.ui.components.TrafficSection
import com.example.ui.theme.CyberVoid
import com.example.viewmodel.PortfolioViewModel

import kotlinx.coroutines.launch

@Composable
fun PortfolioScreen(
    viewModel: PortfolioViewModel,
    modifier: Modifier = Modifier
) {
    // The Android context is captured once per composition and passed to the view model calls that
    // need it: opening WhatsApp, copying to the clipboard, opening URLs and submitting the quote.
    val context = LocalContext.current
    // The scroll animations are suspending calls, so click handlers launch them in this scope,
    // which is tied to the composition and is cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // One list state is shared by the LazyColumn and every handler, so a handler defined in any
    // item can scroll the whole page.
    val listState = rememberLazyListState()
    // Remembering the host keeps one instance across recompositions, so the collector below and
    // the SnackbarHost in the Scaffold talk to the same host.
    val snackbarHostState = remember { SnackbarHostState() }

    // UI State
    val currentNavDestination by viewModel.currentNavDestination.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val selectedPaymentType by viewModel.selectedPaymentType.collectAsState()
    // Expanded FAQ ids are gathered here at screen level and only passed down to the FAQ item, so
    // toggling one entry is stored by the view model, not by the list item.
    val expandedFaqIds by viewModel.expandedFaqIds.collectAsState()
    val quoteForm by viewModel.quoteForm.collectAsState()
    val savedQuotes by viewModel.savedQuotes.collectAsState()

    // Show toast events
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once when the screen enters composition.
        // showSnackbar suspends until the snackbar is dismissed, so toast messages that arrive
        // while one is showing are handled one after another, not all at once.
        viewModel.toastEvent.collect { message ->
            snackbarHostState.showSnackbar(message = message)
        }
    }

    // Action handlers
    val handleNavigate = remember<((NavDestination) -> Unit)>(viewModel, coroutineScope, listState) {
        { destination: NavDestination ->
            viewModel.setNavDestination(destination)
            // The destination is set before the scroll is launched, so the bottom bar highlight
            // changes at once while the animation is still running.
            coroutineScope.launch {
                when (destination) {
                    // Each destination maps to a positional item index. For example, tapping
                    // PLANOS scrolls to index 3, the "pricing_plans" item. Every NavDestination
                    // entry has a branch here, so a new entry needs one here as well.
                    NavDestination.HOME -> listState.animateScrollToItem(INDEX_CATEGORY_PILLS)
                    NavDestination.SERVICOS -> listState.animateScrollToItem(INDEX_SPECIALTIES)
                    NavDestination.PLANOS -> listState.animateScrollToItem(INDEX_PRICING)
                    NavDestination.PAGAMENTO -> listState.animateScrollToItem(INDEX_PAYMENT)
                    NavDestination.CONTATO -> listState.animateScrollToItem(INDEX_QUOTE_FORM)
                }
            }
        }
    }

    // This fixed default greeting is what the floating button sends. Plan selections further down
    // send each plan's own message instead.
    val handleWhatsAppClick = remember<() -> Unit>(viewModel, context) {
        {
            val defaultMsg = "Olá Rafael, gostaria de um orçamento!"
            viewModel.openWhatsApp(context, defaultMsg)
        }
    }

    // The top bar is empty. The bottom bar gets handleNavigate, so its taps share the same
    // highlight-and-scroll logic as the other navigation actions.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(CyberVoid)
            .testTag("portfolio_screen"),
        topBar = {},
        bottomBar = {
            BottomNavBar(
                currentDestination = currentNavDestination,
                onNavigate = handleNavigate
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        floatingActionButton = {
            FloatingWhatsAppFab(
                onClick = handleWhatsAppClick,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        },
        containerColor = CyberVoid
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopCenter
        ) {
            // Use LazyColumn to render all premium sections efficiently
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .widthIn(max = 600.dp)
                    .padding(horizontal = 14.dp)
                    .testTag("portfolio_lazy_column"),
                state = listState
            ) {
                // 0: Category Discovery / Clean Category Filters Scroll Row
                item(key = "category_pills") {
                    Spacer(modifier = Modifier.height(10.dp))

                    // Choosing a category filter leaves the nav destination unchanged. It only
                    // updates the filter in the view model and scrolls to the specialties grid at
                    // index 2.
                    val handleCategorySelected = remember<((CategoryFilter) -> Unit)>(viewModel, coroutineScope, listState) {
                        { category: CategoryFilter ->
                            viewModel.selectCategory(category)
                            coroutineScope.launch {
                                listState.animateScrollToItem(INDEX_SPECIALTIES)
                            }
                        }
                    }

                    CategoryPillsSection(
                        selectedCategory = selectedCategory,
                        onCategorySelected = handleCategorySelected
                    )

                    Spacer(modifier = Modifier.height(14.dp))
                }

                // 1: Hero Section Live Dashboard Bento Boxes
                item(key = "hero_bento") {
                    // The two hero buttons repeat the PLANOS and SERVICOS branches of
                    // handleNavigate: each one sets the destination, then scrolls to index 3 or
                    // index 2.
                    val handleViewPlans = remember<(() -> Unit)>(viewModel, coroutineScope, listState) {
                        {
                            viewModel.setNavDestination(NavDestination.PLANOS)
                            coroutineScope.launch {
                                listState.animateScrollToItem(INDEX_PRICING)
                            }
                        }
                    }

                    val handleViewServices = remember<(() -> Unit)>(viewModel, coroutineScope, listState) {
                        {
                            viewModel.setNavDestination(NavDestination.SERVICOS)
                            coroutineScope.launch {
                                listState.animateScrollToItem(INDEX_SPECIALTIES)
                            }
                        }
                    }

                    HeroBentoSection(
                        onHirePlansClick = handleViewPlans,
                        onLearnMoreClick = handleViewServices
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // 2: Specialties Grid
                item(key = "specialties_grid") {
                    val services = viewModel.services
                    // Selecting a service turns the card into a quote request. A card titled "SEO"
                    // fills the form's message with a sentence naming SEO, highlights CONTATO and
                    // scrolls to the quote form at index 7.
                    val handleServiceSelected = remember<((ServiceCard) -> Unit)>(viewModel, coroutineScope, listState) {
                        { service: ServiceCard ->
                            val message = "Gostaria de um orçamento detalhado para o serviço de ${service.title}."
                            // The prefilled message replaces whatever text is already in the
                            // form's message field, because it goes through the same update the
                            // text field uses.
                            viewModel.updateQuoteMessage(message)
                            viewModel.setNavDestination(NavDestination.CONTATO)
                            coroutineScope.launch {
                                listState.animateScrollToItem(INDEX_QUOTE_FORM)
                            }
                        }
                    }

                    SpecialtiesGridSection(
                        services = services,
                        onSelectQuoteForService = handleServiceSelected
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // 3: Pricing Plans
                item(key = "pricing_plans") {
                    val pricingPlans = viewModel.pricingPlans
                    // Both pricing and traffic plans hand their own whatsAppMessage to openWhatsApp
                    // unchanged. The chat text comes from each plan.
                    val handlePlanSelected = remember<((PricingPlan) -> Unit)>(viewModel, context) {
                        { plan: PricingPlan ->
                            viewModel.openWhatsApp(context, plan.whatsAppMessage)
                        }
                    }

                    PricingSection(
                        plans = pricingPlans,
                        onPlanSelected = handlePlanSelected
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // 4: Traffic Gerenciado Plan
                item(key = "traffic_plan") {
                    val trafficPlan = viewModel.trafficPlan
                    val handleTrafficPlanSelected = remember<((TrafficPlan) -> Unit)>(viewModel, context) {
                        { plan: TrafficPlan ->
                            viewModel.openWhatsApp(context, plan.whatsAppMessage)
                        }
                    }

                    TrafficSection(
                        plan = trafficPlan,
                        onTrafficPlanSelected = handleTrafficPlanSelected
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // 5: Payment Module & Gateway Tabs
                item(key = "payment_module") {
                    // The payment tab choice is only stored in the view model. The selected type
                    // comes back through selectedPaymentType, which is collected at the top of the
                    // screen.
                    val handlePaymentTypeSelected = remember<((PaymentType) -> Unit)>(viewModel) {
                        { selectedType: PaymentType ->
                            viewModel.selectPaymentType(selectedType)
                        }
                    }

                    // The address and label the payment section supplies are passed unchanged to
                    // copyToClipboard together with the context.
                    val handleCopy = remember<((String, String) -> Unit)>(viewModel, context) {
                        { address: String, label: String ->
                            viewModel.copyToClipboard(context, address, label)
                        }
                    }

                    PaymentModuleSection(
                        selectedPaymentType = selectedPaymentType,
                        onSelectPayment = handlePaymentTypeSelected,
                        onCopy = handleCopy
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // 6: FAQ
                item(key = "faq_section") {
                    val faqItems = viewModel.faqItems
                    // The toggle passes only the FAQ id. Whether an entry is open is decided by
                    // its presence in expandedFaqIds, which the view model updates.
                    val handleToggleFaq = remember<((Int) -> Unit)>(viewModel) {
                        { faqId: Int ->
                            viewModel.toggleFaq(faqId)
                        }
                    }

                    FaqSection(
                        faqItems = faqItems,
                        expandedIds = expandedFaqIds,
                        onToggleFaq = handleToggleFaq
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // 7: Quote Form
                item(key = "quote_form") {
                    // Each keystroke goes straight to the view model, and the field shows the
                    // value that returns through quoteForm, so the view model's form state is what
                    // the fields display.
                    val handleNameChange = remember<((String) -> Unit)>(viewModel) {
                        { nameValue: String ->
                            viewModel.updateQuoteName(nameValue)
                        }
                    }

                    val handleEmailChange = remember<((String) -> Unit)>(viewModel) {
                        { emailValue: String ->
                            viewModel.updateQuoteEmail(emailValue)
                        }
                    }

                    val handleMessageChange = remember<((String) -> Unit)>(viewModel) {
                        { messageValue: String ->
                            viewModel.updateQuoteMessage(messageValue)
                        }
                    }

                    // The two submit handlers differ only in the boolean passed to submitQuote.
                    // The form section connects the true variant to its onSubmitAndWhatsApp slot.
                    val handleSubmitQuote = remember<(() -> Unit)>(viewModel, context) {
                        { viewModel.submitQuote(context, false) }
                    }

                    val handleSubmitQuoteWa = remember<(() -> Unit)>(viewModel, context) {
                        { viewModel.submitQuote(context, true) }
                    }

                    QuoteFormSection(
                        formState = quoteForm,
                        savedQuotes = savedQuotes,
                        onNameChange = handleNameChange,
                        onEmailChange = handleEmailChange,
                        onMessageChange = handleMessageChange,
                        onSubmit = handleSubmitQuote,
                        onSubmitAndWhatsApp = handleSubmitQuoteWa
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // 8: Footer Contacts
                item(key = "footer") {
                    // The footer decides which URL to open. This handler only forwards it with the
                    // context to openUrl.
                    val handleUrlClick = remember<((String) -> Unit)>(viewModel, context) {
                        { url: String -> viewModel.openUrl(context, url) }
                    }

                    FooterSection(
                        onOpenUrl = handleUrlClick
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
        }
    }
}

/**
 * These values must equal the item positions in the LazyColumn above, because animateScrollToItem
 * takes a position, not an item key. Inserting or reordering an item shifts every scroll target
 * after it.
 */
private const val INDEX_CATEGORY_PILLS = 0
private const val INDEX_HERO_BENTO = 1
private const val INDEX_SPECIALTIES = 2
private const val INDEX_PRICING = 3
private const val INDEX_TRAFFIC = 4
private const val INDEX_PAYMENT = 5
private const val INDEX_FAQ = 6
private const val INDEX_QUOTE_FORM = 7
private const val INDEX_FOOTER = 8
